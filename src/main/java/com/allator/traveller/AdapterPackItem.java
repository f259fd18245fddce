/*
 * Shows one row per PackItem in a list view, with its id, a bulleted item name and its category
 * id. The row's child views are found once, kept in a ViewHolder set as the view's tag, and used
 * again for recycled rows.
 */
package com.allator.traveller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class AdapterPackItem extends ArrayAdapter {

    private Context context;
    private ArrayList<PackItem> packitem;

    /**
     * The list is shared by reference with ArrayAdapter, which uses it for the row count, and
     * getView reads PackItem objects from it by position.
     */
    public AdapterPackItem(Context context, int resource, ArrayList items) {
        super(context, resource, items);
        this.context = context;
        packitem = items;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        AdapterPackItem.ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lv_packitem, null);
            holder = new AdapterPackItem.ViewHolder();
            holder.iId = (TextView)convertView.findViewById(R.id.itemId);
            holder.iItem = (TextView)convertView.findViewById(R.id.tvItem);
            holder.iCat = (TextView)convertView.findViewById(R.id.catId);
            convertView.setTag(holder);
        } else {
            holder = (AdapterPackItem.ViewHolder)convertView.getTag();
        }

        PackItem h = packitem.get(position);
        holder.iId.setText(h.getId()+"");
        // A bullet and a space go before the name, and a null name shows as "• null"; the +"" on
        // the ids turns numbers into digit strings for setText.
        holder.iItem.setText("•"+" "+h.getItem());
        holder.iCat.setText(h.getCatid()+"");
        return convertView;
    }
    private class ViewHolder {
        TextView iId;
        TextView iItem;
        TextView iCat;
    }
}
