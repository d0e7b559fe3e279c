/*
 * Lists share recipients with a selection icon per row; tapping a row flips that recipient's
 * isSelected flag, swaps the icon and reports the new state by position through
 * DataTransferInterface. Each bind sets the icon from the flag, so recycled rows show the current
 * state.
 */
package com.telrevex.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.activities.ShareWithActivity;
import com.telrevex.utils.DataTransferInterface;
import com.telrevex.utils.Utilities;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.List;

public class ShareWithAdapter extends BaseAdapter {

	Context mContext;
	LayoutInflater mInflater;
	List<ShareWithActivity.RecipientList> mRecipientLists;
	DataTransferInterface mDataTransferInterface;
	
	public ShareWithAdapter(Context context, List<ShareWithActivity.RecipientList> recipientLists, DataTransferInterface mDataTransferInterface) {
		mContext = context;
		mRecipientLists = recipientLists;		
		mInflater = LayoutInflater.from(context);
		this.mDataTransferInterface = mDataTransferInterface;
	}

	@Override
	public int getCount() {
		return mRecipientLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mRecipientLists.get(position);
	}

	@Override
	public long getItemId(int i) {
		// Every row gets id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		
		// Child views are cached in a ViewHolder on first inflation and read back from the tag
		// afterwards.
		if (view == null) {
			view = mInflater.inflate(R.layout.feed_post_add_recipient_row_layout, viewGroup, false);
			holder = new ViewHolder();
			
			holder.iv_selectRecipient = (ImageView) view.findViewById(R.id.iv_selectRecipient);
			holder.tv_recipientName = (TextView) view.findViewById(R.id.tv_recipientName);
			holder.parentLayout = (PercentLinearLayout) view.findViewById(R.id.parentLinearLayout);
			
			view.setTag(holder);
		}
		else {
			holder = (ViewHolder) view.getTag();
		}
		
		if (mRecipientLists.get(position) != null) {
			if (mRecipientLists.get(position).getIsSelected()) {
				holder.iv_selectRecipient.setImageResource(R.drawable.select_on);
			}
			else {
				holder.iv_selectRecipient.setImageResource(R.drawable.select_off);
			}
		}
		holder.tv_recipientName.setText(mRecipientLists.get(position).getRecipientName().toString());
		// Requires mContext to be an Activity because of the cast.
		Utilities.setTypeface(holder.tv_recipientName, mContext.getResources().getString(R.string.Lato_Regular), (Activity) mContext);
		
		// Toggle the selection and report it back
		holder.parentLayout.setOnClickListener(view1 -> {
				// The listener is replaced on every bind, so it acts on the position and holder
				// this row shows now; setValue receives the new state only after the flag has been
				// updated.
				if (mRecipientLists.get(position) != null) {
					if (mRecipientLists.get(position).getIsSelected()) {
						holder.iv_selectRecipient.setImageResource(R.drawable.select_off);
						mRecipientLists.get(position).setIsSelected(false);
						mDataTransferInterface.setValue(position, false);
					}
					else {
						holder.iv_selectRecipient.setImageResource(R.drawable.select_on);
						mRecipientLists.get(position).setIsSelected(true);
						mDataTransferInterface.setValue(position, true);
					}
				}
		});
		
		return view;
	}

	/**
	 * Holds one row's views and is stored in that row's tag.
	 */
	class ViewHolder {
		ImageView iv_selectRecipient;
		TextView tv_recipientName;
		PercentLinearLayout parentLayout;
	}
}
