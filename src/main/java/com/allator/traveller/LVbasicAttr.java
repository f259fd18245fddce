package com.allator.traveller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Basic attraction list for the stored trip, filtered by the city in SelCity. The city spinner
 * reloads it by restarting the activity.
 */
public class LVbasicAttr extends MenuClassTripB {
    private AdView mAdView;
    AdapterBasicAttract adapterBasicAttract = null;
    ListView listView = null;
    DroidDatabaseHelper db = null;
    ArrayList<AttractionBasic> attractBasic = null;
    private Spinner spinner_city;
    String tCity,tFirst,sCity,sFirst;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvbasic_attr);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        db = new DroidDatabaseHelper(this);

        //Get the stored selections
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String tName = prefs.getString("TripName", null);
        String tInt = prefs.getString("TripId", null);
        String tStart = prefs.getString("TripStart", null);
        String tEnd = prefs.getString("TripEnd", null);
        String cStat = prefs.getString("TripStatus", null);
        tCity= prefs.getString("SelCity", null);  // Selected city
        tFirst= prefs.getString("SelFirst", null);  // Is this the first time called city
        ((TextView) findViewById(R.id.tripName)).setText(tName);
        ((TextView) findViewById(R.id.tripId)).setText(tInt);
        ((TextView) findViewById(R.id.tripStart)).setText(tStart);
        ((TextView) findViewById(R.id.tripEnd)).setText(tEnd);
        // Load the list of cities
        Log.d("LVattractBasic", "#### tFirst="+tFirst+" tCity="+tCity);
        spinner_city = (Spinner) findViewById(R.id.city_spn);
        // TripId must hold a decimal integer, or parseInt throws before anything is shown.
        List<String> cityList = db.SpinCity(Integer.parseInt(tInt));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, cityList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_city.setAdapter(dataAdapter);
        // getPosition gives -1 when SelCity is not among this trip's cities.
        int spinnerPosition = dataAdapter.getPosition(tCity);
        spinner_city.setSelection(spinnerPosition);
        // Load the list of activities
        Log.d("LVattractBasic", "#### ListView");
        Integer tInt2 = Integer.parseInt(tInt);
        attractBasic = db.arrAttractBasic(tInt2,tCity);// Accepts Trip key and city
        // create the adapter for the list
        adapterBasicAttract = new AdapterBasicAttract(this, R.layout.lv_basicattract, attractBasic);
        listView = (ListView) findViewById(R.id.simpleTripView);
        listView.setAdapter(adapterBasicAttract);
        // Handler for clicking on a list item
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Get item detail under the key so i can open this form with data
                String aTxt  = ((TextView) view.findViewById(R.id.attrId)).getText().toString();
                // Save the selected attr key to shared pref
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                editor.putString("AttrId", aTxt);
                // AttrId is committed before the form starts; it is the same key LVattract writes.
                editor.commit();
                // Do the activity for this attraction
                Intent myIntent = new Intent(LVbasicAttr.this, form_basicAttr.class);
                myIntent.putExtra("MODE","EXISTING");
                startActivity(myIntent);
            }
        });

        // Spinner was selected refresh this activity with list for city
        spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                sCity=(String) parent.getItemAtPosition(position);
                // Get the shared preferences - Save Selected city and Choose to refresh
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                // SelFirst must already be set, as gotoLVAttr in LVbasicItin does with Yes. A
                // missing value makes the equals call below throw.
                sFirst= prefs.getString("SelFirst", null); // Get the first flag
                // The flag alternates. Yes saves the city, stores No and restarts; No only stores
                // Yes. After a restart, the spinner's own first callback sees No and flips it
                // back, so the next user choice reloads.
                if(sFirst.equals("Yes")) {
                    Log.d("LVattract", "#### setOnItemSelectedListener FIRST");  // Got it we need to set the preferences
                    editor.putString("SelCity", sCity);
                    editor.putString("SelFirst", "No"); // Set the first the next click Choose to reload
                    // Commit before finishing, because the new instance reads SelCity and SelFirst
                    // in onCreate.
                    editor.commit();
                    Intent intent = getIntent();
                    // Starting the same intent after finish builds a fresh instance holding the
                    // list for the saved city.
                    finish();
                    startActivity(intent);
                } else {
                    Log.d("LVattract", "#### setOnItemSelectedListener NotFIRST");
                    editor.putString("SelFirst", "Yes"); // We are setting this to yes so a second click in a row will reload
                    editor.commit();
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        
    }

    public void gotoFormBasicAttr(View view) {
        // Call the activity to add an attraction
        Intent myIntent = new Intent(this, form_basicAttr.class);
        myIntent.putExtra("MODE","NEW");
        startActivity(myIntent);
    }
}
