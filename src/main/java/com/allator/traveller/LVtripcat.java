/*
 * Shows the packing categories assigned to the trip stored in the "MY_PREFS_NAME" preferences
 * file, and opens form_TripCat to add or edit one. onCreate fills the trip header from that file,
 * fetches the categories through db.arrTripCat and binds them with AdapterTripCat. A row tap saves
 * the row's category id as "TripCatId" before launching the form in MODE "EXISTING".
 * gotoFormTripCat launches the same form in MODE "NEW".
 */
package com.allator.traveller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class LVtripcat extends MenuClassTrip {

    AdapterTripCat adapterTripCat = null ;
    ListView listView = null ;
    DroidDatabaseHelper db = null ;
    ArrayList<TripCat> tripcat = null ;
    /**
     * Trip id parsed in onCreate and kept on the instance, though only onCreate reads it.
     */
    int tripIdNumber ;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("LVtripcat","####");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvtripcat);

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

        // parseInt throws if TripId is absent or not a plain integer, so a trip must be selected
        // before this screen starts. A stored "7" becomes 7 and is passed to arrTripCat.
        tripIdNumber = Integer.parseInt(tripid);
        tripcat = db.arrTripCat(tripIdNumber);
        adapterTripCat = new AdapterTripCat(this,R.layout.lv_tripcat, tripcat);
        listView = findViewById(R.id.simpleTripView);
        listView.setAdapter( adapterTripCat );
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> av, View item, int i, long l) {
                        // The category id comes from the tapped row's tripCategId text, not from
                        // position i, so the stored id matches what the adapter displayed.
                        TextView tv = (TextView)item.findViewById(R.id.tripCategId);
                        String tripcatid = tv.getText().toString();
                        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                        editor.putString("TripCatId", tripcatid);
                        // commit() finishes the write synchronously, so TripCatId is already
                        // stored when the form starts; the intent itself carries only MODE.
                        editor.commit();
                        Intent intent = new Intent(LVtripcat.this, form_TripCat.class);
                        intent.putExtra("MODE", "EXISTING");
                        startActivity(intent);
                    }
                });
    }

    /**
     * No TripCatId is written here, so a value left by an earlier row tap remains in the
     * preferences while MODE "NEW" is passed.
     */
    public void gotoFormTripCat(View v){
        Intent intent = new Intent(LVtripcat.this, form_TripCat.class);
        intent.putExtra("MODE", "NEW");
        startActivity(intent);
    }

    public void gotoHelp(View v) {
        // Stays on screen until Dismiss is tapped. The empty listener only makes the Dismiss
        // action appear, and tapping it closes the bar.
        Snackbar mySnackbar = Snackbar.make(v, "When planning a trip, assign the required packing categories to your trip to build your packing list.", Snackbar.LENGTH_INDEFINITE);
                mySnackbar.setAction("Dismiss", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        // The text view's line limit is raised to 15 so the message is not cut to the default
        // couple of lines.
        TextView textView = mySnackbar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(15);
        mySnackbar.show();
    }
}
