/*
 * Shows a list of settings entries, with each row an icon and a bold label taken from the Settings
 * item at the same position.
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
import com.telrevex.fragments.SettingsFragment;
import com.telrevex.models.Settings;
import com.telrevex.utils.SharedPreferenceData_;
import com.telrevex.utils.Utilities;

import java.util.List;

public class SettingsAdapter extends BaseAdapter{

	Context context;
	LayoutInflater inflater;
	TextView settingTextView;
	ImageView settingImageView;
	SettingsFragment settingFragment;
	List<Settings> dataItems;
	SharedPreferenceData_ sharedPreferenceData;
	
	public SettingsAdapter(Context context, List<Settings> dataItems, SettingsFragment settingFragment) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.settingFragment = settingFragment;
		this.dataItems = dataItems;
		sharedPreferenceData = new SharedPreferenceData_(context);
	}

	@Override
	public int getCount() {
		return dataItems.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position rather than the Settings object, and getItemId returns 0 for every
		// row, so the position is the only thing that identifies a row.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		
		// Recycled rows are reused, but their child views are looked up again on every call and
		// stored in shared fields, which therefore hold the most recently bound row.
		View view = convertView;
		
		if (view == null) {
			view = inflater.inflate(R.layout.settings_list_item_layout, parent, false);
		}
		settingTextView = (TextView) view.findViewById(R.id.settingItemTextView);
		settingImageView = (ImageView) view.findViewById(R.id.settingIconImageView);
		
		// The cast requires the context to be an Activity.
		Utilities.setTypeface(settingTextView, context.getResources().getString(R.string.Lato_Bold), (Activity) context);
		settingImageView.setImageResource(dataItems.get(position).getImage());

		settingTextView.setText(dataItems.get(position).getSettings());
		return view;
	}
}
