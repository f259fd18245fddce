/*
 * Shows one row per PayMeth, with its id and method name, reusing recycled rows through a
 * ViewHolder kept in the view's tag.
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

public class AdapterPayMeth extends ArrayAdapter {
    private Context context;
    private ArrayList<PayMeth> paymeth;

    /**
     * items is the list ArrayAdapter counts from, by the same reference; each element must be a
     * PayMeth.
     */
    public AdapterPayMeth(Context context, int resource, ArrayList items) {
        super(context, resource, items);
        this.context = context;
        paymeth = items;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        AdapterPayMeth.ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lv_methods, null);
            holder = new AdapterPayMeth.ViewHolder();
            holder.mId = (TextView)convertView.findViewById(R.id.methid);
            holder.mMeth = (TextView)convertView.findViewById(R.id.method);
            convertView.setTag(holder);
        } else {
            holder = (AdapterPayMeth.ViewHolder)convertView.getTag();
        }

        PayMeth h = paymeth.get(position);
        // Adding "" gives setText a string, so a numeric id shows as digits instead of being
        // looked up by setText(int) as a string resource id.
        holder.mId.setText(h.getid()+"");
        holder.mMeth.setText(h.getpaymeth()+"");
        return convertView;
    }
    private class ViewHolder {
        TextView mId;
        TextView mMeth;
    }
}
