/*
 * Shows one row per PackCat, with its id, a bulleted category name, an "Auto" marker and an item
 * count worded in singular or plural. Child views are cached in a ViewHolder stored as the row's
 * tag and reused when the list recycles a row, so each text is written again on every call.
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

public class AdapterPackCat extends ArrayAdapter {

    private Context context;
    private ArrayList<PackCat> packcat;

    /**
     * items is kept both here and in ArrayAdapter as one list reference; it must contain only
     * PackCat objects.
     */
    public AdapterPackCat(Context context, int resource, ArrayList items) {
        super(context, resource, items);
        this.context = context;
        packcat = items;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.lv_packcat, null);
            holder = new ViewHolder();
            holder.cId = (TextView)convertView.findViewById(R.id.categId);
            holder.cCateg = (TextView)convertView.findViewById(R.id.tvCateg);
            holder.cCount = (TextView)convertView.findViewById(R.id.tvCount);
            holder.cAuto = (TextView)convertView.findViewById(R.id.tvAuto);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        PackCat h = packcat.get(position);
        holder.cId.setText(h.getId()+"");
        // The category gets a bullet and a space in front, and a null category shows as "• null".
        holder.cCateg.setText("•"+" "+h.getCateg());

        String sAuto = h.getAuto()+"";
        String x = "Yes";
        // Matching is exact, so "yes" or a null value shows nothing; the else branch also clears
        // an "Auto" left over from a recycled row.
        if ( ( sAuto ).equals( x ) ) {
            holder.cAuto.setText("Auto");
        } else {
            holder.cAuto.setText("");
        }

        // The r == 1 test unboxes r, so the count must not be null. 1 gives "(1 item)", while 0
        // and 3 give "(0 items)" and "(3 items)".
        Integer r = h.getCount();
        if ( r == 1) {
            holder.cCount.setText("(" + r.toString() + " item)" );
        } else {
            holder.cCount.setText("(" + r.toString() + " items)" );
        }
        return convertView;
    }
    private class ViewHolder {
        TextView cId;
        TextView cCateg;
        TextView cCount;
        TextView cAuto;
    }
}
