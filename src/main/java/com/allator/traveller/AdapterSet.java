/*
 * Shows one row per Settings entry, with its key, its value and a setting text, each in its own
 * TextView. A ViewHolder kept in the row's tag lets recycled rows skip the view lookups.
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

public class AdapterSet extends ArrayAdapter {
    private Context context;
    private ArrayList<Settings> settings;
    /**
     * items is kept by reference both here and in ArrayAdapter, which counts rows from it; every
     * element must be a Settings object.
     */
    public AdapterSet(Context context, int resource, ArrayList items) {
        super(context, resource, items);
        this.context = context;
        settings = items;
    }
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lv_set, null);
            holder = new ViewHolder();
            holder.sKey= (TextView)convertView.findViewById(R.id.tvKey);
            holder.sVal = (TextView)convertView.findViewById(R.id.tvVal);
            holder.sSetting = (TextView)convertView.findViewById(R.id.tvSetting);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        Settings h = settings.get(position);
        // Each getter gets +"", so a null shows as "null" and a number as digits instead of a
        // resource id.
        holder.sKey.setText(h.getKey()+"");
        holder.sVal.setText(h.getKeyval()+"");
        holder.sSetting.setText(h.getSetting()+"");
        return convertView;
    }
    private class ViewHolder {
        TextView sKey;
        TextView sVal;
        TextView sSetting;
    }
}
