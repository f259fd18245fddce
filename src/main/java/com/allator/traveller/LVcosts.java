/*
 * Shows a cost summary for the selected trip, one row per type and subtype, and drills down into
 * the detail screen. onCreate fills the trip header from the "MY_PREFS_NAME" preferences, parses
 * TripId, and binds getCostSummary's rows through AdapterCostSummary. A tap copies the row's htype
 * and hsub texts into the "Type" and "SubType" preferences and starts LVcostdetail. LVcostdetail
 * reads those two keys in its own onCreate to pick its rows. gotoHelp describes the screen in a
 * snackbar.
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

public class LVcosts extends MenuClassTrip {

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvcosts);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads a banner ad into adView with a default request.
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);

        // Load trip details
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String restoredText = prefs.getString("TripName", null);
        String TripId = prefs.getString("TripId", null);
        String TripStart = prefs.getString("TripStart", null);
        String TripEnd = prefs.getString("TripEnd", null);
        // Missing keys come back as null and show as empty header text, but a missing or
        // non-numeric TripId makes the parse below throw.
        String TripStatus = prefs.getString("TripStatus", null);
        ((TextView) findViewById(R.id.tripName)).setText(restoredText);
        ((TextView) findViewById(R.id.tripId)).setText(TripId);
        ((TextView) findViewById(R.id.tripStart)).setText(TripStart);
        ((TextView) findViewById(R.id.tripEnd)).setText(TripEnd);
        ((TextView) findViewById(R.id.tripStatus)).setText(TripStatus);

        // Init ArrayList and construct the listview
        Integer tripId = Integer.parseInt(TripId);
        // The summary is computed for the parsed trip id only; the adapter formats each
        // CostSummary into an lv_costs row.
        costsummary = db.getCostSummary(tripId);
        adapterCostSummary = new AdapterCostSummary(this, R.layout.lv_costs, costsummary);
        listView = (ListView) findViewById(R.id.simpleTripView);
        listView.setAdapter(adapterCostSummary);

        // When user taps on cost summary listview
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // Type and subtype are read as row text, so they must match the names LVcostdetail
                // switches on; a row with htype "ACCOM" lets a detail tap open form_Accom.
                String clicked1 = ((TextView) row.findViewById(R.id.htype)).getText().toString();
                String clicked2 = ((TextView) row.findViewById(R.id.hsub)).getText().toString();

                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                editor.putString("Type", clicked1);
                editor.putString("SubType", clicked2);
                // Both keys are committed together and synchronously before the next screen
                // starts, so LVcostdetail reads this pair rather than an older one.
                editor.commit();

                // Load cost detail page
                Intent intent = new Intent(LVcosts.this, LVcostdetail.class);
                // LVcostdetail's onCreate reads no intent extras and takes its inputs from the
                // preferences written above.
                intent.putExtra("MODE", "EXISTING");
                startActivity(intent);
            }
        });
    }


    /**
     * These fields stay null until onCreate fills them.
     */
    AdapterCostSummary adapterCostSummary = null;
    ListView listView = null;
    DroidDatabaseHelper db = null;
    ArrayList<CostSummary> costsummary = null;

    /** Called when the user taps the help button */
    public void gotoHelp(View view) {
        // LENGTH_INDEFINITE keeps the message up until the user taps Dismiss.
        Snackbar mySnackbar = Snackbar.make(view, "Summary of costs by type, showing paid and outstanding amounts.", Snackbar.LENGTH_INDEFINITE);

        // The listener is empty because tapping a Snackbar action already hides it.
        mySnackbar.setAction("Dismiss", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        View snackbarView = mySnackbar.getView();
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        // snackbar_text is the Material message view; a 25-line limit leaves room well beyond this
        // short text.
        textView.setMaxLines(25);

        mySnackbar.show();
    }

}
