/*
 * Shows one Media tile of a collage cell and logs each image load's progress. The constructor
 * builds session headers, fade-in options and a loader configuration with a custom downloader,
 * then registers the tile click. bind picks the thumbnail URL, makes sure the loader is
 * initialised, loads the image with a logging listener, draws the "+N" overlay and records the
 * position as the view id. Both click handlers publish the Media list through
 * CollageGridViewActivity's static setters and clear the favourites and my-media lists before
 * opening the slider or the grid.
 */
package com.telrevex.collageview.collageadapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.activities.CollageGridViewActivity;
import com.telrevex.activities.CollageGridViewActivity_;
import com.telrevex.activities.CollageImageSliderActivity_;
import com.telrevex.collageview.model.ItemImage;
import com.telrevex.models.Media;
import com.telrevex.models.MimeType;
import com.telrevex.utils.CustomImageDownaloder;
import com.telrevex.utils.FNSLogger;
import com.telrevex.utils.SharedInstance;
import com.telrevex.utils.Utilities;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ViewHolder extends RecyclerView.ViewHolder {

	/**
	 * Field initialisers run after the super call, so itemView is the inflated cell.
	 */
	ImageView mImageView = (ImageView) itemView.findViewById(R.id.mImageView);
	TextView plusTextView = (TextView) itemView.findViewById(R.id.tvCount);
	ImageView playButtonImage = (ImageView) itemView.findViewById(R.id.playButton);
	Intent intent;
	private MimeType mimeTypeUrlList;
	private static final String IMAGE = "image";
	Context context;
	String extension;
	int postId;
	Map<String, String> headers;
	private ImageLoader imageLoader;

	private DisplayImageOptions options;

	public ViewHolder(ViewGroup parent, int viewType,
					  final List<ItemImage> item, final List<Media> mediaList, int postId) {

		// Item View
		super(LayoutInflater.from(parent.getContext()).inflate(
				R.layout.collage_child_adapter_item, parent, false));
		context = parent.getContext();

		this.postId = postId;
		// The configuration uses CustomImageDownaloder and a pool of 10 loading threads.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).imageDownloader(
				new CustomImageDownaloder(context)).threadPoolSize(10).build();

		// Headers exist only with a session id; otherwise a null map is passed as the downloader
		// extra.
		if (SharedInstance.getInstance().getLoginDetails() != null
				&& SharedInstance.getInstance().getLoginDetails().getSessionId() != null) {
			headers = new HashMap<String, String>();
			headers.put("appKey", "YOUR_APP_KEY");
			headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());

		}
		// Each bitmap fades in over 500 ms, and the view is cleared before loading so a recycled
		// cell does not show its previous picture meanwhile.
		options = new DisplayImageOptions.Builder()
				.displayer(new FadeInBitmapDisplayer(500))
				.delayBeforeLoading(0)
				.resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.video_background)
				.showImageOnFail(R.drawable.video_background)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.extraForDownloader(headers)
				.imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true).build();
			imageLoader = ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton whose init applies a configuration only if none
		// is set yet, so holders created later keep the first configuration.
		imageLoader.init(config);

		this.mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(context,
						CollageImageSliderActivity_.class);
				// The id is the adapter position written in bind, so the slider receives the
				// tapped index.
				intent.putExtra("imageClickPosition", mImageView.getId());
				// Leaves only the Media list set; the other two static lists are nulled.
				CollageGridViewActivity.setMediaList(mediaList);
				CollageGridViewActivity.setMyMediaList(null);
				CollageGridViewActivity.setFavMediaList(null);

				context.startActivity(intent);
			}
		});
	}

	public void bind(List<Media> mediaList, List<ItemImage> item, int position,
					 int mDisplay, int mTotal) {
		String link;
		if (mediaList.get(position).getMediaType()
				.equalsIgnoreCase("image")) {
			// Image media use their own thumbnail field; other types get a URL built from the post
			// id and media id, e.g. post 12 and media 5 give .../feeds/12/media/5/thumbnail.
			link = mediaList.get(position).getThumbnail();
		} else {
			link = "https://media-host.example/api/feeds/" + postId
					+ "/media/" + mediaList.get(position).getId()
					+ "/thumbnail";
		}
		FNSLogger.i(SharedInstance.getTag(), "ThumbnailEvent - Collage Item Url - " + link);

		// If no loader is held, both the options and the loader come from Utilities instead of the
		// constructor's setup.
		if(imageLoader == null){
			options = Utilities.initChildAdapterImageLoaderOptions();
			imageLoader = Utilities.initImageLoader(context);
		}
		// Re-initialises through Utilities when the singleton has no configuration at bind time.
		if(!imageLoader.isInited()){
			imageLoader = Utilities.initImageLoader(context);
		}
		FNSLogger.i(SharedInstance.getTag(), "before ImageLoader");
		// The listener only logs and then calls SimpleImageLoadingListener's methods; the
		// placeholder for an empty URI or a failed load comes from options.
		imageLoader.displayImage(
				link, mImageView,
				options, new SimpleImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri,
												 View view) {
						super.onLoadingStarted(imageUri, view);
						FNSLogger.i("onLoadingStarted", "success");
					}

					@Override
					public void onLoadingCancelled(String imageUri,
												   View view) {
						super.onLoadingCancelled(imageUri, view);
					}

					@Override
					public void onLoadingComplete(String imageUri,
												  View view, Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view,
								loadedImage);
						FNSLogger.i(SharedInstance.getTag(), "ImageLoader success");
					}

					@Override
					public void onLoadingFailed(String imageUri,
												View view, FailReason failReason) {
						// The failure reason is logged before the superclass call.
						FNSLogger.i("Failed_Reason", ""
								+ failReason);
						super.onLoadingFailed(imageUri, view, failReason);
					}
				});

		Log.d("ImageLoader", "" + String.valueOf(item.get(position)));
		// E.g. 9 total and 5 displayed give "+4"; the text is written on every cell and made
		// visible only on the overlay cell.
		plusTextView.setText("+"+ (mTotal - mDisplay));
		// Reset on each bind because recycled holders may carry the dimmed play icon from an
		// overlay cell.
		playButtonImage.setAlpha(255);
		if (mTotal > mDisplay) { // Apply Alpha
			// Only index mDisplay - 1 is dimmed and shows the hidden count; every other cell
			// returns to full opacity.
			if (position == mDisplay - 1) {
				plusTextView.setVisibility(View.VISIBLE);
				mImageView.setAlpha(62);
				playButtonImage.setAlpha(95);
			} else {
				plusTextView.setVisibility(View.INVISIBLE);
				mImageView.setAlpha(255);
			}

		} else {
			mImageView.setAlpha(255);
			plusTextView.setVisibility(View.INVISIBLE);
		}

		plusTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				intent = new Intent(context,
						CollageGridViewActivity_.class);

				// Publishes the full Media list for the grid and clears the favourites and
				// my-media lists.
				CollageGridViewActivity.setMediaList(mediaList);
				CollageGridViewActivity.setFavMediaList(null);
				CollageGridViewActivity.setMyMediaList(null);
				context.startActivity(intent);
			}
		});
		// Set last so the tile click reads the position of the item bound now.
		mImageView.setId(position);
	}

}
