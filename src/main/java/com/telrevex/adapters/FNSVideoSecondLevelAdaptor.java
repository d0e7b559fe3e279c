/*
 * Shows tag titles, one per layout_video_child row, from an untyped list that may mix
 * SecondLevelTag and ThirdLevelTag items. getView checks the type of each item to decide how to
 * read its tag. Items of any other type leave the text the recycled row last showed. setList swaps
 * the list without calling notifyDataSetChanged, so the caller must do that for the change to be
 * drawn.
 */
package com.telrevex.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.models.SecondLevelTag;
import com.telrevex.models.ThirdLevelTag;
import com.telrevex.utils.Utilities;

import java.util.List;

public class FNSVideoSecondLevelAdaptor extends BaseAdapter
{

    Context context;
    /**
     * Raw List, so any object type can be stored; only the two tag types produce text.
     */
    List tabListData;

    public FNSVideoSecondLevelAdaptor(Context context, List tabListData) {
        this.context = context;
        this.tabListData = tabListData;
    }

    public void setList(List tabListData) {
        this.tabListData = tabListData;
    }

    @Override
    public int getCount() {
        return tabListData.size();
    }

    @Override
    public Object getItem(int position) {
        return tabListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            // The context must be an Activity, because it is cast for the inflater and again for
            // the typeface helper.
            LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
            convertView = layoutInflater.inflate(R.layout.layout_video_child, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.videoTitle);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Utilities.setTypeface(viewHolder.titleTextView, context.getResources().getString(R.string.Lato_Bold), (Activity) context);


        // getItem is looked up again in each branch. Both tag types expose getTag, which is read
        // only after the matching cast.
        if (getItem(position) instanceof SecondLevelTag)
        {
            SecondLevelTag item = (SecondLevelTag) getItem(position);
            viewHolder.titleTextView.setText(item.getTag());
        }
        else if (getItem(position) instanceof ThirdLevelTag)
        {
            ThirdLevelTag item = (ThirdLevelTag) getItem(position);
            viewHolder.titleTextView.setText(item.getTag());
        }

        return convertView;
    }

    private class ViewHolder {
        TextView titleTextView;
    }




}
