/*
 * Pages through favorite media in a ViewPager. instantiateItem inflates a page, points the shared
 * imageView, videoThumbnail and videoView fields at that page's views, and sets them up by media
 * type. Image pages load the item's URL through Universal Image Loader. File pages load a
 * feed-media thumbnail and prepare the VideoView, hiding the thumbnail once the video is prepared
 * or starts rendering. currentPosition, set from outside through setCurrentItemSelected, decides
 * which page gets ids and whether the opened video is recorded in collageItemPosition. A playback
 * error on the recorded, selected page clears that record and shows an alert.
 */
package com.telrevex.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.telrevex.R;
import com.telrevex.activities.CollageImageSliderActivity;
import com.telrevex.models.FavoritesMedia;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * FavMediaImageSliderAdapter.java
 * <P>
 * This class adapter class for CollageImageSlider. It will show
 * The images and videos in Collage Image slider. It will displays the image and
 * video based on selection from GridView. The video view is set up in this
 * adapter file.
 * <P>
 */
public class FavMediaImageSliderAdapter extends PagerAdapter {

	private MediaController mediaController;
	/**
	 * These public view fields hold the views of the page instantiated most recently, which need
	 * not be the page on screen, because the pager also builds neighbouring pages.
	 */
	public ImageView imageView;
	private Context context;
	private LayoutInflater inflater = null;
	private List<FavoritesMedia> mediaList;
	/**
	 * Position first opened from the grid. It is set to -1 once its video page has been recorded,
	 * so the record is made at most once.
	 */
	private int imageClickPos;
	CollageImageSliderActivity _activity;
	private int video_retainPosition;
	String url = "";
	private DisplayImageOptions options;
	/**
	 * Stays 0 until setCurrentItemSelected is called.
	 */
	int currentPosition;
	public ImageView videoThumbnail;
	public VideoView videoView;
	Map<String, String> headers;
	/**
	 * Maps a page position to the selected position, both stored as strings; only the last entry
	 * the iterator visits is read back.
	 */
	HashMap<String, String> collageItemPosition = new HashMap<String, String>();
	/**
	 * @param context
	 *            Context
	 * @param postMedia
	 *            Media list
	 * @param imageClickPos
	 *            int position
	 */
	public FavMediaImageSliderAdapter(Context context, List<FavoritesMedia> postMedia, int imageClickPos) {
		this.context = context;
		this.mediaList = postMedia;
		this.imageClickPos = imageClickPos;
		// The cast throws ClassCastException unless the context is a CollageImageSliderActivity.
		this._activity = (CollageImageSliderActivity) context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.video_background)
				.showImageOnFail(R.drawable.video_background).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();

		if (SharedInstance.getInstance().getLoginDetails() != null
				&& SharedInstance.getInstance().getLoginDetails().getSessionId() != null) {

			headers = new HashMap<String, String>();
			headers.put("appKey", "YOUR_APP_KEY");
			headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());

		}
	}

	@Override
	public int getCount() {
		return mediaList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the inflated root, so the layout's root must be a RelativeLayout or
		// this cast fails.
		return view == ((RelativeLayout) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = inflater.inflate(R.layout.collage_view_pager_item, container, false);

		// Setup reads these fields rather than local views, so all three must be assigned before
		// handlingFavMediaAndSetupView runs.
		this.imageView = (ImageView) view.findViewById(R.id.imageViewSlider);
		this.videoThumbnail = (ImageView) view.findViewById(R.id.imageViewSliderThumbnail);
		this.videoView = (VideoView) view.findViewById(R.id.videoViewSlider);
		FNSLogger.i("Collageviewtesting imageView instantiateItem method inside ImageSliderAdapter  ", ""
				+ imageView);
		FNSLogger.i("Collageviewtesting videoView instantiateItem method inside ImageSliderAdapter  ", ""
				+ videoView);
		FNSLogger.i("Collageviewtesting position instantiateItem method inside ImageSliderAdapter  ", ""
				+ position);

		handlingFavMediaAndSetupView(position);
		// Add the inflated page to the ViewPager
		container.addView(view);

		// The tag holds the page position on every page's video view, including image pages where
		// the video view is hidden.
		this.videoView.setTag(Integer.valueOf(position));

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((RelativeLayout) object);
	}

	private void handlingFavMediaAndSetupView(int position) {

		// A null or empty list leaves the page with the visibility its layout declares.
		if (mediaList != null && !mediaList.isEmpty()) {

			FavoritesMedia media = mediaList.get(position);
			String type = media.getMediaType();

			if (media.getMediaType().equalsIgnoreCase("image")) {

				this.url = media.getUrl();
				this.imageView.setVisibility(View.VISIBLE);
				this.videoThumbnail.setVisibility(View.GONE);
				this.videoView.setVisibility(View.GONE);

				// Only the selected image page takes its position as its id; other image pages
				// keep the id from the layout.
				if (position == getCurrentItemSelected()) {
					this.imageView.setId(position);
				}
				loadingImage(imageView, url);
				FNSLogger.i(
						"Collageviewtesting position play method inside ImageSlider Adapter image ",
						"" + url);
			}

			else if (type.equalsIgnoreCase("file")) {

				this.imageView.setVisibility(View.GONE);
				this.videoThumbnail.setVisibility(View.VISIBLE);
				this.videoView.setVisibility(View.VISIBLE);
				
				// As in the grid, the post id comes from the first item and the media id from this
				// page.
				url = "https://feeds.example/api/feeds/" + mediaList.get(0).getPostId()
						+ "/media/" + media.getId() + "/thumbnail";
				loadingImage(videoThumbnail, url);
				FNSLogger.i("Collageviewtesting position play method inside ImageSlider Adapter videoThumbnail ",
						"" + url);

				// The video views take the page position as their id while the image view gets -1,
				// so on a video page only the video views carry that number.
				this.videoThumbnail.setId(position);
				this.videoView.setId(position);
				this.imageView.setId(-1);
				FNSLogger.i(
						"positions instantiateItem video position ",
						position + " position " + position + " imageViewId " + imageView.getId()
								+ " getCurrentItemSelected() " + getCurrentItemSelected() + " collageItemPosition size "
								+ collageItemPosition.size());

				// remember the initially clicked video item once it is the selected page
				if (position == imageClickPos && imageClickPos == getCurrentItemSelected()) {
					// For example, opening at video 3 with currentPosition 3 stores "3" mapped to
					// "3" and sets imageClickPos to -1, so a later rebuild of page 3 records
					// nothing.
					setCollageItemPosition(position, getCurrentItemSelected());
					imageClickPos = -1;
				}

				videoRendering(false, position, videoView, imageView, videoThumbnail);
			}
		}

	}

	public void loadingImage(ImageView displayImage, String mediaUrl) {

		ImageLoader.getInstance().displayImage(mediaUrl, displayImage, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						super.onLoadingStarted(imageUri, view);
						FNSLogger.i("onLoadingStarted", "success");
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						super.onLoadingCancelled(imageUri, view);

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);

					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						super.onLoadingFailed(imageUri, view, failReason);
					}
				});
	}

	/**
	 * Sets up the current video view for the media at the given position and
	 * hides the thumbnail once the video is ready.
	 * 
	 * @param colleageViewClickPosition
	 * @param position
	 * @param videoView
	 * @param image
	 * @param thumbnail
	 */
	public void videoRendering(boolean colleageViewClickPosition, final int position,
			VideoView videoView, ImageView image, final ImageView thumbnail) {
		// From here on the method works on the field views, which belong to the most recently
		// instantiated page.
		videoView = this.videoView;
		image = this.imageView;
		final ImageView finalVideoThumb = this.videoThumbnail;

		// Returns before any listener is attached if a view is missing.
		if (videoView == null || image == null || finalVideoThumb == null) {
			return;
		}

		FNSLogger.i("Collageviewtesting VideoView play method inside ImageSliderAdapter  ", ""
				+ videoView);
		FNSLogger.i("Collageviewtesting position play method inside ImageSlider Adapter ", "" + position);

		FavoritesMedia media = mediaList.get(position);

		// set up the video view
		videoView.setVisibility(View.VISIBLE);
		videoView.requestFocus();

		try {
			// The item's own URL is used as the video source.
			final Uri video = Uri.parse(media.getUrl());
			FNSLogger
					.i("Collageviewtesting--------------position play method inside ImageSlider Adapter getUrl ",
							media.getUrl());

			// The thumbnail stays visible while the source loads. Whichever comes first, the
			// prepared callback or the rendering-start event, hides it.
			finalVideoThumb.setVisibility(View.VISIBLE);
			videoView.setVideoURI(video);

			video_retainPosition = SharedInstance.getInstance().getVideo_retainPosition();
			videoView.requestFocus();
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
				finalVideoThumb.setVisibility(View.GONE);

				}
			});

			// Hide the thumbnail once the first video frame is rendered
			videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
				@Override
				public boolean onInfo(MediaPlayer mp, int what, int extra) {
					boolean status = false;
					// Returns true, marking the event handled, only for rendering start; every
					// other info event returns false.
					if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
						// here the video starts

						status = true;
						finalVideoThumb.setVisibility(View.GONE);
					}
					return status;
				}
			});

		}

		catch (Exception e) {
			// Parse or setVideoURI failures are logged and setup goes on, so the error and
			// completion listeners below are still attached.
			e.printStackTrace();
			FNSLogger.i("Exception_Video", e.getMessage());
		}

		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
				FNSLogger.i(" positions Collageviewtesting------------colleageViewClickPosition what  ", ""
						+ what);
				FNSLogger.i("positions Collageviewtesting------------colleageViewClickPosition extra ", ""
						+ extra);

				handlingFavMediaCurrentPosition(position);

				// Returning true marks the error as handled, so MediaPlayer does not go on to call
				// the completion listener.
				return true;
			}
		});

		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {

				FNSLogger.i(" positions onCompletion------------colleageViewClickPosition what  ", "");
			}
		});
	}

	/**
	 * Shows the unplayable-format alert only when a record exists and the failing page is the
	 * selected one. The map is cleared first, so a later error stays silent until another record
	 * is made.
	 */
	private void handlingFavMediaCurrentPosition(int position) {

		Set<Map.Entry<String, String>> mapSet = collageItemPosition.entrySet();
		Iterator<Map.Entry<String, String>> mapIterator = mapSet.iterator();
		String initPosition = null;
		String selectedPosition = null;
		// HashMap iteration order is unspecified, so with several entries the one kept is
		// arbitrary; the adapter's own setup adds at most one entry.
		while (mapIterator.hasNext()) {

			Map.Entry<String, String> mapEntry = mapIterator.next();
			initPosition = mapEntry.getKey();
			selectedPosition = mapEntry.getValue();
		}
		FNSLogger.i(" positions error  imageView.getId() ", imageView.getId() + " initPosition " + initPosition
				+ " selectedPosition " + selectedPosition + " position " + position + " getCurrentItemSelected() "
				+ getCurrentItemSelected() + " collageItemPosition size " + collageItemPosition.size());

		if (!(initPosition == null) && !(selectedPosition == null) && position == getCurrentItemSelected()) {
			collageItemPosition.clear();
			FNSLogger.i(" positions error  collageItemPosition size ", "" + collageItemPosition.size());

			 // The context is cast to Activity to show the dialog.
			 Utilities.showAlertDialog((Activity) context, "", context.getResources().getString(R.string.video_view_error_message_for_unplayable_file_formats));
		}
	}

	public void setCollageItemPosition(int key, int value) {
		// Positions are stored as strings, and a repeated key overwrites its value.
		collageItemPosition.put("" + key, "" + value);
	}

	public void clearcollageItemPositionList() {
		collageItemPosition.clear();
	}

	public void setCurrentItemSelected(int selectedPosition) {
		// Only stores the value; pages already built keep the ids and records made under the old
		// one.
		this.currentPosition = selectedPosition;
	}

	public int getCurrentItemSelected() {
		return currentPosition;
	}

}
