/*
 * Shows every packing category that db.arrPackCat returns in a list, with a banner ad above it.
 * Tapping a row stores that row's category id as CategId in the shared "MY_PREFS_NAME"
 * preferences, then opens form_PackCat with MODE "EXISTING". gotoFormCateg opens the same form
 * with MODE "NEW" and stores nothing. The Up button finishes the screen, and gotoHelp shows usage
 * text in a snackbar.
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

public class LVpackcat extends MainActivity {


    AdapterPackCat adapterPackCat = null;
    ListView listView = null;

    DroidDatabaseHelper db = null;                // DATABASE HANDLER OBJECT
    ArrayList<PackCat> packcat = null;               // ARRAY LIST TO STORE PackCat RECORDS
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvpackcat);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        db = new DroidDatabaseHelper(this);                              // GET A HANDLER TO DATABASE
        // The list is read only here, so the rows show the database as it was when onCreate ran;
        // nothing in this class reloads it later.
        packcat = db.arrPackCat();                    // GET LIST OF PackCat INTO ARRAY LIST
        adapterPackCat = new AdapterPackCat(this, R.layout.lv_packcat, packcat);    // MAKE AN ADAPTER USING THE ARRAY LIST
        listView = findViewById(R.id.simpleList);          // GET HANDLER TO LIST VIEW
        listView.setAdapter(adapterPackCat);                                // USE THE ADAPTER IN LIST VIEW

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String objCatId;

                // -------------------------- GET DATA FROM LIST VIEW COLUMN
                TextView categId = view.findViewById(R.id.categId);
                // The category id comes from the text the adapter wrote into the row's categId
                // view, not from the position or id arguments, so that view must hold the id.
                objCatId = categId.getText().toString();

                // -------------------------- WRITE CATEGORY DETAILS INTO SHARED PREFERENCE
                SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("CategId", objCatId);
                // commit writes the value before the form is started, so the form reading the same
                // preferences file finds the new CategId.
                editor.commit();

                Intent intent = new Intent(LVpackcat.this, form_PackCat.class);
                intent.putExtra("MODE","EXISTING");
                startActivity(intent);
            }
        });

    } // OnCreate ends here

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Opens the category form empty; unlike a row tap, it leaves any earlier CategId in the
     * preferences untouched.
     */
    public void gotoFormCateg(View v) {
        Intent intent = new Intent(this, form_PackCat.class);
        intent.putExtra("MODE","NEW");
        startActivity(intent);
    }

    @Override
    public void gotoHelp(View view) {

    Snackbar mySnackbar = Snackbar.make(view,
        "Create Packing Categories and fill with items.\n" +
            "\n" +
            "You can then assign those packing categories to your trip to build your packing list."
        , Snackbar.LENGTH_INDEFINITE);

        // The empty listener still adds a Dismiss button, and tapping a snackbar action closes it.
        // This matters because a LENGTH_INDEFINITE snackbar never times out.
        mySnackbar.setAction("Dismiss", new View.OnClickListener() {
        public void onClick(View v) { }
    });

        //Grab the view from the snackbar
        View mySnackbarView = mySnackbar.getView();
        TextView textView = mySnackbarView.findViewById(R.id.snackbar_text);
        textView.setMaxLines(15);

        mySnackbar.show();
}

}
