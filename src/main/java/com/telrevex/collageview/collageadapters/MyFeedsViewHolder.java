/*
 * Shows one tile of the user's own media in a collage cell. The constructor inflates the cell,
 * prepares session-header image options and wires the tile click. bind loads the thumbnail, draws
 * the "+N" overlay and saves the position as the view id. The click handlers publish the MyMedia
 * list through CollageGridViewActivity's static setters, nulling the favourites and general lists,
 * then open the slider or the grid. The slider click depends on the id written by bind.
 */
package com.telrevex.collageview.collageadapters;

import android.content.Context;
import android.content.Intent;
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
import com.telrevex.models.MimeType;
import com.telrevex.models.MyMedia;
import com.telrevex.utils.SharedInstance;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MyFeedsViewHolder extends RecyclerView.ViewHolder {

	/**
	 * Initialisers run after super, so itemView here is the inflated collage cell.
	 */
	ImageView mImageView = (ImageView) itemView.findViewById(R.id.mImageView);
	TextView plusTextView = (TextView) itemView.findViewById(R.id.tvCount);
	ImageView playButtonImage = (ImageView) itemView.findViewById(R.id.playButton);
	Intent intent;
	private int feedId;
	private MimeType mimeTypeUrlList;
	private static final String IMAGE = "image";
	Context context;
	String extension;
	Map<String, String> headers;
	public DisplayImageOptions options;

	public MyFeedsViewHolder(ViewGroup parent, int viewType,
							 final List<ItemImage> item, final List<MyMedia> mediaList,
							 final int postId) {
		// Item View
		super(LayoutInflater.from(parent.getContext()).inflate(
				R.layout.collage_child_adapter_item, parent, false));
		context = parent.getContext();
		// The post id is kept as feedId and used only to build thumbnail URLs for non-image media.
		feedId = postId;

		// Without a session id, headers remains null and the options carry a null downloader
		// extra.
		if (SharedInstance.getInstance().getLoginDetails() != null
				&& SharedInstance.getInstance().getLoginDetails().getSessionId() != null) {
			headers = new HashMap<String, String>();
			headers.put("appKey", "YOUR_APP_KEY");
			headers.put("sessionId", SharedInstance.getInstance().getLoginDetails().getSessionId());
		}
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.video_background)
				.showImageOnFail(R.drawable.video_background)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.extraForDownloader(headers)
				.imageScaleType(ImageScaleType.EXACTLY)
				.considerExifParams(true)
				.build();

		this.mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(context,
						CollageImageSliderActivity_.class);
				// The id holds the adapter position set in bind, letting the slider open at the
				// tapped item.
				intent.putExtra("imageClickPosition", mImageView.getId());
				// Only the MyMedia list stays set; the favourites and general lists are cleared
				// before the activity starts.
				CollageGridViewActivity.setMyMediaList(mediaList);
				CollageGridViewActivity.setFavMediaList(null);
				CollageGridViewActivity.setMediaList(null);
				context.startActivity(intent);
			}
		});

	}

	public void bind(List<MyMedia> mediaList, List<ItemImage> item, int position,
					 int mDisplay, int mTotal) {
		if (mediaList.get(position).getMediaType()
				.equalsIgnoreCase("image")) {

			ImageLoader.getInstance().displayImage(
					mediaList.get(position).getThumbnail(),
					mImageView, options);
		} else {
				// For non-image media, e.g. feedId 8 and media id 3, the URL is
				// .../feeds/8/media/3/thumbnail.
				String result3 = "https://media-host.example/api/feeds/" + feedId
						+ "/media/" + mediaList.get(position).getId()
						+ "/thumbnail";
					ImageLoader.getInstance().displayImage(result3, mImageView,
							options);

		}

		Log.d("ImageLoader", "" + String.valueOf(item.get(position)));

		// With 10 total and 6 displayed the text reads "+4"; visibility below decides whether it
		// shows.
		plusTextView.setText("+" + (mTotal - mDisplay));
		// Reset so a recycled holder does not keep the dimmed play icon from an earlier overlay
		// cell.
		playButtonImage.setAlpha(255);
		if (mTotal > mDisplay) { // Apply Alpha
			// The overlay goes on index mDisplay - 1 only; other cells are restored to full
			// opacity.
			if (position == mDisplay - 1) {
				plusTextView.setVisibility(View.VISIBLE);
				playButtonImage.setAlpha(95);
				mImageView.setAlpha(62);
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
				CollageGridViewActivity.setMyMediaList(mediaList);
				CollageGridViewActivity.setMediaList(null);
				CollageGridViewActivity.setFavMediaList(null);
				context.startActivity(intent);
			}
		});

		// Stored after everything else so the tile click reads the position of the item bound now.
		mImageView.setId(position);
	}
}
