/*
 * Trip hub screen. It shows the selected trip's name, id, dates and status from the MY_PREFS_NAME
 * preferences, and has one handler per trip section that starts the matching list or form
 * activity. The TripId preference must hold a number before this screen opens, because onCreate
 * parses it and passes it to checkTripUUID. Other screens, such as form_basicTrip after an update,
 * write these header values. This screen only reads them, except for the attraction filter keys it
 * writes before opening LVattract.
 */
package com.allator.traveller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class menuTrips extends MenuClassTrip {
    /**
     * Created in onCreate; it is only used there, for the checkTripUUID call.
     */
    DroidDatabaseHelper db = null;
    String exportname;
    TextView textView2;
    /**
     * The banner is loaded once, in onCreate.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_trips);

       // A plain AdRequest is built and loaded into the banner each time the screen is created.
       mAdView = (AdView) findViewById(R.id.adView);
       AdRequest adRequest = new AdRequest.Builder() .build();
       mAdView.loadAd(adRequest);

        // Retrieve saved values
        SharedPreferences sp = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        // Each header value is read as a string; a missing key gives null, and the matching text
        // view then shows nothing.
        String TripName = sp.getString("TripName", null);
        String TripId = sp.getString("TripId", null);
        String TripStart = sp.getString("TripStart", null);
        String TripEnd = sp.getString("TripEnd", null);
        String TripStatus = sp.getString("TripStatus", null);

        // Get Trip ID
        Integer t_int = Integer.parseInt(TripId);

        db = new DroidDatabaseHelper(this);
        // Runs for the current trip id on every opening, before the header is filled.
        db.checkTripUUID(t_int);

        TextView textView1 = (TextView) findViewById(R.id.tripName);
        textView1.setText(TripName);
        // This local textView2 is separate from the field of the same name; only the local one is
        // set here.
        TextView textView2 = (TextView) findViewById(R.id.tripId);
        textView2.setText(TripId);
        TextView textView3 = (TextView) findViewById(R.id.tripStart);
        textView3.setText(TripStart);
        TextView textView4 = (TextView) findViewById(R.id.tripEnd);
        textView4.setText(TripEnd);
        TextView textView5 = (TextView) findViewById(R.id.tripStatus);
        textView5.setText(TripStatus);

    }

    public void gotoFormTripE (View view){
        // The edit form is started with MODE set to EXISTING, a value that is not NEW.
        Intent intent = new Intent(this, form_Trip.class);
               intent.putExtra("MODE", "EXISTING");
               startActivity(intent);
    }

    public void gotoLVtransport (View view){
        Intent theIntent = new Intent(this, LVtransport.class);
        startActivity(theIntent);
    }

    public void gotoLVaccom (View view){
        Intent theIntent = new Intent(this, LVaccom.class);
        startActivity(theIntent);
    }

    public void gotoLVattr (View view){
        // Sets the attraction list's starting filter before it opens: SelCity is set to ALL and
        // SelFirst to Yes.
        SharedPreferences.Editor  editor;
        //Instantiate a SharedPreferences object.
        SharedPreferences sp = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);

        editor = sp.edit();
        editor.putString("SelCity", "ALL");
        editor.putString("SelFirst", "Yes");
        // commit writes synchronously, so LVattract finds these values when it starts.
        editor.commit();

        // None of the other section handlers pass data, so the started screens rely on the trip
        // values already stored in MY_PREFS_NAME.
        Intent theIntent = new Intent(this, LVattract.class);
        startActivity(theIntent);
    }

    public void gotoLVexp (View view){
        Intent theIntent = new Intent(this, LVexpense.class);
        startActivity(theIntent);
    }

    public void gotoLVnotes (View view){
        Intent theIntent = new Intent(this, LVnotes.class);
        startActivity(theIntent);
    }

    public void gotoLVtodo (View view){
        Intent theIntent = new Intent(this, LVtodo.class);
        startActivity(theIntent);
    }

    public void gotoLVitin (View view){
        Intent theIntent = new Intent(this, LVitin.class);
        startActivity(theIntent);
    }

    public void gotoLVcosts (View view){
        Intent theIntent = new Intent(this, LVcosts.class);
        startActivity(theIntent);
    }

    public void gotoLVpays (View view){
        Intent theIntent = new Intent(this, LVpayments.class);
        startActivity(theIntent);
    }

    public void gotoLVdoclist (View view){
        Intent theIntent = new Intent(this, LVdoclist.class);
        startActivity(theIntent);
    }

    public void gotoLVtripck (View view){
        Intent theIntent = new Intent(this, LVtripchecklist.class);
        startActivity(theIntent);
    }
    public void gotoLVoutline (View view){
        Intent theIntent = new Intent(this, LVoutline.class);
        startActivity(theIntent);
    }
    public void gotoLVsights (View view){
        Intent theIntent = new Intent(this, LVsights.class);
        startActivity(theIntent);
    }
    public void gotoExport (View view){
        // The export form opens with no extras, like the other section screens.
        Intent theIntent = new Intent(this, form_ExportTrip.class);
        startActivity(theIntent);
    }
    public void gotoLVtripcat (View view){
        Intent theIntent = new Intent(this, LVtripcat.class);
        startActivity(theIntent);
    }

    public void gotoLVtrippack (View view){
        // The last section handler starts the trip's packing list screen.
        Intent theIntent = new Intent(this, LVtrippack.class);
        startActivity(theIntent);
    }

}
