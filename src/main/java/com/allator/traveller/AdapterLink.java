/*
 * Builds the rows of a list of Link records using two layouts: a group row for records whose type
 * is "FOLDER" and an item row for all others. getItemViewType makes that choice. getView inflates
 * the matching layout once per view, keeps its text views in a ViewHolder tag, and on each bind
 * writes the type, an id and a label.
 */
package com.allator.traveller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterLink extends ArrayAdapter {
    private Context context;
    private ArrayList<Link> link;
    public AdapterLink(Context context, int textViewResourceId, ArrayList objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.link = objects;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        // A null type reads as "null" after concatenation and is treated as an item row.
        String typ = "" + link.get(position).gettype();

        if (typ.equals("FOLDER"))
        {
            // This is a Folder
            return 1;
        } else {
            // This is an Item
            return 0;
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int rowType = getItemViewType(position);
        Link i = null;

        View v = convertView;
        ViewHolder holder;

        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (rowType == 0)
            {
                // This is an Item
                v = inflater.inflate(R.layout.lv_linkitem, null);
            }
            else
            {
                // This is a Folder
                v = inflater.inflate(R.layout.lv_linkgroup, null);
            }

            // Initialise the Holder
            holder = new ViewHolder();

            // Both layouts supply type and id views; only item rows look up iDesc and only folder
            // rows look up iGroup, so the unused one stays null in each holder.
            if (rowType == 0) {
                // This is an Item
                holder.iType = (TextView) v.findViewById(R.id.type);
                holder.iID = (TextView) v.findViewById(R.id.id);
                holder.iDesc = (TextView) v.findViewById(R.id.desc);
            } else {
                // This is a Folder
                holder.iType = (TextView) v.findViewById(R.id.type);
                holder.iID = (TextView) v.findViewById(R.id.id);
                holder.iGroup = (TextView) v.findViewById(R.id.linkGroup);
            }
            v.setTag(holder);
        }
        else {
            // Get the Holder
            holder = (ViewHolder) v.getTag();
        }

        i = link.get(position);

        // Item rows show the item id and title; folder rows put the folder id in the same id view
        // and show the folder name.
        if (rowType == 0) {
            // Textviews are <Type> <itemid> <desc>
            holder.iType.setText("" + i.gettype());
            holder.iID.setText("" + i.getitemid());
            holder.iDesc.setText("" + i.gettitle());
        } else {
            holder.iType.setText("" + i.gettype());
            holder.iID.setText(""+i.getfolderid());
            holder.iGroup.setText(""+i.getfolder());
        }

        return v;
    }

    private class ViewHolder {
        TextView iType;
        TextView iID;
        TextView iDesc;
        TextView iGroup;
    }

}
