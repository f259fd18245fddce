/*
 * Shows a form for one transport leg of the current trip, either empty for a new leg (MODE extra
 * NEW) or filled from the database row whose id is stored under TransId in the shared preferences.
 * The date and time fields open picker dialogs that write yyyy-MM-dd and HH:mm text, and the
 * picked numbers are kept in fields so a reopened picker starts there. Saving checks the
 * description and the type, inserts or updates the row through DroidDatabaseHelper, then calls
 * doNotification, which keeps a calendar row and an AlarmManager alarm in step with the leg's
 * departure. Deleting removes the alarm and its calendar row before the leg. The activity then
 * opens the transport list, or the itinerary list when an existing leg was opened with FROM set to
 * ITIN.
 */
package com.allator.traveller;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Builds on MenuClassTripB; onCreate prepares the form, and the public methods taking a View run
 * the save, delete and link actions.
 */
public class form_basicTransport extends MenuClassTripB {
    /**
     * Opened in onCreate and used by every load, save, delete and calendar step; it is null until
     * then.
     */
    DroidDatabaseHelper db = null;

    private AdView mAdView;

    /**
     * Value of the MODE extra that selects the empty-form path; any other mode loads an existing
     * row.
     */
    String c_new = "NEW";

    private Spinner spinner_type;
    /**
     * Index 0 is a blank entry, so a new form starts with no type and UpdateTransport rejects it.
     * Stored types are matched against these exact strings when an existing leg is loaded.
     */
    private static final String[] sp_type = {"", "Flight","Bus","Train","Xfer","Taxi", "Car", "Ferry"};
    /**
     * Text of the spinner's current item. Only the selection listener at the end of onCreate sets
     * it, and it is read when saving.
     */
    String etType;
    /**
     * Departure instant in epoch milliseconds. doNotification writes it for insert and update and
     * hands it to the alarm as its inDate extra.
     */
    long v_date;
    int t_trans;

    /**
     * Picked departure (f) and arrival (t) hour and minute. They seed the time pickers, so a
     * reopened picker starts at the last chosen or loaded time.
     */
    int v_hourf;
    int v_minf;
    int v_hourt;
    int v_mint;
    /**
     * vmode comes from the MODE extra and vfrom from the FROM extra; vfrom decides where
     * UpdateTransport goes after editing.
     */
    String vmode;
    String vfrom;
    String tId;
    /**
     * Row id read from the TransId preference in existing mode. It is the key for loading,
     * updating, deleting and the calendar lookup.
     */
    int l_int;
    /**
     * c_TransportId of the loaded row, passed beside l_int to the update and delete calls.
     */
    int t_int;
    EditText etwww;
    EditText etwww2;
    EditText etDesc;
    EditText etNotes;
    EditText etFrom;
    EditText etTo;
    EditText etTransId;
    EditText etFromDt;
    EditText etToDt;
    EditText etFromTm;
    EditText etToTm;

    /**
     * Ids passed to showDialog and switched on in onCreateDialog for the departure and arrival
     * date pickers.
     */
    static final int DATE_DIALOG_IDf = 0;
    static final int DATE_DIALOG_IDt = 1;
    /**
     * Picked departure date parts, with the month zero-based as Calendar and DatePicker use it.
     * fYear stays 0 when no date is known, which makes onCreateDialog fall back to today.
     */
    private int fYear;
    private int fMonth;
    private int fDay;
    /**
     * Arrival date parts, kept by the same rules as the departure ones.
     */
    private int tYear;
    private int tMonth;
    private int tDay;

    /**
     * Id of the calendar row for this leg. doNotification sets it and doPendingIntent uses it as
     * the PendingIntent request code, which lets a later update or cancel reach the same alarm.
     */
    int v_cal;
    /**
     * Reads the mode, shows the trip header from the preferences, then builds the form in one of
     * two ways: NEW wires empty fields with today as the picker default, and any other mode fills
     * every field from the row at TransId. Both paths end by attaching the type listener, which
     * relies on spinner_type being set in either branch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Concatenating with "" turns a missing extra into the text null rather than a Java null.
        // The NEW branch below runs only when vmode equals NEW.
        vmode = Util.nvl("" + getIntent().getStringExtra("MODE"), "EXISTING");
        vfrom = Util.nvls(getIntent().getStringExtra("FROM"), "NULLS");

        Log.d("form_basicTransport", "#### MODE=" + vmode);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_basic_transport);

        // Load the banner ad
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);

        // Other screens share the trip details through this preferences file. TripId must hold a
        // number, because saving and deleting parse it with Integer.parseInt.
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String tripName = prefs.getString("TripName", null);
        String tripId = prefs.getString("TripId", null);
        String tripStart = prefs.getString("TripStart", null);
        String tripEnd = prefs.getString("TripEnd", null);
        String tripStatus= prefs.getString("TripStatus", null);

        TextView textView = findViewById(R.id.tripName);
        textView.setText(tripName);
        TextView textView2 = findViewById(R.id.tripId);
        textView2.setText(tripId);
        TextView textView3 = findViewById(R.id.tripStart);
        textView3.setText(tripStart);
        TextView textView4 = findViewById(R.id.tripEnd);
        textView4.setText(tripEnd);
        TextView textView5 = findViewById(R.id.tripStatus);
        textView5.setText(tripStatus);

        // The NEW path leaves the fields empty and uses today's date and the current time only as
        // picker starting points, never as field text.
        if (vmode.equals(c_new)) {
            // Initialize Spinner - Transport Type
            spinner_type = (Spinner) findViewById(R.id.type_spn);
            // The adapter is built on sp_type itself, so spinner positions line up with the array
            // indexes.
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, sp_type);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_type.setAdapter(spinnerArrayAdapter);

            //Initialize DatePicker - From Date
            final Calendar cf = Calendar.getInstance();
            // Seeding the departure picker with today keeps onCreateDialog from seeing fYear as 0.
            fYear = cf.get(Calendar.YEAR);
            fMonth = cf.get(Calendar.MONTH);
            fDay = cf.get(Calendar.DAY_OF_MONTH);
            etFromDt = (EditText)findViewById(R.id.etfDate);
            SimpleDateFormat sdfd = new SimpleDateFormat("yyyy-MM-dd");
            etFromDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // showDialog creates the dialog through onCreateDialog on first use and reuses
                    // it afterwards, so later opens show the date last set in that dialog.
                    showDialog(DATE_DIALOG_IDf);
                }
            });

            //Initialize DatePicker - To Date
            final Calendar ct = Calendar.getInstance();
            tYear = ct.get(Calendar.YEAR);
            tMonth = ct.get(Calendar.MONTH);
            tDay = ct.get(Calendar.DAY_OF_MONTH);
            etToDt = (EditText)findViewById(R.id.ettDate);
            SimpleDateFormat sdft = new SimpleDateFormat("yyyy-MM-dd");
            etToDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_IDt);
                }
            });

            //Initialize TimePicker - From Time
            etFromTm = (EditText) findViewById(R.id.etfTime);
            etFromTm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Util.nvli picks between the stored hour or minute and the current clock
                    // value as the picker's start; the picker runs in 24-hour mode.
                    final Calendar c = Calendar.getInstance(); // calendar instance
                    final int hour = Util.nvli(v_hourf, c.get(Calendar.HOUR_OF_DAY));
                    final int minute = Util.nvli(v_minf, c.get(Calendar.MINUTE));

                    TimePickerDialog mTimePicker;
                    mTimePicker = new TimePickerDialog(form_basicTransport.this, new TimePickerDialog.OnTimeSetListener() {

                        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
                            // Two digits each, so hour 7 and minute 5 become 07:05, the HH:mm
                            // layout that doNotification parses.
                            etFromTm.setText(String.format("%02d:%02d", hourOfDay, minuteOfHour));
                            v_hourf=hourOfDay;
                            v_minf=minuteOfHour;
                        }
                    }, hour, minute, true);

                    mTimePicker.setTitle("Select Time");
                    mTimePicker.show();

                }
            });

            //Initialize TimePicker - To Time
            etToTm = (EditText) findViewById(R.id.ettTime);
            etToTm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Calendar c = Calendar.getInstance(); // calendar instance
                    final int hour = Util.nvli(v_hourt, c.get(Calendar.HOUR_OF_DAY));
                    final int minute = Util.nvli(v_mint, c.get(Calendar.MINUTE));

                    TimePickerDialog mTimePicker;
                    mTimePicker = new TimePickerDialog(form_basicTransport.this, new TimePickerDialog.OnTimeSetListener() {

                        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
                            etToTm.setText(String.format("%02d:%02d", hourOfDay, minuteOfHour));
                            v_hourt=hourOfDay;
                            v_mint=minuteOfHour;
                        }
                    }, hour, minute, true);

                    mTimePicker.setTitle("Select Time");
                    mTimePicker.show();
                }
            });

            etDesc = (EditText) findViewById(R.id.etDesc);
            etNotes = (EditText) findViewById(R.id.etNotes);
            etwww = (EditText) findViewById(R.id.etwww);
            etwww2 = (EditText) findViewById(R.id.etwww2);
            etFrom = (EditText) findViewById(R.id.etFrom);
            etTo = (EditText) findViewById(R.id.etTo);
            etTransId = (EditText) findViewById(R.id.etTransId);

            // A new leg has no row to delete yet, so the delete button is hidden.
            Button bt_x = (Button) findViewById(R.id.bt_del);
            bt_x.setVisibility(View.INVISIBLE);

            final View rootView = findViewById(R.id.lTransportB);
            // Consuming touches on the background hides the soft keyboard when the user taps
            // outside a field; returning true stops the event there.
            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_basicTransport.this);
                    return true;
                }
            });
            final View rel2 = findViewById(R.id.rel2);
            rel2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_basicTransport.this);
                    return true;
                }
            });
        } else {
            // Existing mode needs TransId to hold a numeric row id, because parseInt throws
            // otherwise.
            String transId = prefs.getString("TransId", null);

            TextView textViewx = findViewById(R.id.transid);
            textViewx.setText(transId);
            l_int = Integer.parseInt(transId);

            Log.d("form_basicTransport", "#### l_int=" + l_int);

            Cursor transportB = db.getTransportB(l_int);
            // Only the first row is read, and the columns below are looked up by name.
            transportB.moveToFirst();

            t_int = transportB.getInt(transportB.getColumnIndex("c_TransportId"));
            String desc = transportB.getString(transportB.getColumnIndex("c_Descrip"));
            etDesc = (EditText) findViewById(R.id.etDesc);
            etDesc.setText(desc);
            String notes = transportB.getString(transportB.getColumnIndex("c_Notes"));
            etNotes = (EditText) findViewById(R.id.etNotes);
            etNotes.setText(notes);
            String wwwx = transportB.getString(transportB.getColumnIndex("c_www"));
            etwww = (EditText) findViewById(R.id.etwww);
            etwww.setText(wwwx);
            String wwwx2 = transportB.getString(transportB.getColumnIndex("c_www2"));
            etwww2 = (EditText) findViewById(R.id.etwww2);
            etwww2.setText(wwwx2);
            String from = transportB.getString(transportB.getColumnIndex("c_TransportFrom"));
            etFrom = (EditText) findViewById(R.id.etFrom);
            etFrom.setText(from);
            String to = transportB.getString(transportB.getColumnIndex("c_TransportTo"));
            etTo = (EditText) findViewById(R.id.etTo);
            etTo.setText(to);
            String transid = transportB.getString(transportB.getColumnIndex("c_TransId"));
            etTransId = (EditText) findViewById(R.id.etTransId);
            etTransId.setText(transid);
            String typex = transportB.getString(transportB.getColumnIndex("c_Type"));

            spinner_type = (Spinner) findViewById(R.id.type_spn);
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, sp_type);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_type.setAdapter(spinnerArrayAdapter);  //Initialize the Spinnner
            // A stored type such as Train maps to index 3 of sp_type. Selecting it also lets the
            // listener set etType to that text.
            int spinnerPosition = spinnerArrayAdapter.getPosition(typex); //Get the array position
            spinner_type.setSelection(spinnerPosition); //Set the array position for spinner

            etFromDt = (EditText)findViewById(R.id.etfDate);
            String fromdate = transportB.getString(transportB.getColumnIndex("c_FromDt"));
            // An empty stored date leaves the field blank and fYear at 0, so the picker opens on
            // today.
            if (!("".equals(fromdate))){
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date c_date = null;
                try {
                    // If parsing fails, c_date stays null and the else branch shows the stored
                    // text unchanged.
                    c_date = sdf.parse(fromdate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (c_date != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(c_date);
                    fYear = cal.get(Calendar.YEAR);
                    fMonth = cal.get(Calendar.MONTH);
                    fDay = cal.get(Calendar.DAY_OF_MONTH);
                    // The parsed date is formatted again, so the field shows yyyy-MM-dd.
                    // SimpleDateFormat is lenient by default, so a stored month 13 would roll into
                    // January of the next year.
                    etFromDt.setText(sdf.format(cal.getTime()));
                } else {
                    etFromDt.setText(fromdate);
                }
            }
            etFromDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_IDf);
                }
            });

            // The arrival date is parsed in the same way as the departure date and fills tYear,
            // tMonth and tDay.
            etToDt = (EditText)findViewById(R.id.ettDate);
            String todate = transportB.getString(transportB.getColumnIndex("c_ToDt"));
            if (!("".equals(todate))){
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date c_date = null;
                try {
                    c_date = sdf.parse(todate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (c_date != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(c_date);
                    tYear = cal.get(Calendar.YEAR);
                    tMonth = cal.get(Calendar.MONTH);
                    tDay = cal.get(Calendar.DAY_OF_MONTH);
                    etToDt.setText(sdf.format(cal.getTime()));
                } else {
                    etToDt.setText(todate);
                }
            }
            etToDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_IDt);
                }
            });

            etFromTm = (EditText)findViewById(R.id.etfTime);
            // A stored 09:30 is shown as it is and splits into v_hourf 9 and v_minf 30, so the
            // picker opens at that time.
            String fromtime = Util.nvl("" + transportB.getString(transportB.getColumnIndex("c_FromTime")), "00:00");
            etFromTm.setText(fromtime);
            String[] depx = fromtime.split(":");
            v_hourf = Integer.parseInt(depx[0]);
            v_minf = Integer.parseInt(depx[1]);
            etFromTm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Calendar c = Calendar.getInstance(); // calendar instance
                    final int hour = Util.nvli(v_hourf, c.get(Calendar.HOUR_OF_DAY));
                    final int minute = Util.nvli(v_minf, c.get(Calendar.MINUTE));

                    TimePickerDialog mTimePicker;
                    mTimePicker = new TimePickerDialog(form_basicTransport.this, new TimePickerDialog.OnTimeSetListener() {

                        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
                                etFromTm.setText(String.format("%02d:%02d", hourOfDay, minuteOfHour));
                                v_hourf=hourOfDay;
                                v_minf=minuteOfHour;
                            }
                    }, hour, minute, true);

                    mTimePicker.setTitle("Select Time");
                    mTimePicker.show();

                }
            });

            etToTm = (EditText)findViewById(R.id.ettTime);
            // The arrival time is handled like the departure time and fills v_hourt and v_mint.
            String totime = Util.nvl("" + transportB.getString(transportB.getColumnIndex("c_ToTime")), "00:00");
            etToTm.setText(totime);
            String[] arrivex = totime.split(":");
            v_hourt = Integer.parseInt(arrivex[0]);
            v_mint = Integer.parseInt(arrivex[1]);
            etToTm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Calendar c = Calendar.getInstance(); // calendar instance
                    final int hour = Util.nvli(v_hourt, c.get(Calendar.HOUR_OF_DAY));
                    final int minute = Util.nvli(v_mint, c.get(Calendar.MINUTE));

                    TimePickerDialog mTimePicker;
                    mTimePicker = new TimePickerDialog(form_basicTransport.this, new TimePickerDialog.OnTimeSetListener() {

                        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minuteOfHour) {
                            etToTm.setText(String.format("%02d:%02d", hourOfDay, minuteOfHour));
                            v_hourt=hourOfDay;
                            v_mint=minuteOfHour;
                        }
                    }, hour, minute, true);

                    mTimePicker.setTitle("Select Time");
                    mTimePicker.show();
                }
            });

              // Nothing earlier in this branch closes the cursor, so this block normally runs: it
              // closes the cursor and installs the same keyboard-hiding touch handlers as the NEW
              // path.
              if (!transportB.isClosed())  {
                transportB.close();

                final View rootView = findViewById(R.id.lTransportB);
                rootView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Util.hideKeyboard(form_basicTransport.this);
                        return true;
                    }
                });
                final View rel2 = findViewById(R.id.rel2);
                rel2.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Util.hideKeyboard(form_basicTransport.this);
                        return true;
                    }
                });
            }
        }
        // Android reports a spinner's initial selection through this listener once the spinner is
        // laid out. So etType normally holds the blank in NEW mode, or the stored type in existing
        // mode, before any save.
        spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                etType = (String) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }  //end onCreate


    /**
     * Builds the date picker for the requested id. It starts on the saved date parts, or on today
     * when that year is still 0; any other id gives null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        switch (id) {
            case DATE_DIALOG_IDf:
                if (fYear==0) {
                    return new DatePickerDialog(this,
                            mDateSetListenerf, year,month,day);
                } else {
                    return new DatePickerDialog(this,
                            mDateSetListenerf, fYear,fMonth,fDay);
                }
            case DATE_DIALOG_IDt:
                if (tYear==0) {
                    return new DatePickerDialog(this,
                            mDateSetListenert, year,month,day);
                } else {
                    return new DatePickerDialog(this,
                            mDateSetListenert, tYear,tMonth,tDay);
                }
        }
        return null;
    }

    /**
     * Stores the picked date and writes it as yyyy-MM-dd. The month arrives zero-based, so
     * choosing the third month, day 5 gives monthOfYear 2 and text ending in -03-05.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListenerf =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    fYear = year;
                    fMonth = monthOfYear;
                    fDay = dayOfMonth;
                    etFromDt.setText(new StringBuilder()
                            .append(fYear).append("-").append(String.format("%02d", fMonth + 1))
                            .append("-").append(String.format("%02d", fDay)));
                }
            };

    /**
     * Arrival counterpart of mDateSetListenerf, which fills tYear, tMonth, tDay and etToDt.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListenert =
            new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    tYear = year;
                    tMonth = monthOfYear;
                    tDay = dayOfMonth;
                    etToDt.setText(new StringBuilder()
                            .append(tYear).append("-").append(String.format("%02d", tMonth + 1))
                            .append("-").append(String.format("%02d", tDay)));
                }
            };

    /**
     * Save handler: it checks the description first, then the type. Only when both are filled does
     * it insert (NEW) or update the row, sync the alarm through doNotification and open the next
     * list screen. A failed check returns and leaves the form open.
     */
    public void UpdateTransport(View view) {
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String tripId = prefs.getString("TripId", null);

        Log.d("UpdateTransport: ", "#### vmode=" + vmode);

        // trim means a description made only of spaces counts as missing.
        if (etDesc.getText().toString().trim().equals("")) {
            etDesc.requestFocus();
            etDesc.setError("Description is required");
        } else if (etType.toString().trim().equals("")) {
            // The spinner has no error text of its own, so the selected item's TextView takes
            // focus and an error marker. Focusable-in-touch-mode is turned on just long enough to
            // take focus.
            TextView errorText = (TextView) spinner_type.getSelectedView();
            errorText.setFocusableInTouchMode(true);
            errorText.requestFocus();
            errorText.setFocusableInTouchMode(false);
            errorText.setError("");
        } else if (vmode.equals(c_new)) {
            // Every field is saved as its text, so blank fields store empty strings, and dates and
            // times keep the yyyy-MM-dd and HH:mm text the pickers write.
            Long rowID = db.insertTransportB(Integer.parseInt(tripId), etType.toString(),
                                    "" + etDesc.getText().toString(),
                                    "" + etwww.getText().toString(),
                                    "" + etwww2.getText().toString(),
                                    "" + etNotes.getText().toString(),
                                    "" + etFrom.getText().toString(),
                                    "" + etTo.getText().toString(),
                                    "" + etTransId.getText().toString(),
                                    "" + etFromDt.getText().toString(),
                                    "" + etFromTm.getText().toString(),
                                    "" + etToDt.getText().toString(),
                                    "" + etToTm.getText().toString());
            // A row id above 0 counts as a successful insert; the new id keys the name lookup and
            // the calendar row.
            if (rowID>0) {
                // The name returned here becomes the alarm title (inTitle).
                String vostriptname = db.getTransportNameB(rowID.intValue());
                String voname = etDesc.getText().toString();
                String votype = etType.toString();
                String vofrom = etFrom.getText().toString();
                String vofrdate = etFromDt.getText().toString();
                String vofrtime = etFromTm.getText().toString();
                String votodate = etToDt.getText().toString();
                String votttime = etToTm.getText().toString();
                // Without a departure date or time there is nothing to schedule.
                if (vofrdate.length() > 0 && vofrtime.length() > 0) {
                    doNotification(Integer.parseInt(tripId), rowID.intValue(), "I", vostriptname, voname, vofrom, vofrdate, vofrtime, votodate, votttime, votype);
                }

                Toast.makeText(form_basicTransport.this, "Transport Inserted", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(form_basicTransport.this, "Transport NOT Inserted", Toast.LENGTH_LONG).show();
            }

            // New legs go to the transport list whatever FROM held.
            Intent i_login = new Intent(this, LVbasicTransport.class);
            startActivity(i_login);

        } else {
            Log.d("UpdateTransport: ", "#### vmode=" + vmode);
            // The update is keyed by both t_int and l_int from the loaded row. A false result
            // skips the alarm step and only shows the failure toast.
            if (db.updateTransportB(t_int, l_int, Integer.parseInt(tripId), etType.toString(),
                            "" + etDesc.getText().toString(),
                            "" + etwww.getText().toString(),
                            "" + etwww2.getText().toString(),
                            "" + etNotes.getText().toString(),
                            "" + etFrom.getText().toString(),
                            "" + etTo.getText().toString(),
                            "" + etTransId.getText().toString(),
                            "" + etFromDt.getText().toString(),
                            "" + etFromTm.getText().toString(),
                            "" + etToDt.getText().toString(),
                            "" + etToTm.getText().toString())) {
                String vostriptname = db.getTransportNameB(l_int);
                String voname = etDesc.getText().toString();
                String votype = etType.toString();
                String vofrom = etFrom.getText().toString();
                String vofrdate = etFromDt.getText().toString();
                String vofrtime = etFromTm.getText().toString();
                String votodate = etToDt.getText().toString();
                String votttime = etToTm.getText().toString();
                // With the date or time cleared, the existing alarm and its calendar row are
                // removed rather than rescheduled.
                if (vofrdate.length() == 0 || vofrtime.length() == 0) {
                    doNotification(Integer.parseInt(tripId), l_int, "D", null, null, null, null, null, null, null, null);
                } else {
                    // The U action reuses the leg's calendar row when one exists, or creates one,
                    // and reschedules the alarm under that row id.
                    doNotification(Integer.parseInt(tripId), l_int, "U", vostriptname, voname, vofrom, vofrdate, vofrtime, votodate, votttime, votype);
                }

                Toast.makeText(form_basicTransport.this, "Transport Updated", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(form_basicTransport.this, "Transport NOT Updated", Toast.LENGTH_LONG).show();
            }

            // Only the edit path uses FROM, going to the itinerary list when the leg was opened
            // from it.
            if (vfrom.equals("ITIN")) {
                Intent i_return = new Intent(this, LVbasicItin.class);
                startActivity(i_return);
            } else {
                Intent i_return = new Intent(this, LVbasicTransport.class);
                startActivity(i_return);
            }
        }
    }

    /**
     * Asks for confirmation first; only the Yes button touches the alarm, the calendar row and the
     * database.
     */
    public void DeleteTransport(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(form_basicTransport.this);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The alarm is cancelled and its calendar row removed before the leg itself.
                String tripId = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).getString("TripId", null);
                doNotification(Integer.parseInt(tripId), l_int, "D", null, null, null, null, null, null, null, null);
                // The delete takes the same two ids as the update. Exactly one removed row counts
                // as success, and both outcomes open the transport list.
                Integer deletedRows = db.deleteTransportB(t_int, l_int);
                dialog.dismiss();
                if (deletedRows == 1) {
                    Toast.makeText(getApplicationContext(), "Transport Deleted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Transport NOT Deleted", Toast.LENGTH_LONG).show();
                }
                Intent i_login = new Intent(getApplicationContext(), LVbasicTransport.class);
                startActivity(i_login);
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.show();

    }

    public void OpenWWW(View view) {
        String url = etwww.getText().toString();
        // check if URL contains a scheme
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }
    /**
     * Works like OpenWWW, for the second link field.
     */
    public void OpenWWW2(View view) {
        String url = etwww2.getText().toString();
        // check if URL contains a scheme
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);

    }

    public void doNotification(Integer v_trip, Integer v_trans, String v_action, String v_triname, String v_name, String v_from, String v_date, String v_fromt, String v_arrive, String v_arrivet, String v_type) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd@HH:mm");
        Date d = null;
        Date dp = null;
        // Two instants come from one date: d at the departure time and dp at midnight of that day.
        // For a departure at 14:30 the two texts end in @14:30 and @00:00. dp is when the alarm
        // fires, while d travels as an extra.
        String v_link = v_date + "@" + v_fromt;
        String v_link2 = v_date + "@" + "00:00";

        // dp is parsed first, so a bad date leaves both values null, while a bad time alone leaves
        // only d null.
        try {
            dp = sdf.parse(v_link2);
            d = sdf.parse(v_link);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Insert and update need a valid departure, so they stop here without touching the
        // calendar. D goes on, because its callers pass a null date and time and it works from the
        // ids alone.
        if (d == null && !v_action.equals("D")) {
            return;
        }

        if (v_action.equals("I")) {
            this.v_date = d.getTime();
            // insertCalendar returns a long, which is narrowed to int here because PendingIntent
            // request codes are ints.
            v_cal = (int) db.insertCalendar(v_trip, "TRANSPORT", v_trans, "PLANNED", "EVENT").longValue();
            doPendingIntent(dp, v_from, v_type, v_triname, this.v_date, v_cal);
        } else if (v_action.equals("U")) {
            this.v_date = d.getTime();
            v_cal = db.getCalID(v_trip, "TRANSPORT", v_trans, "PLANNED", "EVENT");
            // A calendar id of 0 means the leg has no row yet, for example when it was first saved
            // without a departure date or time, so one is created before scheduling.
            if (v_cal == 0 ) {
                v_cal = (int) db.insertCalendar(v_trip, "TRANSPORT", v_trans, "PLANNED", "EVENT").longValue();
                doPendingIntent(dp, v_from, v_type, v_triname, this.v_date, v_cal);
            } else {
                // Scheduling again with the same request code and receiver replaces the earlier
                // alarm, because AlarmManager cancels an alarm whose PendingIntent matches before
                // it sets the new one.
                doPendingIntent(dp, v_from, v_type, v_triname, this.v_date, v_cal);
            }
        } else if (v_action.equals("D")) {
            v_cal = db.getCalID(v_trip, "TRANSPORT", v_trans, "PLANNED", "EVENT");
            if (v_cal != 0) {
                // The cancel intent needs no extras, because PendingIntent matching ignores extras
                // and compares the receiver class and the request code.
                doPendingIntent(null, null, "CANCEL", null, null, v_cal);
                db.deleteCalendar(v_cal);
            }
        }

    }
    /**
     * Schedules or cancels the alarm whose PendingIntent request code is the field v_cal, not the
     * inCal parameter. Every caller in this class sets v_cal to the value it passes as inCal just
     * before the call, and that order must hold.
     */
    public void doPendingIntent(Date inDate, String inPlace, String inType, String inTitle, Long inLong, int inCal) {

        Log.d("doPendingIntent", "#### start inType=" + inType + " inPlace=" + inPlace + " inDate=" + inDate
                                + " inType=" + inType + " inTitle=" + inTitle + " inLong=" + inLong + " inCal=" + inCal);

        if (inType.equals("CANCEL")) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE); //use AlarmManager to cancel the scheduled alarm
            Intent notificationIntent = new Intent(this, AlarmReceiver.class); //call the broadcast receiver class
            // FLAG_UPDATE_CURRENT yields the PendingIntent that matches the scheduled one, and
            // cancel then removes its alarm from AlarmManager.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, v_cal, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(pendingIntent);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(inDate);

            Intent alarmIntent2 = new Intent(this, AlarmReceiver.class); //call the broadcast receiver class
            // The extras carry the departure milliseconds, place, type, title and calendar id to
            // AlarmReceiver when the alarm fires.
            alarmIntent2.putExtra("inDate", inLong);
            alarmIntent2.putExtra("inPlace", inPlace);
            alarmIntent2.putExtra("inType", inType);
            alarmIntent2.putExtra("inTitle", inTitle);
            alarmIntent2.putExtra("inCal", inCal);
            // FLAG_UPDATE_CURRENT swaps in these extras when a PendingIntent with this request
            // code already exists.
            PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this, v_cal, alarmIntent2, PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE); //use AlarmManager to schedule the alarm
            // RTC_WAKEUP uses wall-clock time and wakes the device, and the trigger is midnight of
            // the departure day, taken from dp. From API 23, setExactAndAllowWhileIdle fires on
            // time even in Doze. API 19 to 22 needs setExact, because set became inexact there.
            // Older releases deliver set at the exact time.
            if (Build.VERSION.SDK_INT >= 23) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent2);
            } else if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent2);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent2);
            }
        }
    }
}
