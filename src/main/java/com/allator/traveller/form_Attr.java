/*
 * Creates or edits one attraction record for the trip whose name, id, dates and status are read
 * from the "MY_PREFS_NAME" shared preferences. onCreate takes the insert path when the MODE extra
 * is "NEW". Otherwise it loads the row whose id is stored under "AttrId" into the fields, toggles,
 * spinner and a payment list. Three date fields and one time field keep their picker state in
 * fields shared by onCreateDialog and the listeners. UpdateAttr validates and saves, then
 * schedules, moves or removes an alarm through doNotification and doPendingIntent, keyed by the
 * schedule row id in v_cal. DeleteAttr removes the alarm before the row.
 */
package com.allator.traveller;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Fields below are filled in onCreate and read later by the click handlers, so each view field
 * that UpdateAttr reads must be looked up in both branches of onCreate; in the insert path t_int
 * stays 0 and the payment list fields stay null.
 */
public class form_Attr extends MenuClassTrip {

    AdapterPayment adapterPayment = null;
    ListView listViewP = null;
    /**
     * Choices for the type spinner; the first entry is empty and UpdateAttr refuses to save while
     * it is selected. When editing, the stored c_AttrType text is matched against these strings
     * exactly to restore the selection.
     */
    private static final String[] sp_type = {"","Attraction", "DayTrip", "Tour", "Event",
            "Food","Shopping","Airport Lounge","Other"};
    DroidDatabaseHelper db = null;
    ArrayList<Payment> payment = null;
    /**
     * Compared with vmode in onCreate and UpdateAttr; only this exact text selects the insert
     * path.
     */
    String c_new = "NEW";
    long eventID;
    String vmode;			// NEW or EXISTING
    /**
     * Parsed from the "AttrId" preference when editing; it keys the row load, the payment list,
     * the update, the delete and the schedule lookups.
     */
    int t_int;              // current Attr ID
    /**
     * Trip id from the "TripId" preference; DeleteAttr parses it for the schedule lookup, while
     * UpdateAttr reads the preference again itself.
     */
    String tId;
    int v_attrid;
    /**
     * Epoch milliseconds of the planned date and time, set by doNotification and passed to
     * doPendingIntent, which puts it in the alarm intent as the "inDate" extra.
     */
    long v_date;
    int v_type;
    String v_title;
    String v_place;
    /**
     * Schedule row id from db.insertCalendar or db.getCalID. doPendingIntent uses this field, not
     * its inCal parameter, as the PendingIntent request code, so doNotification sets it before
     * each call. A value of 0 from getCalID is taken as no row.
     */
    int v_cal;
    /**
     * Planned hour and minute, filled from the stored time or from the time picker; both time
     * pickers pass them to Util.nvli together with the current hour or minute to choose the
     * picker's starting time.
     */
    int v_hour;
    int v_min;
    String vfrom;
    private static final int PERMISSIONS_WRITE_CALENDAR = 101;

    EditText etCity;
    EditText etName;
    EditText etPlannedDt;
    EditText etPlannedTm;
    EditText etBooking;
    EditText etTickets;
    EditText etCost;
    EditText etBookDt;
    EditText etHardDt;
    EditText etNotes;
    EditText etwww;
    EditText etwww2;
    private Spinner spinner_type;
    EditText etRank;
    /**
     * Set only by the spinner's item-selected listener; UpdateAttr passes it as the type column
     * and to doNotification.
     */
    String etType;      // attraction type
    /**
     * Y/N flags computed from the toggle buttons' text at save time; they are not kept in step
     * with the toggles between saves.
     */
    String etInc, etNTB, etBooked, etComplete;
    ToggleButton tg_inc, tg_ntb, tg_bkd, tg_cmp;
    EditText etDoc;

    /**
     * Each id pairs one date field with one listener and one set of year, month and day fields in
     * onCreateDialog: ID1 the planned date, ID2 the booked-on date, ID3 the hard copy date.
     */
    static final int DATE_DIALOG_ID1 = 0;
    static final int DATE_DIALOG_ID2 = 1;
    static final int DATE_DIALOG_ID3 = 2;

    /**
     * Planned-date picker state, with the month 0-based as Calendar gives it; a year of 0 means no
     * date is known, and onCreateDialog then falls back to today.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * Booked-on date picker state, under the same rules as the planned-date fields.
     */
    private int mYear2;
    private int mMonth2;
    private int mDay2;

    /**
     * Hard copy date picker state, under the same rules as the planned-date fields.
     */
    private int mYear3;
    private int mMonth3;
    private int mDay3;

    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Concatenating with "" turns a missing extra into the text "null" rather than a null
        // reference before Util.nvl sees it; only the exact text "NEW" later selects the insert
        // path.
        vmode   = Util.nvl("" + this.getIntent().getStringExtra("MODE"),"EXISTING");
        vfrom = Util.nvls(getIntent().getStringExtra("FROM"),"NULLS");

        Log.d("form_Attr","#### MODE="+vmode);

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, which would otherwise return null.
        setContentView(R.layout.activity_form_attr);

        // AdMob stuff
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest1);

        db = new DroidDatabaseHelper(this);

        // Get the data from previous selection
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        // The trip header values come from preferences written by an earlier screen; each may be
        // null, and a null value leaves its TextView empty.
        String vName = prefs.getString("TripName", null);
        String vId   = prefs.getString("TripId", null);
        String vDate1 = prefs.getString("TripStart", null);
        String vDate2 = prefs.getString("TripEnd", null);
        String vStatus = prefs.getString("TripStatus", null);
        tId = vId;

        ((TextView) findViewById(R.id.tripName)).setText(vName);
        ((TextView) findViewById(R.id.tripId)).setText(vId);
        ((TextView) findViewById(R.id.tripStart)).setText(vDate1);
        ((TextView) findViewById(R.id.tripEnd)).setText(vDate2);
        ((TextView) findViewById(R.id.tripStatus)).setText(vStatus);


        // Insert path: there is no record yet, so the fields start empty and only the pickers,
        // listeners and visibility are set up.
        if (vmode.equals(c_new)) {
            spinner_type = (Spinner)findViewById(R.id.type_spn);
            // The spinner is built in both branches because the item-selected listener at the end
            // of onCreate is attached to spinner_type whichever branch ran.
            ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, sp_type);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_type.setAdapter(spinnerArrayAdapter);

            //current date
            final java.util.Calendar cal = java.util.Calendar.getInstance();
            // Seeding the picker fields with today makes mYear non-zero, so the first planned-date
            // dialog opens on today's date; the booked-on and hard copy fields below get the same
            // seed.
            mYear = cal.get(java.util.Calendar.YEAR);
            mMonth = cal.get(java.util.Calendar.MONTH);
            mDay = cal.get(java.util.Calendar.DAY_OF_MONTH);
            etPlannedDt = (EditText) findViewById(R.id.etDate);
            final java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd");
            etPlannedDt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // showDialog builds the dialog through onCreateDialog only on the first call
                    // for an id and reuses it afterwards, so the year, month and day fields set
                    // its starting date once per activity instance.
                    showDialog(DATE_DIALOG_ID1);
                }
            });


            //current date
            final java.util.Calendar cal2 = java.util.Calendar.getInstance();
            mYear2 = cal2.get(java.util.Calendar.YEAR);
            mMonth2 = cal2.get(java.util.Calendar.MONTH);
            mDay2 = cal2.get(java.util.Calendar.DAY_OF_MONTH);

            etBookDt = (EditText) findViewById(R.id.etBookDt);
            final java.text.SimpleDateFormat sdf2 = new java.text.SimpleDateFormat("yyyy-MM-dd");
            etBookDt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID2);
                }
            });


            //current date
            final java.util.Calendar cal3 = java.util.Calendar.getInstance();
            mYear3 = cal3.get(java.util.Calendar.YEAR);
            mMonth3 = cal3.get(java.util.Calendar.MONTH);
            mDay3 = cal3.get(java.util.Calendar.DAY_OF_MONTH);

            etHardDt = (EditText) findViewById(R.id.ethc);
            final java.text.SimpleDateFormat sdf3 = new java.text.SimpleDateFormat("yyyy-MM-dd");
            etHardDt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID3);
                }
            });

            // Time picker
            etPlannedTm = (EditText) findViewById(R.id.etTime);
            etPlannedTm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // A fresh Calendar on each click supplies the current hour and minute that
                    // Util.nvli receives alongside v_hour and v_min.
                    final java.util.Calendar cal = java.util.Calendar.getInstance();

                    // Current Hour and minute
                    int hour = Util.nvli(v_hour,cal.get(java.util.Calendar.HOUR_OF_DAY));
                    int min = Util.nvli(v_min,cal.get(java.util.Calendar.MINUTE));

                    // Time Picker Dialog
                    TimePickerDialog timePickerDialog = new TimePickerDialog(form_Attr.this,
                            new TimePickerDialog.OnTimeSetListener() {

                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                    // Zero-padding keeps the HH:mm shape that doNotification
                                    // parses; for example, hour 9 and minute 5 give "09:05". The
                                    // values are also kept in v_hour and v_min so the next opening
                                    // starts from them, and the final true argument selects
                                    // 24-hour mode.
                                    etPlannedTm.setText("" + String.format("%02d", hourOfDay)+":"+String.format("%02d", minute));
                                    v_hour = hourOfDay ;
                                    v_min = minute;
                                }
                            }, hour, min, true);
                    timePickerDialog.setTitle("Select Time");
                    timePickerDialog.show();
                }
            });

            // These lookups give UpdateAttr its views; etPlannedDt, etPlannedTm, etBookDt and
            // etHardDt were found above and are simply looked up again.
            etRank = (EditText) findViewById(R.id.etRank);
            etName = (EditText) findViewById(R.id.etName);

            etPlannedDt = (EditText) findViewById(R.id.etDate);
            etPlannedTm = (EditText) findViewById(R.id.etTime);

            tg_inc = (ToggleButton) findViewById(R.id.inc_toggle);
            tg_ntb = (ToggleButton) findViewById(R.id.NTB_toggle);
            tg_bkd = (ToggleButton) findViewById(R.id.bkd_toggle);
            tg_cmp = (ToggleButton) findViewById(R.id.cmp_toggle);

            etBookDt = (EditText) findViewById(R.id.etBookDt);
            etBooking = (EditText) findViewById(R.id.etBooking);
            etTickets = (EditText) findViewById(R.id.etTickets);
            etCost = (EditText)  findViewById(R.id.etCost);
            etNotes = (EditText)  findViewById(R.id.etNotes);
            etwww = (EditText)  findViewById(R.id.etwww);
            etwww2 = (EditText)  findViewById(R.id.etwww2);
            etDoc = (EditText)  findViewById(R.id.etDoc);
            etHardDt = (EditText) findViewById(R.id.ethc);
            etCity = (EditText)  findViewById(R.id.etCity);

            // Delete button
            Button butt_d = (Button) findViewById(R.id.bt_del);
            // The delete button, add-payment button and payments label are hidden while there is
            // no saved record.
            butt_d.setVisibility(View.INVISIBLE);

            // Add payment button
            ImageButton butt_p = (ImageButton) findViewById(R.id.addpay);
            butt_p.setVisibility(View.INVISIBLE);

            // Payments text
            TextView pay_txt = (TextView) findViewById(R.id.textViewP);
            pay_txt.setVisibility(View.INVISIBLE);

            // hide the keyboard when the background is touched
            final View lTrip = findViewById(R.id.lAttr);
            // Returning true consumes the touch, so touching the background only hides the soft
            // keyboard and passes the event no further.
            lTrip.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Attr.this);
                    return true;
                }
            });


            // hide the keyboard when the background is touched
            final View l = findViewById(R.id.rel2);
            // Same keyboard handling for the second background container.
            l.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Attr.this);
                    return true;
                }
            });

        } else {
            //fetch attrid
            String vAttrId = prefs.getString("AttrId", null);
            ((TextView) findViewById(R.id.attrid)).setText(vAttrId);
            // The preference must hold a decimal integer; Integer.parseInt throws
            // NumberFormatException on null or other text, so AttrId has to be stored before this
            // activity is started in any mode other than NEW.
            t_int = Integer.parseInt(vAttrId);

            // Load the data
            Cursor cAttr = db.getAttr(t_int);
            // All column reads below assume the cursor has a first row; the cursor stays open
            // until the hard copy date has been read.
            cAttr.moveToFirst();

            // hide delete button if a child exists
            Integer cPay = db.countPays("ATTRACTION",t_int);
            // With at least one payment counted for this attraction under the "ATTRACTION" type,
            // the delete button is hidden.
            if (cPay > 0) {
                Button butt = (Button) findViewById(R.id.bt_del);
                butt.setVisibility(View.INVISIBLE);
            }

            // City (c)
            String tCity = cAttr.getString(cAttr.getColumnIndex("c_City"));
            etCity = (EditText)  findViewById(R.id.etCity);
            etCity.setText(tCity);

            // Rank (n)
            Integer tRank = cAttr.getInt(cAttr.getColumnIndex("c_RankNbr"));
            etRank = (EditText) findViewById(R.id.etRank);
            etRank.setText(Integer.toString(tRank));

            // Name (c)
            String tName = cAttr.getString(cAttr.getColumnIndex("c_AttrName"));
            etName = (EditText) findViewById(R.id.etName);
            etName.setText(tName);

            // www1
            String tWWW = cAttr.getString(cAttr.getColumnIndex("c_www"));
            etwww = (EditText)  findViewById(R.id.etwww);
            etwww.setText(tWWW);

            // www2
            String tWWW2 = cAttr.getString(cAttr.getColumnIndex("c_www2"));
            etwww2 = (EditText)  findViewById(R.id.etwww2);
            etwww2.setText(tWWW2);

            // Doc link
            String tDoc = cAttr.getString(cAttr.getColumnIndex("c_DocLink"));
            etDoc = (EditText)  findViewById(R.id.etDoc);
            etDoc.setText(tDoc);

            // Booking Id (c)
            String tBookingId= cAttr.getString(cAttr.getColumnIndex("c_BookingId"));
            etBooking = (EditText) findViewById(R.id.etBooking);
            etBooking.setText(tBookingId);

            // Tickets (n)
            Integer tTickets = cAttr.getInt(cAttr.getColumnIndex("c_Tickets"));
            etTickets = (EditText) findViewById(R.id.etTickets);
            etTickets.setText(Integer.toString(tTickets));

            // Notes (c)
            String tNotes = cAttr.getString(cAttr.getColumnIndex("c_Notes"));
            etNotes = (EditText) findViewById(R.id.etNotes);
            etNotes.setText(tNotes);

            // CostAmt (n)
            Double tCostAmt = cAttr.getDouble(cAttr.getColumnIndex("c_CostAmt"));
            etCost = (EditText) findViewById(R.id.etCost);
            // Two decimals with US symbols always write a dot; for example, 12.5 becomes "12.50",
            // so Double.parseDouble in UpdateAttr can read the text back whatever the device
            // locale.
            DecimalFormat df1 = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            etCost.setText(df1.format(tCostAmt));

            String tType1 = cAttr.getString(cAttr.getColumnIndex("c_AttrType"));
            spinner_type = (Spinner)findViewById(R.id.type_spn);
            ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, sp_type);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_type.setAdapter(spinnerArrayAdapter);
            // ArrayAdapter.getPosition matches with equals, so the stored text must equal one of
            // the sp_type entries exactly, including case and spacing.
            int spinnerPosition = spinnerArrayAdapter.getPosition(tType1);
            spinner_type.setSelection(spinnerPosition);

            String tInc = cAttr.getString(cAttr.getColumnIndex("c_iInclude"));
            tg_inc = (ToggleButton) findViewById(R.id.inc_toggle);
            // Only "Y" checks the toggle; null, "N" or any other value leaves it unchecked, and
            // calling equals on the literal avoids a call on a null column value.
            if ("Y".equals(tInc)) {
                tg_inc.setChecked(true);
            } else {
                tg_inc.setChecked(false);
            }

            String tDone = cAttr.getString(cAttr.getColumnIndex("c_iCompleted"));
            tg_cmp = (ToggleButton) findViewById(R.id.cmp_toggle);
            if ("Y".equals(tDone)) {
                tg_cmp.setChecked(true);
            } else {
                tg_cmp.setChecked(false);
            }

            String tBook = cAttr.getString(cAttr.getColumnIndex("c_iBooked"));
            tg_bkd = (ToggleButton) findViewById(R.id.bkd_toggle);
            if ("Y".equals(tBook)) {
                tg_bkd.setChecked(true);
            } else {
                tg_bkd.setChecked(false);
            }

            String tNTB = cAttr.getString(cAttr.getColumnIndex("c_NeedToBook"));
            tg_ntb = (ToggleButton) findViewById(R.id.NTB_toggle);
            if ("Y".equals(tNTB)) {
                tg_ntb.setChecked(true);
            } else {
                tg_ntb.setChecked(false);
            }

            // Planned Time (HH:MM) & set defaults
            etPlannedTm = (EditText) findViewById(R.id.etTime);
            // The "" prefix turns a null column into the text "null" before the Util.nvls check.
            // When a time is shown, split(":") must yield at least two numeric parts; for example,
            // "14:30" gives v_hour 14 and v_min 30.
            String tPlannedTm = "" + cAttr.getString(cAttr.getColumnIndex("c_PlannedTime"));
            if (!Util.nvls(tPlannedTm,"NULL").equals("NULL")) {
                etPlannedTm.setText(tPlannedTm);
                String[] tPlannedTmarray = tPlannedTm.split(":");
                v_hour = Integer.parseInt(tPlannedTmarray[0]);
                v_min = Integer.parseInt(tPlannedTmarray[1]);
            }

            // Same time picker as in the insert path, starting from the stored time when one was
            // loaded.
            etPlannedTm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final java.util.Calendar cal = java.util.Calendar.getInstance();

                    // Current Hour and minute
                    int hour = Util.nvli(v_hour,cal.get(java.util.Calendar.HOUR_OF_DAY));
                    int min =  Util.nvli(v_min,cal.get(java.util.Calendar.MINUTE));

                    // Time Picker Dialog
                    TimePickerDialog timePickerDialog = new TimePickerDialog(form_Attr.this,
                            new TimePickerDialog.OnTimeSetListener() {

                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                    etPlannedTm.setText(""+String.format("%02d", hourOfDay)+":"+String.format("%02d", minute));
                                    v_hour = hourOfDay ;
                                    v_min = minute;
                                }
                            }, hour, min, true);
                    timePickerDialog.setTitle("Select Time");
                    timePickerDialog.show();
                }
            });

            // Planned on (c)
            etPlannedDt = (EditText) findViewById(R.id.etDate);
            // An empty result leaves mYear at 0, so the planned-date picker opens on today.
            String tPlannedDt = Util.nvls(cAttr.getString(cAttr.getColumnIndex("c_PlannedDt")), "");
            if (!"".equals(tPlannedDt)) {
                java.util.Date date = null;
                final java.text.SimpleDateFormat curDtFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                try {
                    date = curDtFormat.parse(tPlannedDt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Calendar months are 0-based, so a stored month 03 yields mMonth 2, and the date
                // listener adds 1 back when it writes the field. Formatting again with the same
                // pattern shows the text as yyyy-MM-dd.
                calendar.setTime(date);
                mYear = calendar.get(java.util.Calendar.YEAR);
                mMonth = calendar.get(java.util.Calendar.MONTH);
                mDay = calendar.get(java.util.Calendar.DAY_OF_MONTH);
                String tPlannedDt2 = curDtFormat.format(calendar.getTime());
                etPlannedDt.setText(tPlannedDt2);
            }

            etPlannedDt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID1);
                }
            });

            // Booked on (c)
            etBookDt = (EditText) findViewById(R.id.etBookDt);
            // The booked-on date is parsed and seeded the same way into the second set of picker
            // fields.
            String tBookDt = Util.nvls(cAttr.getString(cAttr.getColumnIndex("c_BookOnDate"))  , "");
            if (!"".equals(tBookDt)) {
                java.util.Date date = null;
                final java.text.SimpleDateFormat curDtFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                try {
                    date = curDtFormat.parse(tBookDt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calendar.setTime(date);
                mYear2 = calendar.get(java.util.Calendar.YEAR);
                mMonth2 = calendar.get(java.util.Calendar.MONTH);
                mDay2 = calendar.get(java.util.Calendar.DAY_OF_MONTH);
                String tBookDt2 = curDtFormat.format(calendar.getTime());
                etBookDt.setText(tBookDt2);
            }

            etBookDt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID2);
                }
            });

            // HARD COPY DATE
            etHardDt = (EditText) findViewById(R.id.ethc);
            // The trim applies only to the empty literal, so the column value is appended
            // unchanged and a null column becomes the text "null"; the result of Util.ifnull is
            // then compared with "NULL".
            String tHardDt = Util.ifnull(cAttr.getString(cAttr.getColumnIndex("c_HardcopyDt")) + "".trim(),"NULL");
            // Closed here because this is the last column read; any new column has to be read
            // before this line.
            cAttr.close();
            Log.d("form_Attr","#### tHardDt="+tHardDt);
            if (!tHardDt.equals("NULL")) {
                java.util.Date date = null;
                final java.text.SimpleDateFormat curDtFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                try {
                    date = curDtFormat.parse(tHardDt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                calendar.setTime(date);
                // The hard copy date is seeded the same way into the third set of picker fields.
                mYear3 = calendar.get(java.util.Calendar.YEAR);
                mMonth3 = calendar.get(java.util.Calendar.MONTH);
                mDay3 = calendar.get(java.util.Calendar.DAY_OF_MONTH);
                String tHardDt2 = curDtFormat.format(calendar.getTime());
                etHardDt.setText(tHardDt2);
            }

            etHardDt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID3);
                }
            });

            // Get list of payments
            payment = db.getPayment("ATTRACTION", t_int );

            // The list holds the payments returned for this attraction under the "ATTRACTION"
            // type; each row view carries its payment id in R.id.payid, which the click listener
            // reads.
            adapterPayment = new AdapterPayment(this, R.layout.lv_pay, payment);
            listViewP = (ListView) findViewById(R.id.simpleTripViewP);
            listViewP.setAdapter(adapterPayment);
            Util.setListViewHeightBasedOnChildren(listViewP);  // to get rid of white space below listview

            // Listener for payment clicks
            listViewP.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    final TextView txtView = (TextView) view.findViewById(R.id.payid);

                    // PayId and PayType are written with commit, which writes synchronously, so
                    // the values are stored before form_Payment starts.
                    String payId = txtView.getText().toString();
                    SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                    editor.putString("PayId", payId);
                    editor.putString("PayType", "ATTRACTION");
                    editor.commit();

                    // The payment form is opened in EXISTING mode right after the preferences are
                    // committed.
                    Intent i = new Intent(form_Attr.this, com.allator.traveller.form_Payment .class);
                    i.putExtra("MODE","EXISTING");
                    startActivity(i);

                }
            });
            // end payments list

            // hide the keyboard when the background is touched
            final View lTrip = findViewById(R.id.lAttr);
            lTrip.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Attr.this);
                    return true;
                }
            });

            // hide the keyboard when the background is touched
            final View l = findViewById(R.id.rel2);
            l.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Attr.this);
                    return true;
                }
            });

        }


        // Attached after either branch. The spinner also reports its initial selection here once
        // laid out, which gives etType a value without a user choice; in the insert path that
        // first value is the empty entry.
        spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                etType = (String)parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


    } // end onCreate()


    //---***--- //date pick ----------------------//
    @Override
    protected Dialog onCreateDialog(int id) {
        // Today's date is the starting date for any picker whose year field is still 0.
        final java.util.Calendar cal = java.util.Calendar.getInstance();
        int curYr = cal.get(java.util.Calendar.YEAR);
        int curMo = cal.get(java.util.Calendar.MONTH);
        int curDa = cal.get(java.util.Calendar.DAY_OF_MONTH);

        // Each id uses its own year field as the "no date yet" test; any other id returns null.
        switch (id) {
            case DATE_DIALOG_ID1:
                if (mYear==0)
                    return new DatePickerDialog(this, mDateSetListener1, curYr,  curMo, curDa);
                else
                    return new DatePickerDialog(this, mDateSetListener1, mYear,  mMonth, mDay);
            case DATE_DIALOG_ID2:
                if (mYear2==0)
                    return new DatePickerDialog(this, mDateSetListener2, curYr,  curMo, curDa);
                else
                    return new DatePickerDialog(this, mDateSetListener2, mYear2,  mMonth2, mDay2);
            case DATE_DIALOG_ID3:
                if (mYear3==0)
                    return new DatePickerDialog(this, mDateSetListener3, curYr,  curMo, curDa);
                else
                    return new DatePickerDialog(this, mDateSetListener3, mYear3,  mMonth3, mDay3);
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener1 =
            new DatePickerDialog.OnDateSetListener() {

                // DatePicker months are 0-based, so 1 is added for display; for example,
                // monthOfYear 0 and day 5 give "-01-05". The result follows the yyyy-MM-dd pattern
                // that onCreate and doNotification parse.
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    etPlannedDt.setText(new StringBuilder().append(mYear).append("-")
                            .append(String.format("%02d",(mMonth + 1))).append("-")
                            .append(String.format("%02d",mDay)));
                }
            };

    private DatePickerDialog.OnDateSetListener mDateSetListener2 =
            new DatePickerDialog.OnDateSetListener() {

                // Same formatting for the booked-on date field and its picker state.
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    mYear2 = year;
                    mMonth2 = monthOfYear;
                    mDay2 = dayOfMonth;
                    etBookDt.setText(new StringBuilder().append(mYear2).append("-")
                            .append(String.format("%02d",(mMonth2 + 1))).append("-")
                            .append(String.format("%02d",mDay2)));
                }
            };

    private DatePickerDialog.OnDateSetListener mDateSetListener3 =
            new DatePickerDialog.OnDateSetListener() {

                // Same formatting for the hard copy date field and its picker state.
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    mYear3 = year;
                    mMonth3 = monthOfYear;
                    mDay3 = dayOfMonth;
                    etHardDt.setText(new StringBuilder().append(mYear3).append("-")
                            .append(String.format("%02d",(mMonth3 + 1))).append("-")
                            .append(String.format("%02d",mDay3)));
                }
            };


    /**
     * Checks run in order (city, name, type, tickets), and only the first empty field gets focus
     * and an error. When all pass, the toggle flags are computed and vmode chooses insert or
     * update. The schedule step and a move to a list screen follow. The trip id is read from the
     * preference again and must parse as an integer. The View parameter is not used.
     */
    public void UpdateAttr (View v) {

        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String vTripId = prefs.getString("TripId", null);

        if (etCity.getText().toString().trim().equals("")) {
            etCity.requestFocus();
            etCity.setError("City is required");
        } else if (etName.getText().toString().trim().equals("")) {
            etName.requestFocus();
            etName.setError("Attraction name is required");
        } else if (etType.toString().trim().equals("")) {
            TextView errorText = (TextView)spinner_type.getSelectedView();
            errorText.setFocusableInTouchMode(true);
            errorText.requestFocus();
            errorText.setFocusableInTouchMode(false);
            errorText.setError("");

        } else if (etTickets.getText().toString().trim().equals("")) {
            etTickets.requestFocus();
            etTickets.setError("Number of tickets is required");
        } else {

            // Each flag comes from the toggle's current text rather than isChecked(); after
            // trimming, any text other than the one compared here gives "N".
            if (tg_inc.getText().toString().trim().equals("Include")) {
                etInc = "Y";
            } else {
                etInc = "N";
            }

            if (tg_bkd.getText().toString().trim().equals("Booked")) {
                etBooked = "Y";
            } else {
                etBooked = "N";
            }

            if (tg_cmp.getText().toString().trim().equals("Yes")) {
                etComplete = "Y";
            } else {
                etComplete = "N";
            }

            if (tg_ntb.getText().toString().trim().equals("Yes")) {
                etNTB = "Y";
            } else {
                etNTB = "N";
            }

            if (vmode.equals(c_new)) {
                Log.d("InsertAttr: ", "#### vmode="+vmode );

                // Text fields are passed with a "" prefix. Cost, rank and tickets go through
                // Util.ifnull and then Double.parseDouble or Integer.parseInt, which throw
                // NumberFormatException on text that is not a number.
                long x = db.insertAttr(Integer.parseInt(vTripId),
                        ""+etCity.getText().toString() ,
                        ""+etName.getText().toString(),
                        etType,
                        ""+etPlannedDt.getText().toString() ,
                        ""+etPlannedTm.getText().toString(),
                        ""+etBooking.getText().toString(),
                        Double.parseDouble(Util.ifnull(etCost.getText().toString(),"0.00")),
                        etInc,
                        etNTB,
                        etBooked,
                        ""+etBookDt.getText().toString(),
                        ""+etNotes.getText().toString(),
                        Integer.parseInt(Util.ifnull(etRank.getText().toString(),"0")),
                        ""+etwww.getText().toString(),
                        ""+etwww2.getText().toString(),
                        etComplete,
                        ""+etHardDt.getText().toString(),
                        Integer.parseInt(Util.ifnull(etTickets.getText().toString(),"0")),
                        ""+etDoc.getText().toString());

                // A positive return counts as success and is also used, cast to int, as the new
                // row's id for the schedule entry.
                if (x > 0) {
                    String vTitle = ""+etName.getText().toString();
                    String vPlace = ""+etNotes.getText().toString();
                    String vCity  = ""+etCity.getText().toString();
                    String tDt = ""+etPlannedDt.getText().toString() ;       // yyyy-mm-dd
                    String tTm = ""+etPlannedTm.getText().toString();        // hh:mm
                    Integer ldt, ltm;
                    ldt = tDt.length();
                    ltm = tTm.length();
                    // An alarm is scheduled only when both planned date and time are non-empty;
                    // with a date but no time, for example, the insert still stands and only a log
                    // line is written.
                    if (ldt!=0 && ltm!=0) {
                        doNotification(Integer.parseInt(vTripId),
                                (int) x,
                                "I",
                                vTitle,
                                vPlace,
                                vCity,
                                tDt,tTm,etType);		// add notification
                    } else {
                        Log.d("InsertAttr: ", "#### null date/time  ld="+ldt+" lt="+ltm );
                    }
                    Toast.makeText(this, "Attraction Inserted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Attraction NOT Inserted", Toast.LENGTH_LONG).show();
                }
                // The list screen is started whether or not the insert succeeded.
                Intent myIntA = new Intent(this, com.allator.traveller.LVattract.class);
                startActivity(myIntA);

            } else {

                Log.d("UpdateAttr: ", "#### vmode="+vmode+" t_int="+t_int);

                // Same arguments as the insert, with the existing id first; the boolean result
                // decides the toast and whether the schedule is touched.
                if (db.updateAttr(
                        t_int,
                        Integer.parseInt(vTripId),
                        ""+etCity.getText().toString() ,
                        ""+etName.getText().toString(),
                        etType,
                        ""+etPlannedDt.getText().toString() ,
                        ""+etPlannedTm.getText().toString(),
                        ""+etBooking.getText().toString(),
                        Double.parseDouble(Util.ifnull(etCost.getText().toString(),"0.00")),
                        etInc,
                        etNTB,
                        etBooked,
                        ""+etBookDt.getText().toString(),
                        ""+etNotes.getText().toString(),
                        Integer.parseInt(Util.ifnull(etRank.getText().toString(),"0")),
                        ""+etwww.getText().toString(),
                        ""+etwww2.getText().toString(),
                        etComplete,
                        ""+etHardDt.getText().toString(),
                        Integer.parseInt(Util.ifnull(etTickets.getText().toString(),"0")),
                        ""+etDoc.getText().toString()
                )) {
                    String vTitle = ""+etName.getText().toString();
                    String vPlace = ""+etNotes.getText().toString();
                    String vCity  = ""+etCity.getText().toString();
                    String tDt = ""+etPlannedDt.getText().toString() ;       // yyyy-mm-dd
                    String tTm = ""+etPlannedTm.getText().toString();        // hh:mm
                    Integer ldt, ltm;
                    ldt = tDt.length();
                    ltm = tTm.length();
                    // With both date and time, action "U" reuses or creates the schedule row and
                    // sets the alarm again. With either one cleared, action "D" cancels any alarm
                    // and deletes the schedule row.
                    if (ldt!=0 && ltm!=0) {
                        doNotification(Integer.parseInt(vTripId), t_int, "U", vTitle, vPlace, vCity, tDt, tTm, etType);                        // update sched table
                    } else {
                        Log.d("UpdateAttr","#### removing date/time ld="+ldt+" lt="+ltm);
                        doNotification(Integer.parseInt(vTripId), t_int, "D", null, null, null, null, null, null);         // update sched table
                    }
                    Toast.makeText(this, "Attraction Updated", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Attraction NOT Updated", Toast.LENGTH_LONG).show();
                }
                // return to the calling list
                if (vfrom.equals("TODO")) {
                    // vfrom picks the return screen; "NULLS" or any unknown tag falls through to
                    // LVattract.
                    startActivity(new Intent(this, com.allator.traveller.LVtodo.class));
                } else if (vfrom.equals("ITIN")) {
                    startActivity(new Intent(this, com.allator.traveller.LVitin.class));
                } else if (vfrom.equals("DOCLIST")) {
                    startActivity(new Intent(this, com.allator.traveller.LVdoclist.class));
                } else {
                    startActivity(new Intent(this, com.allator.traveller.LVattract.class));
                }
            }
        }

    }

    /**
     * Asks for confirmation first. On Yes the schedule row and alarm are removed, then the
     * attraction row, and LVattract is started whatever the outcome.
     */
    public void DeleteAttr (View v) {
        Log.d("DeleteAttr: ", "#### vmode=" + vmode+" t_int="+t_int);

        AlertDialog.Builder alert_box = new AlertDialog.Builder(this);
        alert_box.setTitle("Delete");
        alert_box.setMessage("Are you sure you want to delete?");
        alert_box.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Runs before deleteAttr so the schedule lookup still uses this attraction's id;
                // tId must parse as an integer.
                doNotification(Integer.parseInt(tId), t_int , "D", null, null, null, null, null, null);          // delete sched table
                Integer vrc1 = db.deleteAttr(t_int);
                dialog.dismiss();
                // A return of 1 is read as one row removed; any other count shows the failure
                // toast.
                if (vrc1==1) {
                    Toast.makeText(getApplicationContext(), "Attraction Deleted", Toast.LENGTH_LONG ).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Attraction NOT Deleted", Toast.LENGTH_LONG ).show();
                }
                Intent myIntA = new Intent(getApplicationContext(), com.allator.traveller.LVattract.class);
                startActivity(myIntA);
            }
        });

        alert_box.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alert_box.show();
    }

    public void OpenWWW(View v) {
        String url = etwww.getText().toString();
        String newURL = "";
        if (url.startsWith("http://") || url.startsWith("https://")) {
            newURL = url;
        } else {
            newURL = "http://" + url;
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newURL));
        startActivity(browserIntent);
    }

    /**
     * Same prefix rule applied to the second link field.
     */
    public void OpenWWW2(View v) {
        String url = etwww2.getText().toString();
        String newURL = "";
        if (url.startsWith("http://") || url.startsWith("https://")) {
            newURL = url;
        } else {
            newURL = "http://" + url;
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newURL));
        startActivity(browserIntent);
    }

    /**
     * Same prefix rule applied to the document link field.
     */
    public void OpenDOC(View v) {
        String url = etDoc.getText().toString();
        String newURL = "";
        if (url.startsWith("http://") || url.startsWith("https://")) {
            newURL = url;
        } else {
            newURL = "http://" + url;
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newURL));
        startActivity(browserIntent);
    }


    /**
     * Only PayType is stored before form_Payment starts in NEW mode; commit writes it
     * synchronously first.
     */
    public void gotoPay (View v) {						// go to add a payment
        Intent i = new Intent(this, com.allator.traveller.form_Payment.class);
        i.putExtra("MODE","NEW");
        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        editor.putString("PayType", "ATTRACTION");
        editor.commit();
        startActivity(i);
    }

    /**
     * Setting null empties the field, so the next save passes an empty string for the hard copy
     * date.
     */
    public void ClearHCDt (View v) {
        etHardDt.setText(null);
    }

    /**
     * Same clearing for the booked-on date field.
     */
    public void ClearBookDt (View v) {
        etBookDt.setText(null);
    }


    /**
     * Clearing both fields makes the next update take the "D" branch in UpdateAttr, which removes
     * any scheduled alarm.
     */
    public void ClearDtTm (View v) {			// clear date and time
        etPlannedDt.setText(null);
        etPlannedTm.setText(null);
    }


    /**
     * inAct selects insert ("I"), update ("U") or delete ("D"). Date and time are joined as
     * yyyy-MM-dd@HH:mm and parsed twice, once as given and once at 00:00 of that day. The alarm is
     * set for that midnight, while the exact planned time travels in v_date: for "14:30" it fires
     * at 00:00 and the extra carries the millis of 14:30. In the "D" case the texts are
     * "null@null" and "null@00:00"; parsing throws, is caught, and that branch uses neither Date.
     */
    public void doNotification(Integer inTrip, Integer inId, String inAct, String inTit1, String inTit2, String inPlace,
                               String inDate, String inTime, String inType) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd@HH:mm");
        String formattedDate = inDate+"@"+inTime;			// planned date+time
        String formattedDate2 = inDate+"@00:00";			// start of the planned day
        Date filledDate2 = null;							// midnight date
        Date filledDate = null;				// date+time
        try {
            filledDate2 = sdf.parse(formattedDate2);		// from formatted date (mid)
            filledDate = sdf.parse(formattedDate);			//from formatted date+time
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (inAct.equals("I")) {											// insert
            v_date = filledDate.getTime() ;
            // The Long from insertCalendar is narrowed to int, since it serves as the request code
            // and an int extra.
            v_cal = (int) db.insertCalendar(inTrip,"ATTRACTION", inId, "PLANNED", "EVENT").longValue();		// add to calendar
            doPendingIntent(filledDate2,inPlace,inType,inTit1,v_date,v_cal);
        } else if (inAct.equals("U")) {										// update includes insert
            v_date = filledDate.getTime() ;
            // A getCalID result of 0 means no row yet, so one is inserted. Either way
            // doPendingIntent runs with the same request code, and FLAG_UPDATE_CURRENT plus
            // AlarmManager's replacing of an equal PendingIntent make the new time replace the old
            // alarm.
            v_cal = (int) db.getCalID(inTrip, "ATTRACTION", inId, "PLANNED", "EVENT");
            if (v_cal==0) {								// if not already found
                v_cal = (int) db.insertCalendar(inTrip,"ATTRACTION",inId, "PLANNED", "EVENT").longValue();	// insert instead
                doPendingIntent(filledDate2,inPlace,inType,inTit1,v_date,v_cal);
            } else {
                doPendingIntent(filledDate2,inPlace,inType,inTit1,v_date,v_cal);		// found ok, so update now
            }
        } else if (inAct.equals("D")) {                                     // delete task
            v_cal = (int) db.getCalID(inTrip, "ATTRACTION",inId, "PLANNED", "EVENT");
            if (v_cal!=0) {								// if found, delete it
                // The alarm is cancelled before its schedule row is deleted, using the id just
                // looked up; with no row, nothing happens.
                doPendingIntent(null,null,"CANCEL",null,null,v_cal);
                db.deleteCalendar(v_cal);
            }
        }

    } // end doNotification()


    /**
     * inType "CANCEL" cancels, and any other value schedules an alarm at inDate. The request code
     * comes from the field v_cal, which each call in doNotification sets to the same value as
     * inCal just before. PendingIntent matching ignores extras, so the bare cancel intent matches
     * the scheduled one when component and request code agree.
     */
    public void doPendingIntent(java.util.Date inDate, String inPlace, String inType, String inTitle, Long inLong, int inCal) {

        Log.d("doPendingIntent","#### start inPlace="+inPlace+" inDate="+inDate+" inType="+inType+" inTitle="
                +inTitle+" inLong="+inLong+" inCal="+inCal);

        // For scheduling, inType carries the spinner's type text, and no sp_type entry is
        // "CANCEL".
        if (inType.equals("CANCEL")) {										// if cancel
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);		// stop
            Intent intent1 = new Intent(this, AlarmReceiver.class);
            // Built with the same receiver class and request code as the scheduled alarm; no
            // extras are needed for the match.
            PendingIntent pendingIntent1 = PendingIntent.getBroadcast(this, v_cal, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(pendingIntent1);
        } else {
            // inDate must be non-null here, since the trigger time is taken from it; inLong only
            // rides along as an extra.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(inDate);

            Intent intent2 = new Intent(this, AlarmReceiver.class);
            intent2.putExtra("inDate", inLong);
            intent2.putExtra("inPlace", inPlace);
            intent2.putExtra("inType", inType);
            intent2.putExtra("inTitle", inTitle);
            intent2.putExtra("inCal", inCal);

            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // request code, so the receiver gets the latest title, place and time.
            PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this, v_cal, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

            // From API 23, setExactAndAllowWhileIdle lets the alarm fire during Doze. From API 19,
            // plain set may be delayed, so setExact is used; before that, set is already exact.
            // RTC_WAKEUP takes wall-clock millis and wakes the device.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Log.d("doPendingIntent","#### AlarmManager 1");
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent2);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Log.d("doPendingIntent","#### AlarmManager 2");
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent2);
            } else {
                Log.d("doPendingIntent","#### AlarmManager 3");
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent2);
            }
        }
    }

    /**
     * Shows the currency note in a snackbar that stays until dismissed; the empty action handler
     * is enough, because Snackbar closes itself when its action is tapped.
     */
    public void gotoTipCcy(View v) {
        CharSequence oops = "All cost and payment amounts are in your own currency.";
        Snackbar snackbar = Snackbar.make(v, oops, Snackbar.LENGTH_INDEFINITE)
                .setAction("Dismiss", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
        // The message view is found by the Material library's snackbar_text id and allowed up to
        // 25 lines, so the note is not cut off at the default line count.
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(25);
        snackbar.show();
    }

}
