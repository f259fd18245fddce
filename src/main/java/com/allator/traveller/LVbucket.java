/*
 * Lists bucket-list entries and opens form_Bucket to edit one or to add one. onCreate loads the
 * entries from DroidDatabaseHelper.arrBucket, which takes no trip id, and binds them through
 * AdapterBucket. A row tap copies the row's Bid text into the "BucketId" preference and starts the
 * form with MODE "EXISTING". gotoFormBucket starts the form with MODE "NEW", the Up button closes
 * the screen, and gotoHelp shows a fixed hint in a snackbar.
 */
package com.allator.traveller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class LVbucket extends MainActivity {

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvbucket);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Requests a banner ad with a default AdRequest into the adView declared in
        // activity_lvbucket.
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);

        // Init ArrayList and construct the listview
        bucket = db.arrBucket();
        adapterBucket = new AdapterBucket(this,
                R.layout.lv_bucket, bucket);

        listView = (ListView) findViewById(R.id.simpleTripView);
        listView.setAdapter(adapterBucket);

        // When user taps on bucket items
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {

                // The id saved as BucketId is the text the adapter put into the row's Bid view;
                // position and id are ignored.
                String clickedAccomId = ((TextView) row
                        .findViewById(R.id.Bid)).getText()
                        .toString();

                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                editor.putString("BucketId", clickedAccomId);
                // commit is synchronous, so BucketId is written before form_Bucket is started.
                editor.commit();

                Intent intent = new Intent(LVbucket.this, form_Bucket.class);
                intent.putExtra("MODE", "EXISTING");
                startActivity(intent);
            }
        });
    }

    /**
     * These fields stay null until onCreate assigns them.
     */
    AdapterBucket adapterBucket = null;
    ListView listView = null;
    DroidDatabaseHelper db = null;
    ArrayList<Bucket> bucket = null;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the action bar's Up button; finishing here returns to the
            // screen underneath, and every other item falls through to the superclass.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * No BucketId is written, so an earlier value stays stored and only MODE "NEW" tells the two
     * paths apart.
     */
    public void gotoFormBucket(View view) {
        Intent intent = new Intent(LVbucket.this, form_Bucket.class);
        intent.putExtra("MODE", "NEW");
        startActivity(intent);
    }

    /** Called when the user taps the Help button */
    @Override
    public void gotoHelp(View view) {
        // LENGTH_INDEFINITE keeps the hint visible until Dismiss is tapped or another snackbar
        // replaces it.
        Snackbar mySnackbar = Snackbar.make(view, "Keep a bucket list of your future trip destinations.", Snackbar.LENGTH_INDEFINITE);

        // The empty listener is enough to show the Dismiss button, because Snackbar hides itself
        // when its action is tapped.
        mySnackbar.setAction("Dismiss", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        View snackbarView = mySnackbar.getView();
        // snackbar_text is the Material library's message view; raising its line limit to 12 stops
        // longer help text from being cut short.
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setMaxLines(12);

        mySnackbar.show();
    }

}
