/*
 * Streams the video named by the "URL" intent extra in a full-screen VideoView and keeps the
 * playback position in the "VIDEO_POSITION" shared preferences under "CURRENT_POSITION". onCreate
 * wires the player listeners and seeks to the stored position. onPause captures the current
 * position, or zero when finishing, and onStop and onDestroy commit it. onStart, onRestart and the
 * prepared listener set in onResume read the position back and seek there. A thumbnail passed as a
 * byte array covers the view until the first frame renders, and back or completion resets the
 * stored position to zero and closes the screen.
 */
package com.telrevex.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.telrevex.R;
import com.telrevex.application.FNSApplication;
import com.telrevex.uilisteners.OnHomePressedListener;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.Utilities;
import com.squareup.leakcanary.RefWatcher;

import net.hockeyapp.android.CrashManager;

public class VideoFullscreenActivity extends Activity {

    VideoView videoView;
    /**
     * Playback position in milliseconds; it is the value written to and read back from the
     * preferences at each lifecycle step.
     */
    int restoredPosition;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    /**
     * Static, so callers set it before launch; when true, onCreate wipes the stored position so
     * playback starts at zero, and onResume clears the flag again.
     */
    private static boolean startFromZero = false;
    private static boolean isplaying = false;

    OnHomePressedListener mListener;
    /**
     * True when the activity paused while the video was not playing, so the next prepare or home
     * event keeps it paused instead of restarting; each of those consumers resets it to false.
     */
    boolean manual_pause = false;
    ImageView thumbnailImg;

    public static boolean isStartFromZero() {
        return startFromZero;
    }

    public static void setStartFromZero(boolean startFromZero) {
        VideoFullscreenActivity.startFromZero = startFromZero;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_fullscreen);
        videoView = (VideoView) findViewById(R.id.videoview);

		/*
         * set the listener for prepared and started (playing) events
		 */
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Starts playback as soon as the media is prepared; onResume later replaces this
            // listener with one that seeks first.
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
            }
        });

        thumbnailImg = (ImageView) findViewById(R.id.thumbnailImage);

        //editor & prefs for video position save
        editor = getSharedPreferences("VIDEO_POSITION", 0).edit();
        prefs = getSharedPreferences("VIDEO_POSITION", 0);

        /**
         * This is used to hide the thumbnail once the video starts rendering
         */
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            // Returns true only for the first-rendered-frame event, after hiding the thumbnail;
            // other info codes are reported as unhandled.
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                boolean isHandled = false;
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    thumbnailImg.setVisibility(View.GONE);
                    isHandled = true;
                }
                return isHandled;
            }
        });


        // This must run before the position is read below, so a forced restart reads back zero
        // from the committed preferences.
        if (startFromZero) {
            editor.putInt("CURRENT_POSITION", 0);
            editor.commit();
        } else {
            setStartFromZero(false);
        }

        restoredPosition = prefs.getInt("CURRENT_POSITION", 0);
        // With no connection only an alert is shown and no video URI is set on the view.
        if (Utilities.checkInternetConnection(this)) {

            Intent intent = getIntent();
					/* Bind the MediaController to the VideoView, and set focus for the VideoView */
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);
            videoView.requestFocus();
            if (intent.getStringExtra("URL") != null) {
                try {
						    /* Locate file to be streamed */
                    Uri videoUri = Uri.parse(intent.getStringExtra("URL"));
                    videoView.setVideoURI(videoUri);
                    if (prefs != null) {
                        restoredPosition = prefs.getInt("CURRENT_POSITION", 0);
                    }
                    // Seeks before preparation completes; for example, a stored 42000 resumes at
                    // 42 seconds.
                    videoView.seekTo(restoredPosition);
                    videoView.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    FNSLogger.i("Exception_Video", e.getMessage());
                }
            }
        } else {
            Utilities.showAlertLoginDialog(VideoFullscreenActivity.this, "", getResources().getString(R.string.internet_unavailable_msg));
        }
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Reuses the back path, so the stored position resets to zero and the activity
                // finishes when the video ends.
                onBackPressed();
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {

                Utilities.showAlertDialog(VideoFullscreenActivity.this, "", getResources().getString(R.string.video_view_error_message_for_unplayable_file_formats));
                FNSLogger.i("setOnErrorListener", "setOnErrorListener ");
                // Returning true marks the error as handled, so VideoView shows no dialog of its
                // own and does not call the completion listener.
                return true;
            }
        });


    }

    public void onPause() {
        super.onPause();
        FNSLogger.i("positionPlayback", "onPause " + restoredPosition);
        // Records whether the user had already paused: false when this pause stops live playback,
        // true when playback was already stopped.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            manual_pause = false;
        } else if (videoView != null) {
            manual_pause = true;
        }

        if (videoView != null) {
            // Finishing (back pressed or the video ended) keeps the reset to the start
            restoredPosition = isFinishing() ? 0 : videoView.getCurrentPosition();
            editor.putInt("CURRENT_POSITION", restoredPosition);
            Utilities.hideKeybord(this);
        }
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }

    /**
     * Installs a home-key listener that seeks back to the committed position and then stays paused
     * or resumes according to manual_pause; short and long presses behave the same.
     */
    public void setHomeButtonEvent() {
        setOnHomePressedListener(new OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                restoredPosition = prefs.getInt("CURRENT_POSITION", 0);
                videoView.seekTo(restoredPosition);

                if (manual_pause) {
                    videoView.pause();
                    manual_pause = false;
                } else {
                    videoView.start();
                }
            }

            @Override
            public void onHomeLongPressed() {
                restoredPosition = prefs.getInt("CURRENT_POSITION", 0);
                videoView.seekTo(restoredPosition);

                if (manual_pause) {
                    videoView.pause();
                    manual_pause = false;
                } else {
                    videoView.start();
                }
            }
        });
    }

    /**
     * Called from onResume; if the screen is not interactive while the video plays, it pauses
     * playback and hides the thumbnail.
     */
    public void setPowerButtonEvent() {

        PowerManager pm = (PowerManager)
                getSystemService(POWER_SERVICE);

        boolean isScreenOn = false;

        if (Build.VERSION.SDK_INT >= 20) {
            // If we are running on API level 20+ (4.4W), call the isInteractive method.
            isScreenOn = pm.isInteractive();
        } else {
            // If we are running on a previous version, call the isScreenOn method.
            isScreenOn = pm.isScreenOn();
        }
        FNSLogger.i("positionPlayback", "onResume " + restoredPosition);

        if (!isScreenOn && videoView != null && (videoView.isPlaying())) {
            videoView.pause();
            thumbnailImg.setVisibility(View.GONE);
        }
    }

    public void onResume() {
        super.onResume();

        //This method is used to get crash reports of application
        checkForCrashes();

        getIntent();
        // Shows the thumbnail sent as an encoded image byte array until the rendering-start info
        // event hides it.
        if (getIntent().hasExtra("byteArray")) {
            Bitmap bmp = BitmapFactory.decodeByteArray(getIntent().
                            getByteArrayExtra("byteArray"), 0,
                    getIntent().getByteArrayExtra("byteArray").length);

            thumbnailImg.setVisibility(View.VISIBLE);
            thumbnailImg.setImageBitmap(bmp);
        }
        // Clears the static flag, so a later create that is not explicitly asked to restart
        // resumes from the stored position.
        startFromZero = false;

        if (Utilities.checkInternetConnection(this)) {
		    /* Start playing the video */
            FNSLogger.i("positionPlayback", "onResume " + restoredPosition);
            // Replaces the onCreate listener, so a later prepare seeks to the committed position
            // and honours manual_pause before playing.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {

                    restoredPosition = prefs.getInt("CURRENT_POSITION", 0);
                    videoView.seekTo(restoredPosition);

                    if (manual_pause) {
                        videoView.pause();
                        manual_pause = false;
                    } else {
                        videoView.start();
                    }
                }
            });
        } else {
            Utilities.showAlertLoginDialog(VideoFullscreenActivity.this, "", getResources().getString(R.string.internet_unavailable_msg));
        }

        setPowerButtonEvent();
    }

    /**
     * This is used to register for crash reports
     */
    private void checkForCrashes() {
        CrashManager.register(this, "00000000000000000000000000000000");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // prefs is set in onCreate, so the committed position is re-read here; on first launch
        // this repeats the seek done in onCreate.
        if (prefs != null) {
            restoredPosition = getSharedPreferences("VIDEO_POSITION", 0).getInt("CURRENT_POSITION", 0);
        }
        videoView.seekTo(restoredPosition);
        videoView.start();
        FNSLogger.i("positionPlayback", "onStart " + restoredPosition);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FNSLogger.i("positionPlayback", "onStop 1 " + restoredPosition);
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
        // Commits the position that onPause captured, so the value survives while the activity is
        // stopped.
        editor.putInt("CURRENT_POSITION", restoredPosition);
        editor.commit();
        FNSLogger.i("positionPlayback", "onStop " + restoredPosition);
    }

    @Override
    protected void onDestroy() {
        // Saved before super and before the fields are cleared below.
        editor.putInt("CURRENT_POSITION", restoredPosition);
        editor.commit();
        FNSLogger.i("positionPlayback", "onDestroy " + restoredPosition);

        super.onDestroy();
        // Drops the view and listener references, and the leak watcher then checks that this
        // activity is collected.
        restoredPosition = 0;
        mListener = null;
        videoView = null;

        //For detecting memory leak
        RefWatcher refWatcher = FNSApplication.getRefWatcher(this);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This local shadows the prefs field and reads the same "VIDEO_POSITION" file.
        SharedPreferences prefs = getSharedPreferences("VIDEO_POSITION", 0);
        restoredPosition = prefs.getInt("CURRENT_POSITION", 0);
        FNSLogger.i("positionPlayback", "onRestart " + restoredPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape fills the parent; portrait uses 32.4% of screen height, e.g. 1920 px tall
        // gives (int)(1920 * 0.324) = 622 px.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            thumbnailImg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            setVideoInCenter();

        } else {

            float heightOfVideoView = (float) 0.324;
            //get the dimensions of screen according to device
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int height = displaymetrics.heightPixels;

            videoView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (height * heightOfVideoView)));
            thumbnailImg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (height * heightOfVideoView)));
            setVideoInCenter();

        }

    }


    @Override
    public void onBackPressed() {
        // Resets the stored position so the next open starts at the beginning; onPause then keeps
        // zero because isFinishing is true.
        editor.putInt("CURRENT_POSITION", 0);
        editor.commit();
        FNSLogger.i("videoActvity finish", "videoActvity finish " + restoredPosition);
        finish();
    }

    /**
     * addRule with -1 (RelativeLayout.TRUE) centers the view, and the same params object is
     * applied to the thumbnail so both stay aligned.
     */
    public void setVideoInCenter() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        videoView.setLayoutParams(layoutParams);
        thumbnailImg.setLayoutParams(layoutParams);
    }
}
