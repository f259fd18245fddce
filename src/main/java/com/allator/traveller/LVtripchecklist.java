/*
 * Lists the checklist entries of the trip held in the "MY_PREFS_NAME" preferences file and lets
 * the user open or add one in form_Tripchecklist. It can also reset the trip's checklist. onCreate
 * shows the trip header, fetches entries with db.getTripChecklist and binds them with
 * AdapterTripchecklist. A row tap stores the entry id under "TCkId" and starts the form in MODE
 * "EXISTING", while gotoFormTripChk uses MODE "NEW". resetTripCk calls db.resetCHK for the trip
 * and relaunches this screen so the list is fetched again.
 */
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
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class LVtripchecklist extends MenuClassTrip {

    AdapterTripchecklist adapterTripchecklist = null ;
    ListView listView = null ;
    DroidDatabaseHelper db = null ;
    ArrayList<TripChecklist> tripchecklist = null ;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvtripchecklist);

        // Must follow setContentView, since findViewById searches the inflated layout.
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

        // TripId is a string preference. parseInt throws NumberFormatException when it is null or
        // not numeric: "3" gives 3, but "" throws.
        Integer vt = Integer.parseInt(tripid);
        tripchecklist = db.getTripChecklist(vt);
        adapterTripchecklist = new AdapterTripchecklist(this,R.layout.lv_tripchecklist, tripchecklist);
        listView = findViewById(R.id.simpleTripView);
        listView.setAdapter( adapterTripchecklist );
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> av, View item, int i, long l) {
                        // The entry id is read from the ckid text view of the tapped item, so it
                        // follows whatever value the adapter placed in that row rather than the
                        // list position.
                        TextView tv = (TextView) item.findViewById(R.id.ckid);
                        String tckid = tv.getText().toString();
                        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                        editor.putString("TCkId", tckid);
                        // commit() stores TCkId synchronously, so it is in place before the form
                        // is started with only MODE in its intent.
                        editor.commit();
                        Intent intent = new Intent(LVtripchecklist.this, form_Tripchecklist.class);
                        intent.putExtra("MODE", "EXISTING");
                        startActivity(intent);
                    }
                });
    }

    public void gotoFormTripChk(View v){
        Intent intent = new Intent(LVtripchecklist.this, form_Tripchecklist.class);
        intent.putExtra("MODE", "NEW");
        startActivity(intent);
    }

    /**
     * Reads TripId again instead of keeping it from onCreate, so the same integer-parsing
     * precondition applies here.
     */
    public void resetTripCk(View v) {
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String tripid = prefs.getString("TripId",null);
        Integer vt = Integer.parseInt(tripid);
        db.resetCHK(vt);
        // Starting a fresh instance of this activity runs onCreate again, so the list is rebuilt
        // from the database after the reset. The current instance is not finished and stays
        // beneath the new one.
        Intent intent = new Intent(LVtripchecklist.this, LVtripchecklist.class);
        startActivity(intent);
    }

    public void gotoHelp(View v) {
        // Indefinite snackbar held until Dismiss is tapped. The empty listener gives the action
        // its button, and tapping it closes the bar.
        Snackbar mySnackbar = Snackbar.make(v, "Your list of checklist items entered in Settings will added every trip on creation." +
                "\n\nYou can add new items or reset." +
                "\n\nTip: Will appear on ToDo list if Complete is NO. Will be dated as per “Reminder Date”" +
                "\n\nTip: Will appear on ToDo list if Status is OUTSTANDING. Will be dated as per “Reminder Date”", Snackbar.LENGTH_INDEFINITE);
                mySnackbar.setAction("Dismiss", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        TextView textView = mySnackbar.getView().findViewById(R.id.snackbar_text);
        // Four paragraphs separated by blank lines need more than the default line limit, hence
        // 25.
        textView.setMaxLines(25);
        mySnackbar.show();
    }
}
