package com.allator.traveller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * Lists attractions of the trip stored in "MY_PREFS_NAME". Tapping a row opens form_Attr for that
 * attraction.
 */
public class LVsights extends MenuClassTrip  {

    private AdView mAdView;
    AdapterSights adapterSights = null;
    ListView listView = null;

    DroidDatabaseHelper db = null;                // DATABASE HANDLER OBJECT
    ArrayList<Sights> sights = null;                // ARRAY LIST TO STORE ATTRACTION SIGHT RECORDS

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvsights);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // -------------------------- GET TRIP DETAILS FROM SHARED PREFERENCE
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);

        db = new DroidDatabaseHelper(this);                    // GET A HANDLER TO DATABASE
                                                                // SHOW THE TRIP ON SCREEN
        String tripName = prefs.getString("TripName", null);
        // These keys hold the current trip, written when a trip is selected, for example in
        // LVsaving.
        String tripId = prefs.getString("TripId", null);
        String tripStart = prefs.getString("TripStart", null);
        String tripEnd = prefs.getString("TripEnd", null);
        String tripStatus = prefs.getString("TripStatus", null);


        TextView id = findViewById(R.id.tripName);
        id.setText(tripName);
        id = findViewById(R.id.tripId);
        id.setText(tripId);
        id = findViewById(R.id.tripStart);
        id.setText(tripStart);
        id = findViewById(R.id.tripEnd);
        id.setText(tripEnd);
        id = findViewById(R.id.tripStatus);
        id.setText(tripStatus);

        // parseInt throws NumberFormatException if "TripId" is absent or not numeric, so a trip
        // must be selected before this screen opens.
        Integer thisTripId = Integer.parseInt(tripId);
/// CREATE LIST AND ASSIGN TO LIST VIEW
        sights = db.getSights(thisTripId);  // QUERY THE DB AND GET DATA INTO ARRAY LIST
        adapterSights = new AdapterSights(this, R.layout.lv_sights, sights);    // MAKE AN ADAPTER USING THE ARRAY LIST
        listView = findViewById(R.id.simpleTripView);          // GET HANDLER TO LIST VIEW
        listView.setAdapter(adapterSights);                                // USE THE ADAPTER IN LIST VIEW

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // -------------------------- GET DATA FROM LIST VIEW COLUMN
                TextView attrId = view.findViewById(R.id.attrId);
                // The attraction id comes from the row's attrId text view, not from position or
                // id.
                String objAttrId = attrId.getText().toString();

                String tripStatus = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).getString("TripStatus", null);

                // -------------------------- WRITE ATTRACTION DETAILS INTO SHARED PREFERENCE
                SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // form_Attr finds the attraction only through "AttrId". commit() stores it before
                // the activity starts.
                editor.putString("AttrId", objAttrId);
                editor.commit();

                Intent intent = new Intent(LVsights.this, form_Attr.class);
                intent.putExtra("MODE","EXISTING");
                startActivity(intent);
            }
        });

    } // OnCreate ends here




}
