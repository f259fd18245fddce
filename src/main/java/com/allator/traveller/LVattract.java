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
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the attractions of the trip stored in shared preferences, narrowed by the city held in
 * SelCity. Choosing another city restarts the activity so the list is reloaded.
 */
public class LVattract extends MenuClassTrip {
    private AdView mAdView;
    AdapterAttract adapterAttract = null;
    ListView listView = null;
    DroidDatabaseHelper db = null;
    ArrayList<Attract> attract = null;
    private Spinner spinner_city;
    /**
     * sPrev starts empty in every new instance. The spinner callback relies on that to tell its
     * first call apart from later ones.
     */
    String tCity,tFirst,sCity,sFirst,sPrev;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvattract);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        db = new DroidDatabaseHelper(this);

        //Get the stored selections
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String tripName = prefs.getString("TripName", null );
        String tInt = prefs.getString("TripId",null );
        String tStart = prefs.getString("TripStart",null );
        String tEnd = prefs.getString("TripEnd",null );
        String tStat =  prefs.getString("TripStatus",null );
        tCity= prefs.getString("SelCity", null);  // Selected city
        tFirst= prefs.getString("SelFirst", null);  // Is this the first time called city
        sPrev="";

        ((TextView)findViewById(R.id.tripName)).setText(tripName) ;
        ((TextView)findViewById(R.id.tripId)).setText(tInt) ;
        ((TextView)findViewById(R.id.tripStart)).setText(tStart) ;
        ((TextView)findViewById(R.id.tripEnd)).setText(tEnd) ;
        ((TextView)findViewById(R.id.tripStatus)).setText(tStat) ;

        // Load the list of cities
        spinner_city = (Spinner) findViewById(R.id.city_spn);
        // TripId must hold a decimal integer, or parseInt throws here and the screen cannot open.
        List<String> cityList = db.SpinCity(Integer.parseInt(tInt));
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, cityList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_city.setAdapter(dataAdapter);
        // getPosition gives -1 when the stored city is not in this trip's city list.
        int spinnerPosition = dataAdapter.getPosition(tCity);  // Set the spinner to last selection
        spinner_city.setSelection(spinnerPosition); // Set the spinner to last selection

        // Load the list of activities
        Integer tInt2 = Integer.parseInt(tInt);
        Log.d("LVattract", "#### ListView tInt="+tInt2+" tCity="+tCity);
        attract = db.getAttract(tInt2,tCity);// Accepts Trip key and city
        // create the adapter for the list
        adapterAttract = new AdapterAttract(this, R.layout.lv_attract,  attract);
        listView = (ListView) findViewById(R.id.simpleTripView);
        listView.setAdapter(adapterAttract);
        // Handler for clicking on a list item
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Check to see if we clicked on a city, else view attraction contents
                String aStat = ((TextView) view.findViewById(R.id.attrStat)).getText().toString();
                // Rows marked CITY do nothing on click, so cities can only be changed through the
                // spinner.
                if (aStat.equals("CITY")) {
                    // Code will return via the spinner
                } else {
                    // Open the form to display this attraction
                    String aTxt  = ((TextView) view.findViewById(R.id.attrId)).getText().toString();
                    // Save the selected attr key to shared pref
                    SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                    editor.putString("AttrId", aTxt);
                    // commit writes synchronously, so AttrId is stored before the form starts.
                    editor.commit();
                    // Load the activity for this attraction
                    Intent myIntent = new Intent(LVattract.this, form_Attr.class);
                    myIntent.putExtra("MODE","EXISTING");
                    startActivity(myIntent);
                }
            }
        });

        // Spinner was selected to choose a city and reload the list of attractions matching this city
        spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Appending "" turns a null item into the text "null", so sCity is never null.
                sCity=parent.getItemAtPosition(position)+"";
                Log.d("LVattract", "#### sCity="+sCity+" sPrev="+sPrev);
                // Get the shared preferences
                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                // A missing SelFirst becomes "null" here, so the equals call below cannot throw.
                sFirst= prefs.getString("SelFirst", null)+""; // Get the first flag
                // If the first has never been set, there has never been a change
               if(sPrev.equals("")) {
                   Log.d("LVattract", "#### setOnItemSelectedListener FIRST TIME");
                   sPrev=sCity;
                   Log.d("LVattract", "#### F sCity="+sCity+" sPrev="+sPrev);
                   editor.putString("SelCity", sCity);
                   editor.commit();
                   if (!sCity.equals(tCity)) {
                       tCity = sCity;
                       attract = db.getAttract(tInt2, tCity);
                       adapterAttract = new AdapterAttract(LVattract.this, R.layout.lv_attract, attract);
                       listView.setAdapter(adapterAttract);
                   }
               } else {
                   // First time should only be run if there has not been a change
                   if (sFirst.equals(sPrev)) {
                       Log.d("LVattract", "#### setOnItemSelectedListener NO CHANGE");
                       Log.d("LVattract", "#### N sCity=" + sCity + " sPrev=" + sPrev);
                       editor.putString("SelCity", sCity); // Save the city
                       editor.putString("SelFirst", "No"); // Set the first flag NO
                       editor.commit();
                   } else {
                       // If sFirst is not the same as prev then there has been a change
                       Log.d("LVattract", "#### setOnItemSelectedListener CHANGE");
                       // Set the previous indicating a change
                       sPrev = sCity;
                       Log.d("LVattract", "#### C sCity=" + sCity + " sPrev=" + sPrev);
                       editor.putString("SelCity", sCity); // Save the city
                       // Commit before restarting, because the new instance reads SelCity in
                       // onCreate.
                       editor.commit();
                       // Refresh the attraction list
                       Intent intent = getIntent();
                       // Finishing and then starting the same intent builds a fresh instance,
                       // which reruns onCreate with the saved city.
                       finish();
                       startActivity(intent);
                   }
               }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }


    // Call the attraction form, passing the mode
    public void gotoFormAttr(View view) {
        // Opens the same form as a row click, but with MODE NEW and no AttrId written.
        Intent myIntent = new Intent(this, form_Attr.class);
        myIntent.putExtra("MODE","NEW");
        startActivity(myIntent);
    }

    // Open the help
    public void gotoHelp(View view) {
        // LENGTH_INDEFINITE keeps the help on screen until the action is tapped. The empty
        // listener is enough, because a Snackbar closes itself when its action is tapped.
        Snackbar snackbar = Snackbar
                .make(view, "A list all of the things you want to do and see.\n\nHandy for planning as you can enter details for many attractions etc...then, just include the ones you decide upon.\n\nSome attractions you need to pre-book to avoid lengthy queues. Others you don't. You can mark those you don't need to book and set a reminder Book On Date for those you do,\n\nTip: Will appear on ToDo list if Need to Book is YES and not yet booked.  Will be dated as per “book on Date”\n\nTip: Will appear on Itinerary if Date/Time is populated. \n\nTip: The DELETE button will be hidden if you have Payments attached.", Snackbar.LENGTH_INDEFINITE)
                .setAction("Dismiss", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        // Without this, the snackbar's default line limit would cut the help text short.
        textView.setMaxLines(25);  // show multiple line
        snackbar.show();
    }
}
