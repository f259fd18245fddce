package com.allator.traveller;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

/**
 * Shows payment totals grouped by payment method for the trip whose details are stored in
 * "MY_PREFS_NAME".
 */
public class LVpayments extends MenuClassTrip {

    private AdView mAdView;
    AdapterPaymentSummary adapterPaymentSummary = null;
    ListView listView = null;

    DroidDatabaseHelper db = null;                // DATABASE HANDLER OBJECT
    ArrayList<PaymentSummary> paymentsummary = null;                // ARRAY LIST TO STORE PAYMENT SUMMARY RECORDS

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvpayments);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // -------------------------- GET TRIP DETAILS FROM SHARED PREFERENCE
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);

        db = new DroidDatabaseHelper(this);                    // GET A HANDLER TO DATABASE
                                                                // SHOW THE TRIP ON SCREEN
        String tripName = prefs.getString("TripName", null);
        String tripId = prefs.getString("TripId", null);
        String tripStart = prefs.getString("TripStart", null);
        String tripEnd = prefs.getString("TripEnd", null);
        String tripStatus = prefs.getString("TripStatus", null);


        TextView id = findViewById(R.id.tripName);
        id.setText(tripName);
        id = findViewById(R.id.tripId);
        id.setText(tripId);
        id = findViewById(R.id.tripStart);
        id.setText(tripStart);
        id = findViewById(R.id.tripEnd);
        id.setText(tripEnd);
        id = findViewById(R.id.tripStatus);
        id.setText(tripStatus);

        // Integer.parseInt throws NumberFormatException on null or non-numeric text, so a trip id
        // must already be stored before this screen opens.
        Integer thisTripId = Integer.parseInt(tripId);

/// CREATE LIST AND ASSIGN TO LIST VIEW
        paymentsummary = db.getPaymentSummary(thisTripId);  // QUERY THE DB AND GET DATA INTO ARRAY LIST
        adapterPaymentSummary = new AdapterPaymentSummary(this, R.layout.lv_payments, paymentsummary);    // MAKE AN ADAPTER USING THE ARRAY LIST
        listView = findViewById(R.id.simpleTripView);          // GET HANDLER TO LIST VIEW
        listView.setAdapter(adapterPaymentSummary);                                // USE THE ADAPTER IN LIST VIEW

    } // OnCreate ends here



public void gotoHelp(View view) {
    String help =
        "Summary of payments by payment method. \n" +
        "\n" +
        "This is handy if you are using the travel insurance associated with a credit card as generally these policies " +
        "are only active if you prepay a certain amount for your trip on that card.\n" +
        "\n" +
        "Also handy if you ever have to make a travel insurance claim, as you will need to know how and when payments were paid.";

    Snackbar mySnackbar = Snackbar.make(view,
        help, Snackbar.LENGTH_INDEFINITE);

    // The action supplies the Dismiss button. Tapping it closes the indefinite snackbar, so the
    // listener itself does nothing.
    mySnackbar.setAction("Dismiss", new View.OnClickListener() {
        public void onClick(View v) { }
    });

    //Grab the view from the snackbar
    View mySnackbarView = mySnackbar.getView();
    TextView textView = mySnackbarView.findViewById(R.id.snackbar_text);
    // Up to 25 lines, so the three help paragraphs are not cut off.
    textView.setMaxLines(25);

    mySnackbar.show();


    }
}
