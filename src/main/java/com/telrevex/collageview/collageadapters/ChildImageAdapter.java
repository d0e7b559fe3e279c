/*
 * Feeds a post's collage tiles to the collage RecyclerView. Each position pairs the tile in items
 * with the Media at the same index in mediaList. Every new holder gets both lists and the post id,
 * and each bind passes the display and total counts. The item count and span data come from items,
 * and the play overlay depends on the media type.
 */
package com.telrevex.collageview.collageadapters;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.telrevex.collageview.AGVRecyclerViewAdapter;
import com.telrevex.collageview.AsymmetricItem;
import com.telrevex.collageview.model.ItemImage;
import com.telrevex.models.Media;

import java.util.List;

public class ChildImageAdapter extends
		AGVRecyclerViewAdapter<ViewHolder> {

	private final List<ItemImage> items;
	private int mDisplay = 0;
	private int mTotal = 0;
	private List<Media> mediaList;
	int postId;

	public ChildImageAdapter(List<ItemImage> items, int asym, int count,
								List<Media> mediaList, int postId) {
		this.items = items;
		this.mDisplay = asym;
		this.mTotal = count;
		this.mediaList = mediaList;
		this.postId = postId;

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Log.d("RecyclerViewActivity", "onCreateView");
		return new ViewHolder(parent, viewType, items, mediaList,
				postId);

	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		Log.d("RecyclerViewActivity", "onBindView position=" + position);
		// Media whose type is "image", in any letter case, hide the play overlay, and any other
		// type shows it. mediaList must have an entry at every tile position.
		if (mediaList.get(position).getMediaType()
				.equalsIgnoreCase("image")) {
			holder.playButtonImage.setVisibility(View.GONE);
		} else {
			holder.playButtonImage.setVisibility(View.VISIBLE);
		}
		holder.bind(mediaList, items, position, mDisplay, mTotal);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public AsymmetricItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		// Even positions report view type 1 and odd positions report view type 0.
		return (position % 2 == 0 ? 1 : 0);
	}

}
