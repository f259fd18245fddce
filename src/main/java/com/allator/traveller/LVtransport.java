/*
 * Lists the transport bookings of the trip whose details sit in the "MY_PREFS_NAME" preferences
 * file, and sends the user to the transport form. onCreate reads the trip name, id, dates and
 * status from that file and shows them in the header. It then loads the trip's transport rows
 * through DroidDatabaseHelper and binds them with AdapterTransport. Tapping a row stores that
 * row's id under "TransId" and opens form_Transport with MODE "EXISTING". The add handler opens
 * the same form with MODE "NEW" and writes no id.
 */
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
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class LVtransport extends MenuClassTrip {

    AdapterTransport adapterTransport = null ;
    ListView listView = null ;
    DroidDatabaseHelper db = null ;
    /**
     * Rows returned by db.getTransport for the current trip; the adapter is built directly over
     * this list.
     */
    ArrayList<Transport> transport = null ;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("LVtransport","####");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvtransport);

        // Must come after setContentView, because findViewById searches the inflated layout and
        // would return null before it.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);

        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String tname = prefs.getString("TripName",null);
        String vtripid = prefs.getString("TripId",null);
        String ttstart = prefs.getString("TripStart",null);
        String ttend = prefs.getString("TripEnd",null);
        String tstatus = prefs.getString("TripStatus",null);

        TextView t1 = findViewById(R.id.tripName);
        t1.setText(tname);
        TextView t2 = findViewById(R.id.tripId);
        t2.setText(vtripid);
        TextView t10 = findViewById(R.id.tripStart);
        t10.setText(ttstart);
        TextView t11 = findViewById(R.id.tripEnd);
        t11.setText(ttend);
        TextView t12 = findViewById(R.id.tripStatus);
        t12.setText(tstatus);

        // TripId must hold a plain decimal integer string. parseInt throws NumberFormatException
        // when the key is missing or holds something like "12a", so a trip must be selected before
        // this screen opens. A stored "12" is queried as 12.
        Integer vt = Integer.parseInt(vtripid);
        transport = db.getTransport(vt);
        adapterTransport = new AdapterTransport(this, R.layout.lv_transport, transport);
        listView = findViewById(R.id.simpleTripView);
        listView.setAdapter(adapterTransport);
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> av, View item, int i, long l) {
                        // The id is read back from the row's transId text view rather than worked
                        // out from position i, so it is whatever value the adapter wrote into that
                        // row.
                        TextView tv = item.findViewById(R.id.transId);
                        String vtransid = tv.getText().toString();
                        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                        editor.putString("TransId", vtransid);
                        // commit() writes synchronously, so TransId is stored before the form
                        // activity starts; the intent itself carries only MODE.
                        editor.commit();
                        Intent intent = new Intent(LVtransport.this, form_Transport.class);
                        intent.putExtra("MODE", "EXISTING");
                        startActivity(intent);
                    }
                });
    }

    /**
     * Starts the form in MODE "NEW". Unlike a row tap, it writes no TransId, so any value from an
     * earlier tap stays in the preferences.
     */
    public void gotoFormTransport(View v) {
        Intent intent = new Intent(LVtransport.this, form_Transport.class);
        intent.putExtra("MODE", "NEW");
        startActivity(intent);
    }

    public void gotoHelp(View v) {
        // LENGTH_INDEFINITE keeps the help text up until the action is tapped. The empty listener
        // exists only so the Dismiss action appears, and tapping that action closes the bar.
        Snackbar mySnackbar = Snackbar.make(v, "Enter details of your transport booking." +
                "\n\nOne transport item may contain multiple Transport Legs." +
                "\n\nTip: Booking reminder will appear on ToDo list if marked as INCLUDE and NOT BOOKED (unless Booking Not Required)." +
                "\n\nTip: Paperwork reminder will appear on ToDo list if marked as INCLUDE and BOOKED but date printed has not been entered." +
                "\n\nTip: The DELETE button will be hidden if you have Legs or Payments attached to this transport.", Snackbar.LENGTH_INDEFINITE);
                mySnackbar.setAction("Dismiss", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        // Snackbar text is clipped to a couple of lines by default. Its text view is found by the
        // material library's snackbar_text id and allowed 20 lines so the five paragraphs fit.
        TextView textView = mySnackbar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(20);
        mySnackbar.show();
    }
}
