/*
 * Screen that attaches a category to the current trip, or changes or removes an existing
 * trip-category link. onCreate shows the trip header values from the MY_PREFS_NAME shared
 * preferences and fills the category spinner from the database for that trip. Unless MODE is NEW,
 * it also loads the link whose id is stored under TripCatId and preselects its category.
 * UpdateTripCat and DeleteTripCat take the clicked View and work from the spinner position and
 * from the link id t_int kept by onCreate. They write through DroidDatabaseHelper and then open
 * the LVtripcat list. The spinner relies on two parallel lists from the helper, display labels and
 * keys ending in K, matched by index.
 */
package com.allator.traveller;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class form_TripCat extends MenuClassTrip {

    /**
     * Created in onCreate and used by both handlers and the delete dialog; null until onCreate
     * runs.
     */
    DroidDatabaseHelper db = null;
    /**
     * Id of the trip-category row being edited, parsed from TripCatId in onCreate. It stays 0 in
     * NEW mode, where the delete button is hidden.
     */
    int t_int;
    String vmode;
    private Spinner spinner_cat;
    /**
     * Label of the current spinner choice, kept up to date by the selection listener.
     */
    String sCat;
    /**
     * Key text of the stored category, the id with a K appended, so id 7 becomes 7K.
     */
    String vCat;
    /**
     * MODE value that selects the add path; compared with equals, so case matters.
     */
    String c_new = "NEW";
    int t_cat;
    private AdView mAdView;



    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Concatenating with an empty string means Util.nvl receives the text null rather than a
        // null reference when the extra is missing. Only the exact value NEW selects the add path
        // below.
        vmode = Util.nvl(""+getIntent().getStringExtra("MODE"), "EXISTING");
        Log.d("form_TripCat", "#### MODE=" + vmode);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_tripcat);

        mAdView = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);


        // Trip context reaches this screen through this preferences file. TripId must hold integer
        // text, because it is parsed for every category query and save.
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String restoredText = prefs.getString("TripName", null);
        String tripId = prefs.getString("TripId", null);
        String tripStart = prefs.getString("TripStart", null);
        String tripEnd = prefs.getString("TripEnd", null);
        String tripStatus = prefs.getString("TripStatus", null);



        TextView tempVar = (TextView) findViewById(R.id.tripName);
        tempVar.setText(restoredText);
        tempVar = (TextView) findViewById(R.id.tripId);
        tempVar.setText(tripId);
        tempVar = (TextView) findViewById(R.id.tripStart);
        tempVar.setText(tripStart);
        tempVar = (TextView) findViewById(R.id.tripEnd);
        tempVar.setText(tripEnd);
        tempVar = (TextView) findViewById(R.id.tripStatus);
        tempVar.setText(tripStatus);


        String cId = prefs.getString("TripCatId", null);

        if (vmode.equals(c_new)) {
            spinner_cat = findViewById(R.id.sel_Cat);
            // Labels and keys come from two separate queries for the same trip and are used as
            // parallel lists: entry i of the key list is the category shown at spinner position i.
            List<String> lCats = db.SpinCatVall(Integer.parseInt(tripId));
            List<String> lCatsK = db.SpinCatKall(Integer.parseInt(tripId));
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lCats);
            ArrayAdapter<String> vCatsK = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lCatsK);

            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_cat.setAdapter(dataAdapter);
            Button tempB = findViewById(R.id.but_del);
            // No row exists yet to delete. An invisible view gets no clicks, so DeleteTripCat is
            // reached only when editing.
            tempB.setVisibility(View.INVISIBLE);
            View v = findViewById(R.id.lTripCat);
            // Touching the form background closes the soft keyboard; returning true consumes the
            // touch.
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_TripCat.this);
                    return true;
                }
            });
        } else {

            TextView tempVartc = (TextView) findViewById(R.id.tripcatid);
            tempVartc.setText(cId);
            // TripCatId must hold integer text. It names the row loaded here and later updated or
            // deleted.
            t_int = Integer.parseInt(cId);

            Cursor crsTripCat = db.crsTripCateg(t_int);
            // Only the first row is read, so the query is expected to return the single link for
            // t_int.
            crsTripCat.moveToFirst();

            spinner_cat = findViewById(R.id.sel_Cat);
            List<String> lCats = db.SpinCatVall(Integer.parseInt(tripId));
            List<String> lCatsK = db.SpinCatKall(Integer.parseInt(tripId));

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lCats);
            ArrayAdapter<String> vCatsK = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lCatsK);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_cat.setAdapter(dataAdapter);

            t_cat = crsTripCat.getInt(crsTripCat.getColumnIndex("c_CategoryId"));
            crsTripCat.close();
            // The stored category id is put in key form, e.g. 7 becomes 7K. Its index in the key
            // list is then used as the spinner position, which works only because both lists share
            // one ordering. ArrayAdapter.getPosition gives -1 when the key is absent.
            vCat = Integer.toString(t_cat) + "K";
            int spCatId = vCatsK.getPosition(vCat);

            spinner_cat.setSelection(spCatId);
            View v = findViewById(R.id.lTripCat);
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_TripCat.this);
                    return true;
                }
            });
        }

        // Registered after the initial setSelection; keeps sCat in step with the visible choice.
        spinner_cat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                sCat = (String) parent.getItemAtPosition(position);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }// End of onCreate


    /**
     * Checks the spinner choice, turns it back into a category id, and inserts or updates the link
     * depending on vmode. It then opens LVtripcat whatever the database outcome.
     */
    public void UpdateTripCat(View view) {
        SharedPreferences prefs =getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String tripId = prefs.getString("TripId", null);

        Log.d("UpdateTripCat: ", "#### IN HERE DestId=" + tripId );

        int catpos  = spinner_cat.getSelectedItemPosition();

        // Position 0 counts as no selection, so the first entry of the lists is a placeholder.
        // Instead of saving, the selected view is focused and given an error marker.
        if (catpos == 0) {

            TextView errorText1 = (TextView) spinner_cat.getSelectedView();
            errorText1.setFocusableInTouchMode(true);
            errorText1.requestFocus();
            errorText1.setFocusableInTouchMode(false);
            // Setting Error Message
            errorText1.setError("");
        } else {
            // The key list is queried again rather than kept from onCreate. It must still be
            // ordered like the spinner labels for catpos to pick the matching key.
            List<String> lCatsK = db.SpinCatKall(Integer.parseInt(tripId));
            List<String> psCatsK = lCatsK;
            Object objCat = psCatsK.get(catpos);
            String skCat = objCat.toString();
            // Drops the trailing K: 12K gives 12, which is then parsed to the integer 12.
            String rvCatId = skCat.substring(0,skCat.length()-1);
            Integer CatId = Integer.parseInt(rvCatId);

            if (vmode.equals(c_new)) {
                Log.d("UpdateTripCat: ", "#### vmode=" + vmode + " TripId=" + tripId );

                if( db.insertTripCateg(Integer.parseInt(tripId), CatId) )
                    Toast.makeText(this, "Category added to Trip", Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(this,"Category NOT added to Trip", Toast.LENGTH_LONG).show();

                Intent TripCat = new Intent(getApplicationContext(), LVtripcat.class);
                startActivity(TripCat);
            } else {
                Log.d("UpdateTripCat: ", "#### vmode=" + vmode + " t_int=" + t_int + " tripId=" + tripId);

                // Rewrites row t_int, loaded in onCreate, with the current trip and the chosen
                // category.
                if (db.updateTripCateg(t_int, Integer.parseInt(tripId), CatId))
                    Toast.makeText(this, "Category Updated", Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(this, "Category NOT Updated", Toast.LENGTH_LONG).show();

                Intent TripCat = new Intent(getApplicationContext(), LVtripcat.class);
                startActivity(TripCat);
            }
        }
    }

    /**
     * Asks for confirmation first. Yes deletes row t_int, reports a return value of 1 as success
     * and any other value as failure, and then opens LVtripcat. No only closes the dialog.
     */
    public void DeleteTripCat(View view) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(form_TripCat.this);
        alertDialog.setTitle("Delete");
        alertDialog.setMessage("Are you sure you want to delete?");
        alertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Integer deletedOblig = db.deleteTripCateg(t_int);

                        dialog.dismiss();
                        if (deletedOblig == 1)
                            Toast.makeText(getApplicationContext(), "Category deleted from Trip", Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(getApplicationContext(), "Category NOT deleted from Trip", Toast.LENGTH_LONG).show();

                        Intent iTC = new Intent(getApplicationContext(), LVtripcat.class);
                        startActivity(iTC);
                    }
                });

        alertDialog.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        //Showing Alert Message
        alertDialog.show();
    }
}
