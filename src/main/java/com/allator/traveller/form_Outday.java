/*
 * Edits one outline day of the trip kept in the "MY_PREFS_NAME" shared preferences; only an
 * existing day, found through the "OutdayId" preference, is loaded, and neither onCreate nor
 * UpdateOutday does any work for MODE "NEW". onCreate reads the row through db.getOutday, shows
 * its date with the weekday, travel fields and two costs, and shows or hides the add and subtract
 * buttons from where the day falls between the trip's first and last dates. UpdateOutday writes
 * the fields back and returns to form_Outline, MoveDay swaps this day's date with the neighbouring
 * day's and reopens this screen, and gotoTipCcy shows a note about currency.
 */
package com.allator.traveller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class form_Outday extends MenuClassTrip {

    /**
     * Declared together with mYear, mMonth and mDay; nothing in this class requests or builds a
     * date dialog with them.
     */
    static final int DATE_DIALOG_ID1 = 0;
    private int mYear, mMonth, mDay;

    // EditText needs
    String oDate; //get string of tOutday
    /**
     * Travel fields below are filled from the row in edit mode and read back in UpdateOutday.
     */
    EditText etFrom;
    /**
     * Shows the day's date, which is not editable here; moving it goes through MoveDay.
     */
    TextView etDate;
    EditText etTo;
    EditText etVia;
    /**
     * Current spinner text, set by the item-selected listener and written by UpdateOutday as the
     * travel type.
     */
    String etType;
    EditText etOnite;
    EditText etNotes;
    /**
     * Cost fields hold text with a dot decimal point, which UpdateOutday turns back into doubles.
     */
    EditText etCostT;
    EditText etCostO;

    // UI needs
    TextView tvDay;

    // Return needs
    String vmode;

    // Utility needs
    DroidDatabaseHelper db = null;
    int t_int;  // Outday ID as integer
    /**
     * The only MODE value treated as adding; in that mode the form is left empty.
     */
    String c_new = "NEW";

    // vars
    private static final String[] sp_type=  {"", "Flight", "Bus", "Train", "Car", "Ferry"};

    // Spinner needs
    private Spinner spinner_type;

    // Ads needs
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        String defValue = "EXISTING";

        // Load values passed in the intent
        Intent intent_return = this.getIntent();
        // Same fallback as the note form: without a usable MODE extra the screen treats the day as
        // existing.
        vmode = Util.nvl("" + intent_return.getStringExtra("MODE"), defValue);

        Log.d("form_Outday", "#### MODE=" + vmode);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_form_outday);

        mAdView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //DATABASE HANDLER
        db = new DroidDatabaseHelper(this);

        // Restore saved trip values
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        @SuppressLint("StringFormatInvalid") String restoredTripName    = prefs.getString("TripName", null);
        @SuppressLint("StringFormatInvalid") String restoredTripId      = prefs.getString("TripId", null);
        @SuppressLint("StringFormatInvalid") String restoredTripStart   = prefs.getString("TripStart", null);
        @SuppressLint("StringFormatInvalid") String restoredTripEnd 	= prefs.getString("TripEnd", null);
        @SuppressLint("StringFormatInvalid") String restoredTripStatus 	= prefs.getString("TripStatus", null);

        // Read here only for the log line; the edit branch reads the same key again.
        @SuppressLint("StringFormatInvalid") String restoredOutdayId     = prefs.getString("OutdayId", null);

        Log.d("OUTDAY", "#### " + "tOutday=" + restoredOutdayId);

        TextView tTripName = (TextView)findViewById(R.id.tripName);
        tTripName.setText(restoredTripName);

        TextView tTripId = (TextView)findViewById(R.id.tripId);
        tTripId.setText(restoredTripId);

        TextView tTripStart = (TextView)findViewById(R.id.tripStart);
        tTripStart.setText(restoredTripStart);

        TextView tTripEnd = (TextView)findViewById(R.id.tripEnd);
        tTripEnd.setText(restoredTripEnd);

        TextView tTripStatus = (TextView)findViewById(R.id.tripStatus);
        tTripStatus.setText(restoredTripStatus);

        // All population happens here, so in NEW mode every field and the spinner stay unset.
        if (!vmode.equals(c_new)) {  // UPD

            SharedPreferences prefs2 = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
            String restoredOutId = prefs2.getString("OutdayId", null);

            TextView tOutId = (TextView)findViewById(R.id.outdayid);
            tOutId.setText(restoredOutId);

            // "OutdayId" must hold a decimal integer, otherwise parseInt throws.
            t_int = Integer.parseInt(restoredOutId);

            // DB
            Cursor c1 = db.getOutday(t_int);
            // The cursor must be on its first row before columns are read by name.
            c1.moveToFirst();

            // Stuff to be populated ...
            String tType = c1.getString(c1.getColumnIndex("c_TravelType"));

            // Combo box
            spinner_type = (Spinner) findViewById(R.id.type_spn);
            ArrayAdapter<String> adapter_type = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sp_type);
            adapter_type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_type.setAdapter(adapter_type);
            // Selects the stored travel type; for example "Train" sits at position 3 in sp_type.
            int spinnerPositionType = adapter_type.getPosition(tType);  // data already exists
            spinner_type.setSelection(spinnerPositionType);

            // DATE
            Date dt2 = null;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            String tDate = c1.getString(c1.getColumnIndex("c_Date"));

            try {
                // c_Date is expected as yyyy-MM-dd; it is parsed here for the weekday and kept as
                // text for the other uses.
                dt2 = sdf.parse(tDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // "EE" with an English locale gives a short weekday such as "Mon", independent of the
            // device language; this needs dt2 to have parsed.
            SimpleDateFormat sdf_day = new SimpleDateFormat("EE",Locale.ENGLISH);
            String fin_day = sdf_day.format(dt2.getTime());

            tvDay = (TextView) findViewById(R.id.day);
            tvDay.setText(fin_day);

            // Kept as text because MoveDay parses it again and the start and end checks compare it
            // with the trip's dates as strings.
            oDate = c1.getString(c1.getColumnIndex("c_Date"));

            etDate = (TextView) findViewById(R.id.outDay);
            etDate.setText(oDate);

            String tFrom = c1.getString( c1.getColumnIndex("c_TravelFrom"));
            etFrom = (EditText) findViewById(R.id.etFrom);
            etFrom.setText(tFrom);

            String tTo = c1.getString(c1.getColumnIndex("c_TravelTo"));
            etTo = (EditText) findViewById(R.id.etTo);
            etTo.setText(tTo);

            String tVia = c1.getString(c1.getColumnIndex("c_TravelVia"));
            etVia = (EditText) findViewById(R.id.etVia);
            etVia.setText(tVia);

            String tOnite = c1.getString(c1.getColumnIndex("c_Overnight"));
            etOnite = (EditText) findViewById(R.id.etOnite);
            etOnite.setText(tOnite);

            String tNotes = c1.getString(c1.getColumnIndex("c_Notes"));
            etNotes = (EditText) findViewById(R.id.etNotes);
            etNotes.setText(tNotes);

            Double tCostT = c1.getDouble(c1.getColumnIndex("c_CostTravel"));
            etCostT = (EditText) findViewById(R.id.etCostT);
            // Formats with two decimals and English symbols, so 12.5 shows as "12.50" and 3 as
            // "3.00", always with a dot that Double.parseDouble reads back in UpdateOutday.
            DecimalFormat df_CostT = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            etCostT.setText(df_CostT.format(tCostT));

            Double tCostO = c1.getDouble(c1.getColumnIndex("c_CostAccom"));
            etCostO = (EditText) findViewById(R.id.etCostO);
            DecimalFormat df_CostO = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            etCostO.setText(df_CostO.format(tCostO));
            // Closed only after the last column is read.
            c1.close();

            // Move Days
            String tStart = db.getTripStart(Integer.parseInt(restoredTripId));
            // Trip bounds come as strings and are compared with oDate by equals, so both must
            // share the yyyy-MM-dd form.
            String tEnd = db.getTripEnd(Integer.parseInt(restoredTripId));

            // The first trip day may only move forward and the last only backward, because nothing
            // lies beyond them. If start and end are the same date, the start branch wins and
            // neither is shown.
            if (oDate.equals(tStart)) {
                Log.d("form_Outday", "#### " + "start");
                Button bt_add = (Button) findViewById(R.id.bt_add);
                bt_add.setVisibility(oDate.equals(tEnd) ? View.INVISIBLE : View.VISIBLE);

                Button bt_subtract = (Button) findViewById(R.id.bt_subtract);
                bt_subtract.setVisibility(View.INVISIBLE);
            } else {
                if (oDate.equals(tEnd)) {
                    Log.d("form_Outday", "#### " + "end");
                    Button bt_add1 = (Button) findViewById(R.id.bt_add);
                    bt_add1.setVisibility(View.INVISIBLE);

                    Button bt_subtract1 = (Button) findViewById(R.id.bt_subtract);
                    bt_subtract1.setVisibility(View.VISIBLE);
                } else {
                    Log.d("form_Outday", "#### " + "other");
                    Button bt_add2 = (Button) findViewById(R.id.bt_add);
                    bt_add2.setVisibility(View.VISIBLE);

                    Button bt_subtract2 = (Button) findViewById(R.id.bt_subtract);
                    bt_subtract2.setVisibility(View.VISIBLE);
                }
            }

            // Touching the page background hides the soft keyboard and consumes the touch.
            View ll_page = (View) findViewById(R.id.lOutday);
            ll_page.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    Util.hideKeyboard(form_Outday.this);
                    return true;
                }});

        }

        // spinner_type is assigned only in the edit branch, so in NEW mode it is null and no
        // listener is attached.
        if (spinner_type != null)
        spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String item = (String)parent.getItemAtPosition(position);
                etType = item;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    // Click
    public void UpdateOutday(View view) {

        SharedPreferences prefs2 = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String restoredOutdayId = prefs2.getString("OutdayId", null);

        // Adding a day is not handled here; the branch is empty and the screen stays open.
        if (vmode.equals(c_new)) {  // ADD
        } else {

            Log.d("UpdateOutday", "#### vmode=" + vmode + " t_int=" + t_int);

            // The cost texts go through Double.parseDouble, so text that is not a plain number
            // throws here.
            boolean b22 = db.updateOutday(t_int,
                    "" + etFrom.getText().toString(),
                    "" + etTo.getText().toString(),
                    "" + etVia.getText().toString(),
                    etType,
                    "" + etOnite.getText().toString(),
                    "" + etNotes.getText().toString(),
                    Double.parseDouble(Util.ifnull(etCostT.getText().toString(), "0.00")),
                    Double.parseDouble(Util.ifnull(etCostO.getText().toString(), "0.00")));

            if (b22) {
                Toast.makeText(this, "Outline Day Updated", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Outline Day NOT Updated", Toast.LENGTH_LONG).show();
            }

            //go back
            Intent intent = new Intent(this, form_Outline.class);
            // Returns to the outline screen after the update, whether or not it succeeded.
            startActivity(intent);

        }

    }

    // Click
    public void MoveDay(View view) {  // Swap this day's date with the neighbouring day

        // Action
        Integer moveDays = 0;
        // The clicked button decides the direction: add moves the day one forward, subtract one
        // backward.
        int destID = view.getId();
        String msg = "";

        switch (destID) {
            case R.id.bt_add:
                moveDays = 1;
                msg = "forward"; break;
            case R.id.bt_subtract:
                moveDays = -1;
                msg = "backward"; break;
        }

        // Looked up from this day's row and used as the first key, together with the target date,
        // to find the neighbouring day.
        String tList = String.valueOf(db.getOutID(t_int));

        // Move the dates
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String fin_date = "";

            Calendar c = Calendar.getInstance();
            try {
                // oDate is the date loaded in onCreate; a date that does not parse leaves the
                // calendar on today.
                c.setTime(sdf.parse(oDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Calendar.add rolls over month and year ends, so the last day of a month plus one
            // becomes the first of the next.
            c.add(Calendar.DATE, moveDays);
            fin_date = sdf.format(c.getTime());

            // Finds the day that currently holds the target date, so the two days can trade dates.
            Integer id_post = db.getOutdayID(Integer.valueOf(tList), fin_date);
            // Swap: this day takes the neighbour's date and the neighbour takes the old oDate;
            // both values were computed before either write, so the order of the two updates does
            // not matter.
            db.updOutDate(t_int, fin_date);
            db.updOutDate(id_post, oDate);

        Toast.makeText(this, "Date updated (" + msg + " 1 Day)"
                , Toast.LENGTH_LONG).show();

        //go refresh page
        Intent intent = new Intent(this, form_Outday.class);
        // Reopens this screen as an existing day; "OutdayId" is unchanged, so the same row loads
        // with its new date and the move buttons are recomputed.
        intent.putExtra("MODE", "EXISTING");
        startActivity(intent);

    }

    // CTA
    public void gotoTipCcy(View view) {

        // The snackbar stays until dismissed; the empty action still closes it, because tapping a
        // snackbar action dismisses it.
        Snackbar SWEAR = Snackbar.make(view, "All cost and payment amounts are in your own currency.", Snackbar.LENGTH_INDEFINITE)
                .setAction("Dismiss", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

        // Multi-line
        View snackbarView = SWEAR.getView();

        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        // Lets the message wrap over up to 25 lines instead of being cut short.
        textView.setMaxLines(25);  // show multiple line
        SWEAR.show();
    }

}
