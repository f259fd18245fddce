/*
 * Lists a trip's packing items as rows and reuses recycled rows through a holder in the row tag.
 * For each item it shows the ids and name, and a tick or a cross from the packing status. It then
 * reads the pack mode from shared preferences to decide which of the three row buttons are
 * visible. Finally it tags each button with the item's trip, item and trip-item ids.
 */
package com.allator.traveller;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public class AdapterTripItem extends ArrayAdapter {

    /**
     * This list is shared with the superclass, and its elements must be TripItem objects.
     */
    private ArrayList<TripItem> tripitem;
    private Context context;

    public AdapterTripItem(Context context, int ipackid, ArrayList objects) {
        super(context, ipackid, objects);
        this.context = context;
        this.tripitem = objects;
    }
    @NonNull
    @Override
    public View getView(int position, View convertview, @NonNull ViewGroup parent) {

        View view = convertview;
        AdapterTripItem.ViewHolder viewHolder;

        if (view == null) {

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = layoutInflater.inflate(R.layout.lv_packing, null);

            viewHolder = new AdapterTripItem.ViewHolder();
            viewHolder.piTId = (TextView) view.findViewById(R.id.tripId);
            viewHolder.piIId = (TextView) view.findViewById(R.id.itemId);
            viewHolder.piTIId = (TextView) view.findViewById(R.id.tiId);
            viewHolder.piItem = (TextView) view.findViewById(R.id.tvItem);
            viewHolder.piStatus = (TextView) view.findViewById(R.id.tvStatus);
            viewHolder.piIcon = (ImageView) view.findViewById(R.id.icon);
            viewHolder.pi1 = (Button) view.findViewById(R.id.icon1);
            viewHolder.pi2 = (Button) view.findViewById(R.id.icon2);
            viewHolder.pi3 = (Button) view.findViewById(R.id.icon3);

            view.setTag(viewHolder);

        } else {
            viewHolder = (AdapterTripItem.ViewHolder) view.getTag();
        }

        TripItem tripItemList = tripitem.get(position);

        viewHolder.piTId.setText(""+tripItemList.getTripid());
        viewHolder.piIId.setText(""+tripItemList.getItemid());
        viewHolder.piTIId.setText(""+tripItemList.getTIid());
        viewHolder.piItem.setText(""+tripItemList.getItem());
        String vDefault = "Not Packed";
        // Util.ifnull gets "Not Packed" as the fallback. The resulting text drives both the status
        // label and the icon switch below.
        String vStatus = Util.ifnull(""+tripItemList.getStatus(), vDefault);

        viewHolder.piStatus.setText(vStatus);

        // "Packed" gives a green tick, "Not Packed" a red cross, and any other status no icon. Id
        // 0 clears the icon so a recycled row drops its old one.
        switch (vStatus) {
            case "Packed" :
                viewHolder.piIcon.setImageResource(R.drawable.greentick);
                break;
            case "Not Packed" :
                viewHolder.piIcon.setImageResource(R.drawable.redcross);
                break;
            default :
                viewHolder.piIcon.setImageResource(0);
                break;
        }

        SharedPreferences prefs;
        // The preferences are read on every getView call, so a new "PackMode" shows the next time
        // rows are bound.
        prefs = context.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
        // A "PackMode" value must be stored before the list is shown, because the lookup defaults
        // to null and equals is then called on the result.
        String vPackMode = prefs.getString("PackMode", null);

        // "NOT_PACKED" shows the first two buttons and hides the third; any other mode shows only
        // the third. INVISIBLE keeps each hidden button's space in the layout.
        if (vPackMode.equals("NOT_PACKED")) {
            viewHolder.pi1.setVisibility(View.VISIBLE);
            viewHolder.pi2.setVisibility(View.VISIBLE);
            viewHolder.pi3.setVisibility(View.INVISIBLE);

        } else {
            viewHolder.pi1.setVisibility(View.INVISIBLE);
            viewHolder.pi2.setVisibility(View.INVISIBLE);
            viewHolder.pi3.setVisibility(View.VISIBLE);
        }
        // The tags are rewritten on every call because a recycled row's buttons still hold the
        // previous item's ids. Each id is stored as a String under the tripId, itemId and tiId
        // keys.
        viewHolder.pi1.setTag(R.id.tripId,tripItemList.getTripid()+"");
        viewHolder.pi1.setTag(R.id.itemId,tripItemList.getItemid()+"");
        viewHolder.pi1.setTag(R.id.tiId,tripItemList.getTIid()+"");
        viewHolder.pi2.setTag(R.id.tripId,tripItemList.getTripid()+"");
        viewHolder.pi2.setTag(R.id.itemId,tripItemList.getItemid()+"");
        viewHolder.pi2.setTag(R.id.tiId,tripItemList.getTIid()+"");
        viewHolder.pi3.setTag(R.id.tripId,tripItemList.getTripid()+"");
        viewHolder.pi3.setTag(R.id.itemId,tripItemList.getItemid()+"");
        viewHolder.pi3.setTag(R.id.tiId,tripItemList.getTIid()+"");

        return view;
    }

    private class ViewHolder {

        TextView piTId;
        TextView piIId;
        TextView piTIId;
        TextView piItem;
        TextView piStatus;
        ImageView piIcon;
        Button pi1;
        Button pi2;
        Button pi3;
    }
}
