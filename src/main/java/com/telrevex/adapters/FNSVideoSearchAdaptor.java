/*
 * Shows a list of strings, one title per layout_video_child row, and narrows it with a
 * case-insensitive substring search. Count and items are always read from tabListData. The filter
 * keeps its own copy of the list, taken when getFilter is first called, and on publish writes its
 * matches into the adapter's filteredList before redrawing. Because filteredList is always the
 * same list object as tabListData, published results change the rows shown.
 */
package com.telrevex.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.utils.Utilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FNSVideoSearchAdaptor extends BaseAdapter implements Filterable {

    Context context;
    List<String> tabListData;
    List<String> filteredList;
    CustomFilter customFilter;

    public FNSVideoSearchAdaptor(Context context, List<String> tabListData) {
        this.context = context;
        this.tabListData = tabListData;
        // Both fields now refer to one list object, not to two copies.
        this.filteredList = tabListData;
    }

    public void setList(List<String> tabListData) {
        // Replaces tabListData and filteredList together, and drops the filter so the next
        // getFilter call copies the new strings.
        this.tabListData = tabListData;
        this.filteredList = tabListData;
        this.customFilter = null;
    }

    @Override
    public int getCount() {
        return tabListData.size();
    }

    @Override
    public String getItem(int position) {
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
            // The context must be an Activity, because it is cast both for the inflater and for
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

        String item = getItem(position);
        viewHolder.titleTextView.setText(item);

        return convertView;
    }

    private class ViewHolder {
        TextView titleTextView;
    }


    @Override
    public Filter getFilter() {
        // The filter is created once per list and copies tabListData at that moment; later changes
        // to that list do not reach it.
        if (customFilter == null) {
            customFilter = new CustomFilter(this, tabListData);
        }
        return customFilter;
    }


    public class CustomFilter extends Filter {
        private final List<String> tabListData;
        private final List<String> filteredList;
        private final FNSVideoSearchAdaptor adapter;

        public CustomFilter(FNSVideoSearchAdaptor adapter, List<String> tabListData) {
            this.adapter = adapter;
            // The copy means that clearing and refilling filteredList below never touches the
            // source strings.
            this.tabListData = new ArrayList(tabListData);
            this.filteredList = new ArrayList();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Each run fills and returns a new list, so results.values is never shared between
            // runs.
            final List<String> filteredList = new ArrayList<>();
            final FilterResults filterResults = new FilterResults();
            // An empty query restores every item. Otherwise the query is lowercased and trimmed:
            // for example, " Yoga " becomes "yoga" and matches "Morning YOGA flow".
            if (constraint.length() == 0) {
                filteredList.addAll(tabListData);
            } else {
                final String filterPattern = constraint.toString().toLowerCase().trim();
                //iterate through the list
                for (final String user : tabListData) {
                    if (user.toLowerCase().contains(filterPattern)) {
                        filteredList.add(user);
                    }
                }
            }
            filterResults.values = filteredList;
            filterResults.count = filteredList.size();
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clears and refills the adapter's filteredList in place instead of reassigning it, so
            // every holder of that list object sees the change.
            adapter.filteredList.clear();
            adapter.filteredList.addAll((Collection) results.values);
            adapter.notifyDataSetChanged();
        }
    }

}
