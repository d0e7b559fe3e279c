package com.telrevex.activities;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.telrevex.R;
import com.telrevex.application.FNSApplication;
import com.telrevex.models.FNSFeeds;
import com.telrevex.utils.CustomImageDownaloder;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.leakcanary.RefWatcher;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * This class will be used to show the profilePic/image in Full view.
 */

@EActivity(R.layout.activity_view_profile_pic)
public class ViewProfilePicActivity extends BaseActivity {

    /**
     * Built only in getFeedsImage when a session exists; otherwise it stays null when passed to
     * displayImage.
     */
    private DisplayImageOptions options;
    /**
     * Kept as a field so onDestroy can re-init the loader with the same downloader setup, or build
     * one if this screen never did.
     */
    ImageLoaderConfiguration configuration;

    @ViewById(R.id.app_bar)
    Toolbar toolbar;

    @ViewById(R.id.profilePicMainLayout)
    PercentRelativeLayout rootLayout;

    @ViewById(R.id.imageprofilepic)
    ImageView imgFullImage;

    /**
     * The URL or URI being shown in feeds or chat mode; cleared in onDestroy.
     */
    String value;
    FNSFeeds fnsFeedsData = new FNSFeeds();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after the annotated views are bound, so toolbar and imgFullImage are non-null here. The
     * intent must carry extras. They are checked in a fixed order (profile, feedsImage,
     * CHAT_IMAGE) and the first non-null one wins; if none is present, nothing is loaded.
     */
    @AfterViews
    void afterView() {
        toolbar.setTitle("");
        setupToolbar(true);

        if (getIntent().getExtras().getString("profile") != null) {
            getImage();
        } else if (getIntent().getExtras().getString("feedsImage") != null) {
            value = getIntent().getExtras().getString("feedsImage");
            getFeedsImage();
        } else if (getIntent().getExtras().getString("CHAT_IMAGE") != null) {
            value = getIntent().getExtras().getString("CHAT_IMAGE");
            if(value.startsWith("content://")){
                Uri uri = Uri.parse(value);
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    // Low, medium and high density screens get a resized bitmap from
                    // Utilities.bitmapResize; denser screens get the original. For example,
                    // densityDpi 240 (HIGH) is resized, while 320 (XHIGH) falls to default.
                    switch (getResources().getDisplayMetrics().densityDpi) {
                        case DisplayMetrics.DENSITY_LOW:
                        case DisplayMetrics.DENSITY_MEDIUM:
                        case DisplayMetrics.DENSITY_HIGH:
                            imgFullImage.setImageBitmap(Utilities.bitmapResize(ViewProfilePicActivity.this, bitmap));
                            break;
                        default:
                            imgFullImage.setImageBitmap(bitmap);
                            break;
                    }
                } catch (IOException | SecurityException e) {
                    e.printStackTrace();
                    imgFullImage.setImageResource(android.R.drawable.ic_menu_report_image);
                }
            }else
                getFeedsImage();

        }


    }

    void getFeedsImage() {


        // Only with a session id are the appKey and sessionId headers attached; extraForDownloader
        // hands them to CustomImageDownaloder for each request.
        if (SharedInstance.getInstance().getLoginDetails() != null &&
                SharedInstance.getInstance().getLoginDetails().getSessionId() != null) {

            Map<String, String> headers = new HashMap<>();
            headers.put("appKey", "YOUR_APP_KEY");
            headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());

            options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(android.R.drawable.ic_menu_report_image)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .considerExifParams(true)
                    .extraForDownloader(headers)
                    .build();

            configuration = new ImageLoaderConfiguration.Builder(ViewProfilePicActivity.this).imageDownloader(new CustomImageDownaloder(ViewProfilePicActivity.this)).build();
            // ImageLoader is a process-wide singleton, so this configuration is shared with every
            // other screen that uses it.
            ImageLoader.getInstance().init(configuration);

        }

        // The listener only logs the start of loading; the other callbacks just defer to the base
        // class.
        ImageLoader.getInstance().displayImage(value,
                imgFullImage,
                options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                       FNSLogger.i("onLoadingStarted", "success--" + imageUri);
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
     * This method will take the userImage from the Shared Instance
     * and show it in the activity.
     */
    void getImage() {
        // Assumes login details exist in profile mode; a null user image leaves the view empty.
        if (SharedInstance.getInstance().getLoginDetails().getUserImage() != null) {
            imgFullImage.setImageBitmap(SharedInstance.getInstance().getLoginDetails().getUserImage());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * This is to setup the toolbar.
     */
    void setupToolbar(boolean isTransperent) {
        setSupportActionBar(toolbar);
        if (isTransperent) {
            toolbar.setNavigationIcon(R.drawable.arrow_back);
            // The full name becomes the title only in profile mode; other modes keep the empty
            // title set in afterView.
            if (getIntent().getExtras().getString("profile") != null) {
                String Name = SharedInstance.getInstance().getLoginDetails().getFirstName()
                        + " " + SharedInstance.getInstance().getLoginDetails().getLastName();
                getSupportActionBar().setTitle(Name);
            }
            // A transparent bar lets the full-size image show behind the toolbar.
            toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));

            // Navigation click will finish the activity.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            Utilities.applyFontForToolbarTitle(this);
        }
    }

    @Override
    protected void onDestroy() {

        // The clear calls below need an initialized loader, so a configuration is built here if
        // getFeedsImage never made one.
        if (configuration == null) {
            configuration = new ImageLoaderConfiguration.Builder(ViewProfilePicActivity.this).imageDownloader(new CustomImageDownaloder(ViewProfilePicActivity.this)).build();
        }
        ImageLoader.getInstance().init(configuration);

        ImageLoader.getInstance().clearMemoryCache();
        // This empties the shared disk cache for the whole app, not just this image.
        ImageLoader.getInstance().clearDiskCache();
        super.onDestroy();

        value=null;

        // LeakCanary then checks that this destroyed activity gets garbage-collected; this is
        // skipped when no watcher is returned.
        RefWatcher refWatcher =FNSApplication.getRefWatcher(this);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
        unbindDrawables(rootLayout);
        System.gc();

    }


    /**
     * Walks the tree depth first. It detaches background callbacks, drops ImageView bitmaps and
     * empties each ViewGroup after its children are handled. AdapterView is skipped for removal
     * because its removeAllViews throws UnsupportedOperationException.
     */
    private void unbindDrawables(View view) {
        if (view != null) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ImageView) {

                ((ImageView) view).setImageBitmap(null);

            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
                if (!(view instanceof AdapterView)) {
                    ((ViewGroup) view).removeAllViews();
                }
            }
        }
    }

}
