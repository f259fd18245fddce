/*
 * Runs one screen for creating or editing a transport booking that belongs to the current trip.
 * The intent extra "MODE" decides the path: "NEW" shows an empty form with the delete, add-leg and
 * add-payment controls hidden, and any other value loads the row whose id is in the TransId
 * preference, fills every field from it and binds that transport's legs and payments to two lists.
 * The private preferences file "MY_PREFS_NAME" is the shared state with the other screens: the
 * trip header and TransId are read from it, and LegId, PayId, PayType and a newly inserted TransId
 * are written to it before another form is started. UpdateTransport validates the form, then
 * inserts or updates through DroidDatabaseHelper and moves to the next screen. The two date fields
 * open pickers through showDialog and onCreateDialog, and their listeners write the chosen date
 * back as yyyy-MM-dd.
 */
package com.allator.traveller;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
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
 * All state lives in fields that onCreate fills, and the button handlers read them later, so
 * UpdateTransport, DeleteTransport and the link openers rely on onCreate having already looked up
 * every view they use.
 */
public class form_Transport extends MenuClassTrip {
    /**
     * The adapters and list views are set only when an existing record is loaded; in NEW mode they
     * stay null.
     */
    AdapterTranspleg adapterTranspleg=null;
    AdapterPayment adapterPayment=null;
    ListView listViewL=null;
    ListView listViewP=null;

    DroidDatabaseHelper db = null;
    ArrayList<Leg> leg = null;
    ArrayList<Payment> payment = null;
    private Spinner spinner_type, spinner_checku;
    /**
     * Entry 0 is blank, so a new form starts with no type and UpdateTransport rejects it. A stored
     * c_Type is matched against these exact strings by ArrayAdapter.getPosition, which returns -1
     * for text that is not in the array.
     */
    private static final String[] sp_type={"","Flight", "Bus", "Train", "Xfer", "Taxi", "Car", "Ferry"};
    /**
     * Units for the check-in period; the blank first entry is the default on a new form.
     */
    private static final String[] sp_check={"","Days", "Hours"};
    /**
     * etType and etCheckU mirror the spinners, etInc and etBooked are worked out only at save
     * time, and etBookNR and etPayOA stay null until the user clicks the matching checkbox.
     * trBookNR and trPayOA hold the record's stored values and default to "N".
     */
    String etType, etCheckU, etInc, etBooked, etBookNR, trBookNR = "N", etPayOA, trPayOA = "N";
    private CheckBox chkBNR;
    private CheckBox chkPOA;
    ToggleButton tg_inc;
    ToggleButton tg_bkd;
    EditText etComp, etBookId, etCheck, etDesc, etwww, etwww2, etDoc, etBookDt,
            etHardDt, etNotes, etTickets, etCost;
    /**
     * t_int is the transport id parsed in onCreate when editing, and it is used again by the
     * update and the delete; v_chk is the check-in count parsed in UpdateTransport.
     */
    int t_int, v_chk;
    String c_new = "NEW";

    /**
     * Stores the picked date in mYear, mMonth and mDay so the booked-date picker reopens at it,
     * then writes it zero-padded. For example, month index 2 and day 5 become "-03-05".
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener1 =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;
                    // DatePicker months are zero-based, so one is added before formatting.
                    etBookDt.setText(new StringBuilder().append(mYear)
                            .append("-").append(String.format("%02d", (mMonth + 1)))
                            .append("-").append(String.format("%02d", mDay)));
                }
            };

    /**
     * Same as the booked-date listener, but it uses its own mYear2, mMonth2 and mDay2, so the two
     * pickers keep separate selections.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener2 =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    mYear2 = year;
                    mMonth2 = monthOfYear;
                    mDay2 = dayOfMonth;
                    etHardDt.setText(new StringBuilder().append(mYear2)
                            .append("-").append(String.format("%02d", (mMonth2 + 1)))
                            .append("-").append(String.format("%02d", mDay2)));
                }
            };
    /**
     * A year of 0 means no date is known yet, and onCreateDialog then opens the picker at today.
     * In edit mode the values stay 0 when the stored date column is empty.
     */
    private int mYear, mMonth, mDay, mYear2, mMonth2, mDay2;
    /**
     * These ids are passed to showDialog and switched on in onCreateDialog. Activity.showDialog
     * builds the dialog for an id once and reuses it afterwards, so the start date is set only the
     * first time a picker is opened.
     */
    static final int DATE_DIALOG_ID1 = 0;
    static final int DATE_DIALOG_ID2 = 1;

    private AdView mAdView;
    /**
     * vmode selects the new or edit path; vfrom selects the screen shown after a successful edit.
     */
    String vmode, vfrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Concatenating with "" turns a missing extra into the text "null" rather than a null
        // reference before it reaches Util.nvl. Any mode other than "NEW" is handled as an
        // existing record.
        vmode = Util.nvl("" + getIntent().getStringExtra("MODE"), "EXISTING");
        vfrom = Util.nvls(getIntent().getStringExtra("FROM"), "NULLS");
        Log.d("form_Transport", "#### MODE=" + vmode);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_transport);

        // Admob
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);

        // The trip header values are read from the shared preferences that the other screens
        // write, and they are only displayed here.
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String tripname = prefs.getString("TripName", null);
        String tripId = prefs.getString("TripId", null);
        String tripstart = prefs.getString("TripStart", null);
        String tripend = prefs.getString("TripEnd", null);
        String tripstatus = prefs.getString("TripStatus", null);

        TextView txtname = (TextView)findViewById(R.id.tripName);
        txtname.setText(tripname);
        TextView txtid = (TextView)findViewById(R.id.tripId);
        txtid.setText(tripId);
        TextView txtstart = (TextView)findViewById(R.id.tripStart);
        txtstart.setText(tripstart);
        TextView txtend = (TextView)findViewById(R.id.tripEnd);
        txtend.setText(tripend);
        TextView txtstatus = (TextView)findViewById(R.id.tripStatus);
        txtstatus.setText(tripstatus);

        // The NEW branch only sets up empty widgets; the else branch also reads the record and
        // binds the child lists.
        if (vmode.equals(c_new)) {

            // Type spinner
            spinner_type = findViewById(R.id.type_spn);
            // Adapter Creation
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sp_type);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_type.setAdapter(adapter);

            // Check-in unit spinner
            spinner_checku = findViewById(R.id.cku_spn);
            // Adapter Creation
            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sp_check);
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_checku.setAdapter(adapter2);

            // Date Booked Pop-up Date Picker
            final Calendar calendar = Calendar.getInstance();
            // The booked-date picker starts at today on a new form.
            mYear = calendar.get(Calendar.YEAR);
            mMonth = calendar.get(Calendar.MONTH);
            mDay = calendar.get(Calendar.DAY_OF_MONTH);

            etBookDt = (EditText) findViewById(R.id.etBookDt);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            etBookDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the booked-date picker, which onCreateDialog builds.
                    showDialog(DATE_DIALOG_ID1);  // Date Picker Pop-up
                }
            });

            // Hardcopy Pop-up Date Picker
            final Calendar calendar2 = Calendar.getInstance();
            // The hardcopy picker also starts at today.
            mYear2 = calendar2.get(Calendar.YEAR);
            mMonth2 = calendar2.get(Calendar.MONTH);
            mDay2 = calendar2.get(Calendar.DAY_OF_MONTH);

            etHardDt = (EditText) findViewById(R.id.ethc);
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
            etHardDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID2);
                }
            });

            // Find form fields
            etComp = (EditText) findViewById(R.id.etComp);
            etDesc = (EditText) findViewById(R.id.etDesc);
            etNotes = (EditText) findViewById(R.id.etNotes);
            etBookId = (EditText) findViewById(R.id.etBooking);
            etTickets = (EditText) findViewById(R.id.etTickets);
            etCost = (EditText) findViewById(R.id.etCost);
            etCheck = (EditText) findViewById(R.id.etCheck);
            etwww = (EditText) findViewById(R.id.etwww);
            etwww2 = (EditText) findViewById(R.id.etwww2);
            etDoc = (EditText) findViewById(R.id.etDoc);

            etBookDt = (EditText) findViewById(R.id.etBookDt);
            etHardDt = (EditText) findViewById(R.id.ethc);
            chkBNR = (CheckBox) findViewById(R.id.chkBookNR);
            chkPOA = (CheckBox) findViewById(R.id.chkPayOA);

            tg_inc = (ToggleButton) findViewById(R.id.inc_toggle);
            tg_bkd = (ToggleButton) findViewById(R.id.bkd_toggle);

            //Hide delete Button
            Button del = (Button) findViewById(R.id.bt_del);
            // A record that has not been saved has no id yet, so delete is hidden. Legs and
            // payments are added after the first save, which sends the user on to the leg form.
            del.setVisibility(View.INVISIBLE);

            // Hide add leg & payment buttons
            ImageButton addleg = (ImageButton) findViewById(R.id.addleg);
            addleg.setVisibility(View.INVISIBLE);

            ImageButton addpay = (ImageButton) findViewById(R.id.addpay);
            addpay.setVisibility(View.INVISIBLE);

            TextView tl = (TextView) findViewById(R.id.textViewL);
            tl.setVisibility(View.INVISIBLE);

            TextView tp = (TextView) findViewById(R.id.textViewP);
            tp.setVisibility(View.INVISIBLE);

            // Hide the keyboard when the background is touched
            findViewById(R.id.lTransport).setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Transport.this);
                    return true;
                }
            });
            findViewById(R.id.rel2).setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Transport.this);
                    return true;
                }
            });
        }
        else {
            // Load Transport record
            String s_transid = prefs.getString("TransId", null);
            TextView txttransid = (TextView) findViewById(R.id.transid);
            txttransid.setText(s_transid);
            t_int = Integer.parseInt(s_transid);
            Cursor res_trans = db.getTransport(t_int);

            // Check for leg and payment records
            Integer tPays = db.countPays("TRANSPORT", t_int);
            Integer tLegs = db.countLegs(t_int);
            if (tPays + tLegs > 0) {
                Button del = (Button) findViewById(R.id.bt_del);
                del.setVisibility(View.INVISIBLE);
            }

            // Every column read below assumes the cursor now points at a row.
            res_trans.moveToFirst();

            String tCompany = res_trans.getString(res_trans.getColumnIndex("c_Company"));
            etComp = (EditText) findViewById(R.id.etComp);
            etComp.setText(tCompany);

            String tDescrip = res_trans.getString(res_trans.getColumnIndex("c_Descrip"));
            etDesc = (EditText) findViewById(R.id.etDesc);
            etDesc.setText(tDescrip);

            String tNotes = res_trans.getString(res_trans.getColumnIndex("c_Notes"));
            etNotes = (EditText) findViewById(R.id.etNotes);
            etNotes.setText(tNotes);

            String tBookId = res_trans.getString(res_trans.getColumnIndex("c_BookingId"));
            etBookId = (EditText) findViewById(R.id.etBooking);
            etBookId.setText(tBookId);

            String twww = res_trans.getString(res_trans.getColumnIndex("c_www"));
            etwww = (EditText) findViewById(R.id.etwww);
            etwww.setText(twww);

            String twww2 = res_trans.getString(res_trans.getColumnIndex("c_www2"));
            etwww2 = (EditText) findViewById(R.id.etwww2);
            etwww2.setText(twww2);

            String tdoc = res_trans.getString(res_trans.getColumnIndex("c_DocLink"));
            etDoc = (EditText) findViewById(R.id.etDoc);
            etDoc.setText(tdoc);

            Integer tTick = res_trans.getInt(res_trans.getColumnIndex("c_Tickets"));
            etTickets = (EditText) findViewById(R.id.etTickets);
            etTickets.setText(Integer.toString(tTick));

            Integer tCheck = res_trans.getInt(res_trans.getColumnIndex("c_CheckIn"));
            etCheck = (EditText) findViewById(R.id.etCheck);
            etCheck.setText(Integer.toString(tCheck));

            Double tCost = res_trans.getDouble(res_trans.getColumnIndex("c_CostAmt"));
            etCost = (EditText) findViewById(R.id.etCost);
            // US symbols and the pattern "0.00" always give two decimals with a '.', so the text
            // parses back with Double.parseDouble on save in any locale. For example, 12.5 shows
            // as "12.50".
            DecimalFormat tCostDC = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            etCost.setText(tCostDC.format(tCost));

            // Type spinner
            String sType = res_trans.getString(res_trans.getColumnIndex("c_Type"));
            spinner_type = findViewById(R.id.type_spn);
            // Adapter Creation
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sp_type);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_type.setAdapter(adapter);
            // Show selection on spinner
            int spinnerPosition = adapter.getPosition(sType);
            spinner_type.setSelection(spinnerPosition);

            // Check-in unit spinner
            String sCheckU = res_trans.getString(res_trans.getColumnIndex("c_CheckinU"));
            spinner_checku = findViewById(R.id.cku_spn);
            // Adapter Creation
            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sp_check);
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_checku.setAdapter(adapter2);
            // Show selection on spinner
            int spinnerPosition2 = adapter2.getPosition(sCheckU);
            spinner_checku.setSelection(spinnerPosition2);

            //Include button
            String sInc = res_trans.getString(res_trans.getColumnIndex("c_iInclude"));
            tg_inc = (ToggleButton) findViewById(R.id.inc_toggle);
            // Flags are stored as "Y" or "N" text; any other value, null included, leaves the
            // toggle unchecked.
            if ("Y".equals(sInc)) {
                tg_inc.setChecked(true);
            } else {
                tg_inc.setChecked(false);
            }
            //Booked button
            String sBkd = res_trans.getString(res_trans.getColumnIndex("c_iBooked"));
            tg_bkd = (ToggleButton) findViewById(R.id.bkd_toggle);
            if ("Y".equals(sBkd)) {
                tg_bkd.setChecked(true);
            } else {
                tg_bkd.setChecked(false);
            }
            //Booking Not Required checkbox
            String sBNR = res_trans.getString(res_trans.getColumnIndex("c_BookingNotReqd"));
            chkBNR = (CheckBox) findViewById(R.id.chkBookNR);
            if ("Y".equals(sBNR)) {
                chkBNR.setChecked(true);
            } else {
                chkBNR.setChecked(false);
            }
            //Pay On Arrival checkbox
            String sPOA = res_trans.getString(res_trans.getColumnIndex("c_PayOnArrival"));
            chkPOA = (CheckBox) findViewById(R.id.chkPayOA);
            if ("Y".equals(sPOA)) {
                chkPOA.setChecked(true);
            } else {
                chkPOA.setChecked(false);
            }

            // Date Booked Pop-up Date Picker
            etBookDt = (EditText) findViewById(R.id.etBookDt);
            // The stored date is parsed as yyyy-MM-dd to set mYear, mMonth and mDay, so the picker
            // opens on it, and then it is written back in the same format. An empty column leaves
            // the field blank and the year at 0.
            String tBookDt = Util.nvls(res_trans.getString(res_trans.getColumnIndex("c_DateToBook")),"");
            Log.d("TRANSPOR%T", "#### tBookDt="+tBookDt);
            if (!"".equals(tBookDt)) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date newDate = null;
                try {
                    newDate = dateFormat.parse(tBookDt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                final Calendar calendar = Calendar.getInstance();
                calendar.setTime(newDate);
                mYear = calendar.get(Calendar.YEAR);
                mMonth = calendar.get(Calendar.MONTH);
                mDay = calendar.get(Calendar.DAY_OF_MONTH);
                etBookDt.setText(dateFormat.format(calendar.getTime()));
            }
            etBookDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID1);  // Date Picker Pop-up
                }
            });

            // Hardcopy Pop-up Date Picker
            etHardDt = (EditText) findViewById(R.id.ethc);
            // The hardcopy date follows the same steps as the booked date, using mYear2, mMonth2
            // and mDay2.
            String tHardDt = Util.nvls(res_trans.getString(res_trans.getColumnIndex("c_HardcopyDt")),"");
            if (!"".equals(tHardDt)) {
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                Date newDate = null;
                try {
                    newDate = dateFormat2.parse(tHardDt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                final Calendar calendar = Calendar.getInstance();
                calendar.setTime(newDate);
                mYear2 = calendar.get(Calendar.YEAR);
                mMonth2 = calendar.get(Calendar.MONTH);
                mDay2 = calendar.get(Calendar.DAY_OF_MONTH);
                etHardDt.setText(dateFormat2.format(calendar.getTime()));
            }
            etHardDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID2);
                }
            });

            //Booking Not Required CheckBox
            trBookNR = res_trans.getString(res_trans.getColumnIndex("c_BookingNotReqd"));
            chkBNR = (CheckBox) findViewById(R.id.chkBookNR);
            if ("Y".equals(trBookNR)) {
                chkBNR.setChecked(true);
            } else {
                chkBNR.setChecked(false);
            }
            //Pay on Arrival CheckBox
            trPayOA = res_trans.getString(res_trans.getColumnIndex("c_PayOnArrival"));
            chkPOA = (CheckBox) findViewById(R.id.chkPayOA);
            if ("Y".equals(trPayOA)) {
                chkPOA.setChecked(true);
            } else {
                chkPOA.setChecked(false);
            }

            // Bind legs to listview
            leg = db.getLeg(t_int);
            adapterTranspleg = new AdapterTranspleg(this, R.layout.lv_transpleg, leg);
            listViewL = (ListView) findViewById(R.id.simpleTripViewL);
            listViewL.setAdapter(adapterTranspleg);

            // Set listview height
            Util.setListViewHeightBasedOnChildren(listViewL);

            // Bind payments to listview
            payment = db.getPayment("TRANSPORT", t_int);
            adapterPayment = new AdapterPayment(this, R.layout.lv_pay, payment);
            listViewP = (ListView) findViewById(R.id.simpleTripViewP);
            listViewP.setAdapter(adapterPayment);

            // Set listview height
            Util.setListViewHeightBasedOnChildren(listViewP);

            // onClick of Legs
            listViewL.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // The leg id is read from the clicked row's legid view and passed on through the
                // LegId preference, not the intent. commit writes synchronously, so the value is
                // stored before the leg form starts.
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                    TextView legid = (TextView)v.findViewById(R.id.legid);

                    String selvalue = legid.getText().toString();

                    SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                    editor.putString("LegId", selvalue);
                    editor.commit();

                    Intent intent = new Intent(form_Transport.this, form_TransportLeg.class);
                    intent.putExtra("MODE", "EXISTING");
                    startActivity(intent);
                }
            });
            // onClick of Payments
            listViewP.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Like the leg click, but it stores PayId and sets PayType to "TRANSPORT" before
                // opening the payment form for that row.
                public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                    TextView payid = (TextView)v.findViewById(R.id.payid);

                    String selvalue = payid.getText().toString();

                    SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                    editor.putString("PayId", selvalue);
                    editor.putString("PayType", "TRANSPORT");
                    editor.commit();

                    Intent intent = new Intent(form_Transport.this, form_Payment.class);
                    intent.putExtra("MODE", "EXISTING");
                    startActivity(intent);
                }
            });

            // The cursor is closed only after every column has been read; the keyboard-hiding
            // touch listeners for edit mode are installed inside this check.
            if (!res_trans.isClosed())  {
                res_trans.close();
                findViewById(R.id.lTransport).setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        Util.hideKeyboard(form_Transport.this);
                        return true;
                    }
                });
                findViewById(R.id.rel2).setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        Util.hideKeyboard(form_Transport.this);
                        return true;
                    }
                });
            }
        }
        // Type spinner click listener
        spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                etType = (String)parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Check-in unit spinner click listener
        spinner_checku.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                etCheckU = (String)parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // Booking Not Required checkbox listener
        chkBNR = (CheckBox) findViewById(R.id.chkBookNR);
        chkBNR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    etBookNR = "Y";
                } else {
                    etBookNR = "N";
                }
            }
        });
        // Pay On Arrival checkbox listener
        chkPOA = (CheckBox) findViewById(R.id.chkPayOA);
        // Pay on arrival follows the same rule as booking-not-required, through etPayOA.
        chkPOA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    etPayOA = "Y";
                } else {
                    etPayOA = "N";
                }
            }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        final Calendar calendar = Calendar.getInstance();
        int currdate1 = calendar.get(Calendar.DATE);  // get current date
        int currmonth1 = calendar.get(Calendar.MONTH);
        int curryear1 = calendar.get(Calendar.YEAR);
        switch (id) {
            case DATE_DIALOG_ID1:
                if (mYear == 0) {
                    return new DatePickerDialog(this, mDateSetListener1, curryear1, currmonth1, currdate1);
                } else {
                    // set date picker to the selected date
                    return new DatePickerDialog(this, mDateSetListener1, mYear, mMonth, mDay);
                }
            case DATE_DIALOG_ID2:
                if (mYear2 == 0) {
                    return new DatePickerDialog(this, mDateSetListener2, curryear1, currmonth1, currdate1);
                } else {
                    return new DatePickerDialog(this, mDateSetListener2, mYear2, mMonth2, mDay2);
                }
        }
        return null;
    }


    /**
     * Save button handler. The checks run in the order company, description, tickets, type; the
     * first one that fails sets focus and an error and ends the method before anything is written.
     */
    public void UpdateTransport(View view) {

        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        // TripId is parsed with Integer.parseInt in both the insert and the update, so it must be
        // a number.
        String vTripId = prefs.getString("TripId", null);

        Log.d("UpdateTransport: ", "#### Start " + vmode + " etBookNR=" + etBookNR + " trBookNR=" + trBookNR);

        // Check for mandatory fields
        if (etComp.getText().toString().trim().equals("")) {
            etComp.requestFocus();
            etComp.setError("Company is required");
            return;
        }
        if (etDesc.getText().toString().trim().equals("")) {
            etDesc.requestFocus();
            etDesc.setError("Description is required");
            return;
        }
        if (etTickets.getText().toString().trim().equals("")) {
            etTickets.requestFocus();
            etTickets.setError("Number of tickets is required");
            return;
        }
        // A blank type means entry 0 is selected. The spinner's visible TextView is made focusable
        // just long enough to take focus, and the empty error text shows only the error icon on
        // it.
        if (etType.toString().trim().equals("")) {
            TextView selectedTextView = (TextView)spinner_type.getSelectedView();
            selectedTextView.setFocusableInTouchMode(true);
            selectedTextView.requestFocus();
            selectedTextView.setFocusableInTouchMode(false);
            selectedTextView.setError("");
            return;
        }

        // Get toggle state
        if (tg_inc.getText().toString().trim().equals("Include")) {
            etInc = "Y";
        } else {
            etInc = "N";
        }
        // Get toggle state
        if (tg_bkd.getText().toString().trim().equals("Booked")) {
            etBooked = "Y";
        } else {
            etBooked = "N";
        }
        // Get integer from check-in
        try {
            // An empty or non-numeric check-in period is saved as 0.
            v_chk = Integer.parseInt(etCheck.getText().toString());
        } catch (NumberFormatException e) {
            v_chk = 0;
        }

        // If a box was never clicked this session, the record's own value is written back
        // unchanged. In NEW mode trBookNR and trPayOA keep their "N".
        if (TextUtils.isEmpty(etBookNR)) {
            etBookNR = trBookNR;
        }
        if (TextUtils.isEmpty(etPayOA)) {
            etPayOA = trPayOA;
        }

        if (vmode.equals(c_new)) {
            // Write row to database
            Long transid = db.insertTransport(
                    Integer.parseInt(vTripId),
                    etType, ""+etComp.getText().toString(),
                    ""+etBookId.getText().toString(),
                    Integer.parseInt(Util.ifnull(etTickets.getText().toString(),"0")),
                    Double.parseDouble(Util.ifnull(etCost.getText().toString(),"0.00")),
                    etInc, etBooked,
                    ""+etBookDt.getText().toString(),
                    ""+etDesc.getText().toString(),
                    ""+etwww.getText().toString(),
                    ""+etwww2.getText().toString(),
                    etBookNR, v_chk, etCheckU,
                    ""+etHardDt.getText().toString(),
                    ""+etNotes.getText().toString(),
                    ""+etDoc.getText().toString(),
                    etPayOA
            );
            // check if insert was successfull
            if (transid > 0) {
                Toast.makeText(this, "Transport Inserted", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Transport NOT Inserted", Toast.LENGTH_LONG).show();
            }

            // Pass new transid to legs form
            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
            // The new id replaces TransId, so the leg form opened next, and this form when it is
            // reopened, refer to the new row.
            editor.putString("TransId", String.valueOf(transid));
            editor.commit();

            // On return go to transport legs form
            Intent goto_leg = new Intent(this, form_TransportLeg.class);
            // After a first save the user goes straight on to add a leg in NEW mode.
            goto_leg.putExtra("MODE", "NEW");
            startActivity(goto_leg);
        } else {

            // Update the data in the database
            Log.d("UpdateTransport: ", "#### vmode=" + vmode + " etBookNR=" + etBookNR + " trBookNR=" + trBookNR + " SET TO=" + etBookNR);

            // The update uses the t_int loaded in onCreate together with the same field set as the
            // insert; a true result means success.
            if (db.updateTransport(
                    t_int,
                    Integer.parseInt(vTripId),
                    etType,
                    "" + etComp.getText().toString(),
                    "" + etBookId.getText().toString(),
                    Integer.parseInt(Util.ifnull(etTickets.getText().toString(), "0")),
                    Double.parseDouble(Util.ifnull(etCost.getText().toString(), "0.00")),
                    etInc, etBooked,
                    "" + etBookDt.getText().toString(),
                    "" + etDesc.getText().toString(),
                    "" + etwww.getText().toString(),
                    "" + etwww2.getText().toString(),
                    etBookNR, v_chk, etCheckU,
                    "" + etHardDt.getText().toString(),
                    "" + etNotes.getText().toString(),
                    "" + etDoc.getText().toString(),
                    etPayOA
            )) {
                Toast.makeText(this, "Transport Updated", Toast.LENGTH_LONG).show();
            } else
                Toast.makeText(this, "Transport NOT Updated", Toast.LENGTH_LONG).show();
            // The next screen depends on where the form was opened from; "NULLS" or any other
            // unmatched value goes to the transport list.
            if (vfrom.equals("TODO")) {
                Intent goto_todo = new Intent(this, LVtodo.class);
                startActivity(goto_todo);
            } else {
                if (vfrom.equals("ITIN")) {
                    Intent goto_itin = new Intent(this, LVitin.class);
                    startActivity(goto_itin);
                } else {
                    if (vfrom.equals("DOCLIST")) {
                        Intent goto_doclist = new Intent(this, LVdoclist.class);
                        startActivity(goto_doclist);
                    } else {
                        Intent goto_trans = new Intent(this, LVtransport.class);
                        startActivity(goto_trans);
                    }
                }
            }
        }

    }

    /**
     * Asks for confirmation first. On "Yes" it deletes t_int and treats exactly one deleted row as
     * success, and then opens the transport list in either case.
     */
    public void DeleteTransport(View view) {
        // Delete prompt
        new AlertDialog.Builder(this)
                .setTitle("Delete")
                .setMessage("Are you sure you want to delete?")

                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Continue with delete
                        Integer deletedRows = db.deleteTransport(t_int);
                        dialog.dismiss();
                        if (deletedRows == 1) {
                            Toast.makeText(getApplicationContext(), "Transport Deleted", Toast.LENGTH_LONG).show();

                        } else
                            Toast.makeText(getApplicationContext(), "Transport NOT Deleted", Toast.LENGTH_LONG).show();

                        // Return to transport screen
                        Intent gototrans = new Intent(getApplicationContext(), LVtransport.class);
                        startActivity(gototrans);
                    }
                })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    public void OpenWWW(View view) {

        String vwww = etwww.getText().toString();
        if (!vwww.startsWith("http://") && !vwww.startsWith("https://"))
            vwww = "http://" + vwww;

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(vwww));
        startActivity(browserIntent);
    }

    /**
     * The second web link follows the same scheme rule.
     */
    public void OpenWWW2(View view) {

        String vwww2 = etwww2.getText().toString();
        if (!vwww2.startsWith("http://") && !vwww2.startsWith("https://"))
            vwww2 = "http://" + vwww2;

        Intent browserIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(vwww2));
        startActivity(browserIntent2);
    }

    /**
     * The document link is opened with the same scheme rule, as a web address.
     */
    public void OpenDOC(View view) {

        String vdoc = etDoc.getText().toString();
        if (!vdoc.startsWith("http://") && !vdoc.startsWith("https://"))
            vdoc = "http://" + vdoc;

        Intent browserIntent3 = new Intent(Intent.ACTION_VIEW, Uri.parse(vdoc));
        startActivity(browserIntent3);
    }

    /**
     * Nothing is written to the preferences here, so the leg form sees whatever TransId is already
     * stored: the loaded record's id, or the one saved after an insert.
     */
    public void gotoLeg(View view) {
        // Go to transportleg form
        Intent goto_leg = new Intent(this, form_TransportLeg.class);
        goto_leg.putExtra("MODE", "NEW");
        startActivity(goto_leg);
    }

    /**
     * PayType is committed before the payment form starts, so that form sees the transport type
     * for the new payment.
     */
    public void gotoPay(View view) {
        // Go to payment form
        Intent goto_pay = new Intent(this, form_Payment.class);
        goto_pay.putExtra("MODE", "NEW");

        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        editor.putString("PayType", "TRANSPORT");
        editor.commit();
        startActivity(goto_pay);
    }

    /**
     * Only the text is cleared; mYear is unchanged, so the picker still reopens at the last date,
     * and the save writes an empty string.
     */
    public void ClearBookDt(View view) {
        // Clear Date field
        etBookDt.setText(null);
    }

    /**
     * The same applies to the hardcopy date and mYear2.
     */
    public void ClearHCDt(View view) {
        // Clear Date field
        etHardDt.setText(null);
    }

    /**
     * An indefinite Snackbar stays until its "Dismiss" action is tapped. The action listener is
     * empty because tapping the action already dismisses the Snackbar.
     */
    public void gotoHelpL(View view) {
        // Tips
        Snackbar snackbar = Snackbar
                .make(view, "Enter the details of each individual transport leg.\n\n" +
                        "Tip: Baggage/Seats reminder will appear on ToDo list if nothing is " +
                        "entered in those fields. So for example, you could enter 'Carry On' or " +
                        "'at CheckIn' to get rid of the todo list entries.\n\n" +
                        "Tip: Check In reminder will appear on ToDo list if you enter a check-in " +
                        "period on the transport screen.", Snackbar.LENGTH_INDEFINITE)
                .setAction("Dismiss", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

        // Allow more lines of snackbar text
        TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        // A Snackbar shows two lines by default, so the limit is raised to fit the longer tip
        // text.
        tv.setMaxLines(15);
        snackbar.show();
    }

    /**
     * Shows the currency tip in the same indefinite, dismissable way.
     */
    public void gotoTipCcy(View view) {
        // Tips
        Snackbar snackbar = Snackbar
                .make(view, "All cost and payment amounts are in your own currency.", Snackbar.LENGTH_INDEFINITE)
                .setAction("Dismiss", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

        // Allow more lines of snackbar text
        TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        tv.setMaxLines(25);
        snackbar.show();
    }
}
