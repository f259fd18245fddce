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

/**
 * Itinerary of the stored trip. Each row opens the transport, accommodation or attraction form for
 * that entry.
 */
public class LVbasicItin extends MenuClassTripB {
    private AdView mAdView;
    AdapterBasicItin adapterBasicItin = null;
    ListView listView = null;
    DroidDatabaseHelper db = null;
    ArrayList<Itin> itin = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvbasic_itin);
        Log.d("LVbasicItin", "#### onCreate");
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Get the stored selections
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String tName =  prefs.getString("TripName", null );
        String tInt = prefs.getString("TripId",null );
        String tStart = prefs.getString("TripStart",null );
        String tEnd = prefs.getString("TripEnd",null );
        // TripId must hold a decimal integer, or parseInt throws before the database helper is
        // created.
        Integer tId = Integer.parseInt(tInt);  // ID is the db key unique for trips
        db = new DroidDatabaseHelper(this);
        // Check to see if we have a UUID for trip
        // If not this is an old trip then create the entry and use
        db.checkTripUUID(tId);

        ((TextView)findViewById(R.id.tripName)).setText(tName) ;
        ((TextView)findViewById(R.id.tripId)).setText(tInt) ;
        ((TextView)findViewById(R.id.tripStart)).setText(tStart) ;
        ((TextView)findViewById(R.id.tripEnd)).setText(tEnd) ;

        // Load the Itinerary list
        Integer tInt2 = Integer.parseInt(tInt);
        itin = db.getItinBasic(tInt2);
        Log.d("LVbasicItin", "#### tId="+tInt);
        // create the adapter for the list
        adapterBasicItin = new AdapterBasicItin(this, R.layout.lv_basicitin,  itin);
        listView = (ListView) findViewById(R.id.simpleTripView);
        listView.setAdapter(adapterBasicItin);
        // Handler for clicking on a list item
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Get the key for the data
                // Save the key for the data
                // Get the object type Transport / accom / attract and goto that object type
                // Pass extra MODE EXISTING
                String aTxt  = ((TextView) view.findViewById(R.id.gotoid)).getText().toString();
                // gotoobj gives the row's type and gotoid its key. The key is saved under a
                // different preference name for each type.
                String aTyp = ((TextView) view.findViewById(R.id.gotoobj)).getText().toString();
                // Get the trip status
                String cStat = prefs.getString("TripStatus",null );
                // Save the selected  key to shared pref
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                // Any type other than the three below is ignored: nothing is saved and no form
                // opens.
                switch (aTyp) {
                    case "TRANSPORT":
                        editor.putString("TransId", aTxt);
                        editor.commit();
                        // Do the activity for this transport
                        Intent myIntent = new Intent(LVbasicItin.this, form_basicTransport.class);
                        myIntent.putExtra("MODE","EXISTING");
                        // FROM ITIN marks that the form was opened from the itinerary rather than
                        // from its own list.
                        myIntent.putExtra("FROM","ITIN");
                        startActivity(myIntent);
                        break;
                    case "ACCOM":
                        editor.putString("AccomId", aTxt);
                        editor.commit();
                        Intent myIntent2 = new Intent(LVbasicItin.this, form_basicAccom.class);
                        myIntent2.putExtra("MODE","EXISTING");
                        myIntent2.putExtra("FROM","ITIN");
                        startActivity(myIntent2);
                        break;
                    case "ATTRACTION":
                        editor.putString("AttrId", aTxt);
                        editor.commit();
                        Intent myIntent3 = new Intent(LVbasicItin.this, form_basicAttr.class);
                        myIntent3.putExtra("MODE","EXISTING");
                        myIntent3.putExtra("FROM","ITIN");
                        startActivity(myIntent3);
                        break;
                }            }
        });
    }

    /**
     * Opens the selected trip's own form with MODE EXISTING.
     */
    public void gotoFormTripE(View view) {
        // Call contents of selected trip
        Intent myIntent = new Intent(this, form_basicTrip.class);
        myIntent.putExtra("MODE","EXISTING");
        startActivity(myIntent);
    }

    public void gotoLVTransport(View view) {
        // Call Basic Transportation
        Intent myIntent = new Intent(this, LVbasicTransport.class);
        startActivity(myIntent);
    }

    public void gotoLVHotels(View view) { // Call Basic Accommodation
        Intent myIntent = new Intent(this, LVbasicAccom.class);
        startActivity(myIntent);
    }

    public void gotoLVAttr(View view) { // Call Basic Attractions/Activities
        // LVbasicAttr calls equals on SelFirst without a null check, so the flag is set here
        // before opening. SelCity is reset to ALL on every entry.
        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        editor.putString("SelCity", "ALL");
        editor.putString("SelFirst", "Yes");
        editor.commit();
        Intent myIntent = new Intent(this, LVbasicAttr.class);
        startActivity(myIntent);
    }

    public void gotoLVNotes(View view) { // Call Basic Notes
        Intent myIntent = new Intent(this, LVbasicNotes.class);
        startActivity(myIntent);
    }
}
