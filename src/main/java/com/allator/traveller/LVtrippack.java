/*
 * Shows a trip's packing list filtered by a packed or not-packed mode and records a status for
 * each item. onCreate reads the trip header and "PackMode" from "MY_PREFS_NAME" and shows the
 * button that switches to the other mode. It then loads rows with db.arrTripItem for that trip and
 * mode. The toggle handlers rewrite PackMode, and the three item handlers store "Packed", "N/A" or
 * "Not Packed" for one item using keyed tags read from the tapped button. Every handler then
 * relaunches this activity so onCreate rebuilds the list from the database.
 */
package com.allator.traveller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class LVtrippack extends MenuClassTrip {

    AdapterTripItem adapterTripItem = null ;
    ListView listView = null ;
    DroidDatabaseHelper db = null ;
    ArrayList<TripItem> tripitem = null ;
    private AdView mAdView;
    /**
     * Mode toggle buttons. Only one is visible at a time: the one that leads to the list not
     * currently shown.
     */
    Button bShowP, bShowNP ;
    TextView tvHead1 ;
    /**
     * PackMode as read in onCreate; it decides both which toggle is visible and which mode is
     * passed to arrTripItem.
     */
    String vmode ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvtrippack);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);

        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String tname = prefs.getString("TripName",null);
        String tripid = prefs.getString("TripId",null);
        String ttstart = prefs.getString("TripStart",null);
        String ttend = prefs.getString("TripEnd",null);
        String tstatus = prefs.getString("TripStatus",null);

        TextView t1 = findViewById(R.id.tripName);
        t1.setText(tname);
        TextView t2 = findViewById(R.id.tripId);
        t2.setText(tripid);
        TextView t10 = findViewById(R.id.tripStart);
        t10.setText(ttstart);
        TextView t11 = findViewById(R.id.tripEnd);
        t11.setText(ttend);
        TextView t12 = findViewById(R.id.tripStatus);
        t12.setText(tstatus);

        // "PackMode" is stored wherever a trip is handed to the trip screens.
        vmode = prefs.getString("PackMode",null);
        Log.d("LVtrippack","#### PackMode="+vmode);

        bShowP = findViewById(R.id.bt_showp);
        bShowNP = findViewById(R.id.bt_shownp);

        // PackMode must be non-null here, or equals throws NullPointerException. "NOT_PACKED"
        // shows bShowP and hides bShowNP; any other value, "PACKED" included, does the reverse.
        // INVISIBLE keeps the hidden button's layout space.
        if (vmode.equals("NOT_PACKED")) {
               bShowP.setVisibility(View.VISIBLE);
               bShowNP.setVisibility(View.INVISIBLE);
           } else {
               bShowP.setVisibility(View.INVISIBLE);
               bShowNP.setVisibility(View.VISIBLE);
         }

        // Trip id and mode both go to the query, so the rows depend on the chosen mode. TripId
        // must parse as an integer or this line throws.
        tripitem = db.arrTripItem(Integer.parseInt(tripid), vmode);
        adapterTripItem = new AdapterTripItem(this,R.layout.lv_packing, tripitem);
        listView = findViewById(R.id.simpleTripView);
        listView.setAdapter( adapterTripItem );
    }

    /**
     * Stores "PACKED" and relaunches. commit() writes synchronously, so the new instance reads the
     * updated mode in its onCreate. The current instance is not finished.
     */
    public void gotoShowP(View v){
        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        editor.putString("PackMode", "PACKED");
        editor.commit();
        Intent intent = new Intent(LVtrippack.this, LVtrippack.class);
        startActivity(intent);
    }

    /**
     * Mirror of gotoShowP that stores "NOT_PACKED", so the next onCreate shows bShowP.
     */
    public void gotoShowNP(View v){
        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        editor.putString("PackMode", "NOT_PACKED");
        editor.commit();
        Intent intent = new Intent(LVtrippack.this, LVtrippack.class);
        startActivity(intent);
    }

    public void gotoItemPack(View v){
        String vtripid, vitemid, vtiid ;
        // v.findViewById returns v itself when its id matches, so these three reads take the keyed
        // tags of the tapped icon1 button. toString throws NullPointerException if a tag is
        // absent.
        vtripid = ((Button) v.findViewById(R.id.icon1)).getTag(R.id.tripId).toString();
        vitemid = ((Button) v.findViewById(R.id.icon1)).getTag(R.id.itemId).toString();
        vtiid = ((Button) v.findViewById(R.id.icon1)).getTag(R.id.tiId).toString();
        // a trip item id of "0" means the item has no stored row yet
        if (vtiid.equals("0")) {
            // Example: tags tripId "5", itemId "12" and tiId "0" insert a new row (5, 12,
            // "Packed"). With tiId "37" the else branch updates row 37 with the same values
            // instead.
            db.insertTripItem(Integer.parseInt(vtripid),Integer.parseInt(vitemid),"Packed");
        }
            else {
            db.updateTripItem(Integer.parseInt(vtiid),
                              Integer.parseInt(vtripid),
                              Integer.parseInt(vitemid),
                              "Packed");
        }
        // Relaunching runs onCreate again, so the list is reloaded from the database with the new
        // status.
        Intent intent = new Intent(LVtrippack.this, LVtrippack.class);
        startActivity(intent);
    }

    /**
     * Same flow as gotoItemPack, but it reads the tags from icon2 and stores "N/A".
     */
    public void gotoItemNA(View v){
        String vtripid, vitemid, vtiid ;
        vtripid = ((Button) v.findViewById(R.id.icon2)).getTag(R.id.tripId).toString();
        vitemid = ((Button) v.findViewById(R.id.icon2)).getTag(R.id.itemId).toString();
        vtiid = ((Button) v.findViewById(R.id.icon2)).getTag(R.id.tiId).toString();
        if (vtiid.equals("0")) {
            db.insertTripItem(Integer.parseInt(vtripid),Integer.parseInt(vitemid),"N/A");
        }
        else {
            db.updateTripItem(Integer.parseInt(vtiid),
                    Integer.parseInt(vtripid),
                    Integer.parseInt(vitemid),
                    "N/A");
        }
        Intent intent = new Intent(LVtrippack.this, LVtrippack.class);
        startActivity(intent);
    }

    /**
     * Same flow again, reading the tags from icon3 and storing "Not Packed" through the same
     * insert-or-update choice on tiId.
     */
    public void gotoItemUnpack(View v){
        String vtripid, vitemid, vtiid ;
        vtripid = ((Button) v.findViewById(R.id.icon3)).getTag(R.id.tripId).toString();
        vitemid = ((Button) v.findViewById(R.id.icon3)).getTag(R.id.itemId).toString();
        vtiid = ((Button) v.findViewById(R.id.icon3)).getTag(R.id.tiId).toString();
        if (vtiid.equals("0")) {
            db.insertTripItem(Integer.parseInt(vtripid),Integer.parseInt(vitemid),"Not Packed");
        }
        else {
            db.updateTripItem(Integer.parseInt(vtiid),
                    Integer.parseInt(vtripid),
                    Integer.parseInt(vitemid),
                    "Not Packed");
        }
        Intent intent = new Intent(LVtrippack.this, LVtrippack.class);
        startActivity(intent);
    }

    public void gotoHelp(View v) {
        // Indefinite snackbar closed only by its Dismiss action; the empty listener just gives
        // that action a button.
        Snackbar mySnackbar = Snackbar.make(v, "A packing list will be created from the list of packing categories assigned to the trip.\n\nYou can mark each item as packed or N/A if not required.\n\nYou can also toggle between the Packed List and the NotPacked List via a button.", Snackbar.LENGTH_INDEFINITE);
                mySnackbar.setAction("Dismiss", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        TextView textView = mySnackbar.getView().findViewById(R.id.snackbar_text);
        // The line limit is raised to 25 so the three paragraphs are not clipped to the default
        // few lines.
        textView.setMaxLines(25);
        mySnackbar.show();
    }

}
