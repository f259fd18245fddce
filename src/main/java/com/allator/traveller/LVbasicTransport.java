/*
 * Shows the selected trip's header and its basic transport records, and opens form_basicTransport
 * for one record or for a new one. onCreate reads the trip fields saved in the "MY_PREFS_NAME"
 * preferences and fills the header views. It then parses TripId, asks DroidDatabaseHelper for that
 * trip's transport rows and binds them to the list through AdapterBasicTransport. A row tap first
 * stores the row's id under "TransId" and then starts the form with MODE "EXISTING", while
 * gotoFormBasicTransport starts it with MODE "NEW".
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

import java.util.ArrayList;

public class LVbasicTransport extends MenuClassTripB {

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("LVbasicTransport", "####");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvbasic_transport);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Builds a default ad request for the banner; the layout must hold a view with id adView,
        // because findViewById would otherwise return null here.
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);

        // Load trip details
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        // Every key is read with a null default, so a key never written leaves its header view
        // showing empty text.
        String restoredText = prefs.getString("TripName", null);
        String TripId = prefs.getString("TripId", null);
        String TripStart = prefs.getString("TripStart", null);
        String TripEnd = prefs.getString("TripEnd", null);
        String TripStatus = prefs.getString("TripStatus", null);
        ((TextView) findViewById(R.id.tripName)).setText(restoredText);
        ((TextView) findViewById(R.id.tripId)).setText(TripId);
        ((TextView) findViewById(R.id.tripStart)).setText(TripStart);
        ((TextView) findViewById(R.id.tripEnd)).setText(TripEnd);
        ((TextView) findViewById(R.id.tripStatus)).setText(TripStatus);

        // Init ArrayList and construct the listview
        Integer tripId = Integer.parseInt(TripId);
        // TripId must be a decimal string, because Integer.parseInt above throws
        // NumberFormatException on null or non-numeric text; the parsed number selects whose
        // transport rows are returned.
        transportBasic = db.getTransportBasic(tripId);
        adapterBasicTransport = new AdapterBasicTransport(this, R.layout.lv_basictransport, transportBasic);
        listView = findViewById(R.id.simpleTripView);
        listView.setAdapter(adapterBasicTransport);

        // When user taps on transport list
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // The record id is taken from the row's transId text rather than from position, so
                // a row showing 7 stores TransId "7".
                String clickedTransId = ((TextView) row.findViewById(R.id.transId)).getText().toString();

                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                editor.putString("TransId", clickedTransId);
                // commit writes synchronously, so the new TransId is saved before the form
                // activity is started.
                editor.commit();

                Intent intent = new Intent(LVbasicTransport.this, form_basicTransport.class);
                intent.putExtra("MODE", "EXISTING");
                startActivity(intent);
            }
        });
    }

    /**
     * These fields start as null and are only set in onCreate, so nothing may read them before
     * onCreate has run.
     */
    AdapterBasicTransport adapterBasicTransport = null;
    ListView listView = null;
    DroidDatabaseHelper db = null;
    ArrayList<TransportBasic> transportBasic = null;

    /**
     * Unlike a row tap, this writes no TransId, so any value stored earlier stays in the
     * preferences and only MODE "NEW" differs.
     */
    public void gotoFormBasicTransport(View view) {
        Intent intent = new Intent(LVbasicTransport.this, form_basicTransport.class);
        intent.putExtra("MODE", "NEW");
        startActivity(intent);
    }
}
