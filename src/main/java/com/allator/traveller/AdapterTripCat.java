/*
 * Renders trip-category links as list rows and reuses recycled rows through a holder in the row
 * tag. Each row shows the link id, trip id and category id, plus the category name after a bullet.
 */
package com.allator.traveller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class AdapterTripCat extends ArrayAdapter {

    /**
     * This list is shared with the superclass, and its elements must be TripCat objects.
     */
    private ArrayList<TripCat> tripcat;
    private Context context;

    public AdapterTripCat(Context context, int tripcatid, ArrayList objects) {
        super(context, tripcatid, objects);
        this.context = context;
        this.tripcat = objects;
        }
    @NonNull
    @Override
    public View getView(int position, View convertview, @NonNull ViewGroup parent) {

        View view = convertview;
        AdapterTripCat.ViewHolder viewHolder;

        // Views are inflated and looked up only for a new row; a recycled row brings its holder in
        // its tag.
        if (view == null) {

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = layoutInflater.inflate(R.layout.lv_tripcat, null);

            viewHolder = new AdapterTripCat.ViewHolder();
            viewHolder.tcId = (TextView) view.findViewById(R.id.tripCategId);
            viewHolder.tcTripId = (TextView) view.findViewById(R.id.tripId);
            viewHolder.tcCatId = (TextView) view.findViewById(R.id.catId);
            viewHolder.tcCat = (TextView) view.findViewById(R.id.tvCateg);

            view.setTag(viewHolder);

        } else {
            viewHolder = (AdapterTripCat.ViewHolder) view.getTag();
        }

        TripCat tripCatList = tripcat.get(position);

        viewHolder.tcId.setText(""+tripCatList.getId());
        // Adds a bullet and a space before the name, so a category "Beach" shows as "• Beach".
        viewHolder.tcCat.setText("•"+" "+tripCatList.getCat());
        viewHolder.tcTripId.setText(""+tripCatList.getTripid());
        viewHolder.tcCatId.setText(""+tripCatList.getCatid());

        return view;
    }

    /**
     * Holds the child views of one inflated category row.
     */
    private class ViewHolder {

        TextView tcId;
        TextView tcCat;
        TextView tcTripId;
        TextView tcCatId;

    }
}
