package com.allator.traveller;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Expandable adapter for TVlinks. Groups are the "Links" folder names, children are FolderItems
 * ids. A child row shows the item's title in desc and holds its URL in link, which TVlinks reads
 * on a child click.
 */
public class AdapterLinks extends BaseExpandableListAdapter {
    private Context context;
    private List<String> expandableListTitle;
    private HashMap<String, List<String>> expandableListDetail;
    private DroidDatabaseHelper db;

    public AdapterLinks(Context context, List<String> expandableListTitle, HashMap<String, List<String>> expandableListDetail) {
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
        db = new DroidDatabaseHelper(context);
    }

    @Override
    public int getGroupCount() {
        return expandableListTitle.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return expandableListDetail.get(expandableListTitle.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return expandableListTitle.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Group and child rows are recycled separately, so a group row always carries a group
        // holder.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lv_linkgroup, null);
            holder = new ViewHolder();
            holder.lGroup = (TextView) convertView.findViewById(R.id.linkGroup);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.lGroup.setText("" + getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lv_linkitem, null);
            holder = new ViewHolder();
            holder.lTitle = (TextView) convertView.findViewById(R.id.desc);
            holder.lLink = (TextView) convertView.findViewById(R.id.link);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The child is the item id as text (c_ItemId from crsFolderItems).
        String sItemId = "" + getChild(groupPosition, childPosition);
        String sTitle = "";
        String sWww = "";

        Cursor crsItem = db.crsFolderItem(Integer.parseInt(sItemId));
        // An id with no row leaves the title and link blank.
        if (crsItem.moveToFirst()) {
            sTitle = Util.nvls(crsItem.getString(crsItem.getColumnIndex("c_Title")), "");
            sWww = Util.nvls(crsItem.getString(crsItem.getColumnIndex("c_www")), "");
        }
        crsItem.close();

        holder.lTitle.setText(sTitle);
        holder.lLink.setText(sWww);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Must be true, or ExpandableListView never calls TVlinks' child click listener.
        return true;
    }

    private class ViewHolder {
        TextView lGroup;
        TextView lTitle;
        TextView lLink;
    }
}
