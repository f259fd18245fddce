/*
 * Lists checklist items and opens form_Checklist for an existing item or for a new one. onCreate
 * loads the items from DroidDatabaseHelper.getChecklist, which takes no trip id, and binds them
 * with AdapterChecklist. Tapping a row saves its ckid text under the "CkId" preference, then
 * starts the form with MODE "EXISTING". gotoFormCK starts the form with MODE "NEW" and writes no
 * id. The Up button finishes the activity, and gotoHelp explains the screen in a snackbar.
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

public class LVchecklist extends MainActivity {

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvchecklist);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads a banner ad into the adView from activity_lvchecklist using a default request.
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);

        // Init ArrayList and construct the listview
        checklist = db.getChecklist();
        adapterChecklist = new AdapterChecklist(this, R.layout.lv_checklist, checklist);
        listView = (ListView) findViewById(R.id.simpleTripView);
        listView.setAdapter(adapterChecklist);

        // When user taps on checklist items
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // The id comes from the row's ckid text, not from position, so it is whatever text
                // the adapter wrote into that view for the item.
                String clickedCkId = ((TextView) row.findViewById(R.id.ckid)).getText().toString();

                SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                editor.putString("CkId", clickedCkId);
                // commit writes synchronously, so CkId is saved before the form is launched.
                editor.commit();

                Intent intent = new Intent(LVchecklist.this, form_Checklist.class);
                intent.putExtra("MODE", "EXISTING");
                startActivity(intent);
            }
        });
    }

    /**
     * Null until onCreate runs; the adapter keeps its own reference to the list loaded there.
     */
    AdapterChecklist adapterChecklist = null;
    ListView listView = null;
    DroidDatabaseHelper db = null;
    ArrayList<Checklist> checklist = null;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up button simply finishes this activity; any other menu item is left to the
            // superclass.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Because no CkId is written, the value from the last row tap remains in the preferences.
     */
    public void gotoFormCK(View view) {
        Intent intent = new Intent(LVchecklist.this, form_Checklist.class);
        intent.putExtra("MODE", "NEW");
        startActivity(intent);
    }

    /**
     * Called when the user taps the Help button
     */
    @Override
    public void gotoHelp(View view) {
        // The \n\n splits the message into two paragraphs; LENGTH_INDEFINITE keeps it on screen
        // until it is dismissed.
        Snackbar mySnackbar = Snackbar.make(view, "You can create a list of important items that can be added to your checklist for every trip.\n\nAn initial list is provided.", Snackbar.LENGTH_INDEFINITE);

        mySnackbar.setAction("Dismiss", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        View snackbarView = mySnackbar.getView();
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        // A limit of 15 lines gives both paragraphs room instead of cutting them to the snackbar's
        // default length.
        textView.setMaxLines(15);

        mySnackbar.show();
    }


}
