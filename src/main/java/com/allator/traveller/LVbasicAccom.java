/*
 * Shows the accommodation list for the trip whose details are stored in the shared preferences
 * file, and opens the accommodation form for a tapped row or a new entry. onCreate reads the trip
 * fields, fills the header, loads the rows from the database by trip key and binds them through
 * the adapter. Tapping a row stores its key under AccomId and then opens the form in EXISTING
 * mode; gotoFormBasicAccom opens the same form in NEW mode.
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

public class LVbasicAccom extends MenuClassTripB {
    private AdView mAdView;

    AdapterBasicAccom adapterBasicAccom = null;
    ListView listView = null;
    DroidDatabaseHelper db = null;
    ArrayList<AccomBasic> accomBasic = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("LVbasicAccom", "####");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvbasic_accom);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        db = new DroidDatabaseHelper(this);
        //Get the stored selections
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String tName = prefs.getString("TripName", null);
        // TripId must hold a numeric string, because Integer.parseInt below throws on null or
        // non-numeric text and stops onCreate.
        String tInt = prefs.getString("TripId", null);
        String tStart = prefs.getString("TripStart", null);
        String tEnd = prefs.getString("TripEnd", null);
        ((TextView)findViewById(R.id.tripName)).setText(tName) ;
        ((TextView)findViewById(R.id.tripId)).setText(tInt) ;
        ((TextView)findViewById(R.id.tripStart)).setText(tStart) ;
        ((TextView)findViewById(R.id.tripEnd)).setText(tEnd) ;
        // Load the list of activities
        Integer tInt2 = Integer.parseInt(tInt);
        accomBasic = db.arrAccomBasic(tInt2);
        // Each row uses the lv_basicaccom layout, and the click handler below relies on that
        // layout containing an accomId view.
        adapterBasicAccom = new AdapterBasicAccom(this, R.layout.lv_basicaccom,  accomBasic);
        listView = (ListView) findViewById(R.id.simpleTripView);
        listView.setAdapter(adapterBasicAccom);
        // Handler for clicking on a list item
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Get item detail under the key so i can open this form with data
                String aTxt  = ((TextView) view.findViewById(R.id.accomId)).getText().toString();
                // Save the selected accom key to shared pref
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                // The key is passed through preferences, not the intent, and commit writes it
                // synchronously, so it is saved before startActivity runs.
                editor.putString("AccomId", aTxt);
                editor.commit();
                // Do the activity for this accomodation
                Intent myIntent = new Intent(LVbasicAccom.this, form_basicAccom.class);
                myIntent.putExtra("MODE","EXISTING");
                startActivity(myIntent);
            }
        });
    }


    public void gotoFormBasicAccom(View view) {
        // Open the form to add a new Accommodation
        Intent myIntent = new Intent(this, form_basicAccom.class);
        // Nothing is written to AccomId here, so a key left from an earlier tap stays in
        // preferences.
        myIntent.putExtra("MODE","NEW");
        startActivity(myIntent);
    }


}
