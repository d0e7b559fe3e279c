/*
 * Shows role filter options, each with a title-case label, an optional icon looked up by role name
 * and a background that marks the selected role. getView inflates a fresh row on every call and
 * ignores convertView. It then hides the divider on the last row and asks getRoleText to turn the
 * upper-case role codes into labels.
 */
package com.telrevex.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrevex.R;
import com.telrevex.models.Role;
import com.telrevex.utils.Utilities;

import java.util.ArrayList;
import java.util.Map;

public class CustomFilterListAdapter extends BaseAdapter {

    ArrayList<Role> roleArrayList;
    private LayoutInflater inflater= null;
    Activity context;
    /**
     * Maps role names to drawable ids; a name missing from the map keeps the layout's default
     * icon.
     */
    Map<String, Integer> imgIds;

    public  CustomFilterListAdapter(Activity context, ArrayList<Role> roleArrayList, Map<String, Integer> imgIds){
        this.context = context;
        this.roleArrayList = roleArrayList;
        this.imgIds = imgIds;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return roleArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return roleArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        // A new row is inflated for every position, so no state carries over between rows.
        View v = inflater.inflate(R.layout.filter_dialog_list_item,null);
        holder = new ViewHolder();
        holder.filterTypeTextView = (TextView)v.findViewById(R.id.filterTypeTextView);
        holder.filterTypeImageView = (ImageView)v.findViewById(R.id.filterTypeImageView);
        holder.dividerView = v.findViewById(R.id.dividerView);
        Utilities.setTypeface(holder.filterTypeTextView,context.getResources().getString(R.string.Lato_Regular),context);
        v.setTag(holder);
        Role roleItem = (Role) getItem(position);

        // Only the last row loses its divider; for example, with five roles, position 4 hides it.
        if(position == getCount() -1){
            holder.dividerView.setVisibility(View.INVISIBLE);
        }

        // The same role name serves as the key for both the label and the icon lookup.
        holder.filterTypeTextView.setText(getRoleText(roleArrayList.get(position).getName()));
        if(imgIds.get(roleArrayList.get(position).getName())!=null) {
            holder.filterTypeImageView.setImageResource(imgIds.get(roleArrayList.get(position).getName()));
        }
        // The selected role gets the divider color as background, and every other row gets white.
        if(!roleItem.isSelectedUserRole()){
            v.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else{
            v.setBackgroundColor(context.getResources().getColor(R.color.list_divider_color));
        }
        return  v;

    }
    static class ViewHolder{
        TextView filterTypeTextView;
        ImageView filterTypeImageView;
        View dividerView;

    }
    /**
     * Returns null for any name not listed, which leaves the label empty; a null name throws
     * NullPointerException in the string switch.
     */
    private String getRoleText(String name) {
        String text=null;
        ViewHolder holder = new ViewHolder();
        switch (name){
            case "ALL":
                text="All";
                break;
            case "OWNER":
                text="Owner";
                break;
            case "COACH":
                text="Coach";
                break;
            case "ATHLETE":
                text="Athlete";
                break;
            case "MARKETING":
                text="Marketing";
                break;
            case "HEAD COACH":
                text="Head Coach";
                break;
            case "LEAD COACH":
                text="Lead Coach";
                break;
            case "OPERATION MANAGER":
                text="Operation Manager";
                break;
            case "SUPPORT COACH":
                text="Support Coach";
                break;
        }

        return text;

    }
}
