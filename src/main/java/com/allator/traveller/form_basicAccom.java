/*
 * Screen for creating or editing one accommodation entry of the current trip. onCreate reads the
 * mode from the intent and the trip header from the "MY_PREFS_NAME" preferences. In NEW mode it
 * starts with blank fields and a hidden delete button; otherwise it loads the row whose id is
 * stored under "AccomId" and fills every field from it. Date and time pickers write both the
 * visible text and the numeric fields that later seed the pickers. UpdateAccomB validates and then
 * inserts or updates; after a successful update it schedules an alarm through doNotification and
 * doPendingIntent. DeleteAccomB asks for confirmation, cancels that alarm and then deletes the
 * row.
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
 * Instance fields carry state between onCreate, the picker callbacks and the save and delete
 * handlers, so the picker fields must be filled before those handlers read them.
 */
public class form_basicAccom extends MenuClassTripB {
    /**
     * Trip id text from preferences; DeleteAccomB parses it, while UpdateAccomB reads the
     * preferences again instead.
     */
    String tId;
    private Spinner spinner_type;

    /**
     * Only this exact MODE value selects the blank-entry path; any other value takes the
     * existing-entry path.
     */
    String c_new = "NEW";

    /**
     * vfrom only matters when it equals "ITIN", which sends a successful or failed update back to
     * the itinerary list instead of the accommodation list.
     */
    String vmode;
    String vfrom;

    /**
     * Set only by the spinner listener; validation and both database writes read it.
     */
    String etType;

    EditText etFromDt;
    EditText etToDt;
    EditText etFromTm;
    EditText etToTm;
    EditText etCity;
    EditText etwww;
    EditText etwww2;
    EditText etNotes;
    EditText etName;

    /**
     * Created in onCreate and used for the row, the calendar records and deletion.
     */
    DroidDatabaseHelper db = null;

    /**
     * Id of the edited row, parsed from the "AccomId" preference; it keeps its default 0 in NEW
     * mode.
     */
    int t_int;
    /**
     * Last chosen check-in (f) and check-out (t) hour and minute; in existing mode they are seeded
     * from the stored times so that the pickers reopen there.
     */
    int v_hourf;
    int v_minf;
    int v_hourt;
    int v_mint;

    /**
     * Picked date parts, with zero-based months as Calendar and DatePickerDialog use; a year of 0
     * tells onCreateDialog that no date is set.
     */
    private int tYear;
    private int tMonth;
    private int tDay;
    private int fYear;
    private int fMonth;
    private int fDay;
    /**
     * Ids passed to showDialog and switched on in onCreateDialog, one per date field.
     */
    static final int DATE_DIALOG_IDt = 1;
    static final int DATE_DIALOG_IDf = 0;

    /**
     * Written by doNotification; v_cal also becomes the PendingIntent request code in
     * doPendingIntent.
     */
    long v_date;
    int v_cal;

    /**
     * Spinner choices; the empty first entry lets a blank type show, and validation rejects it. A
     * stored type is matched against these texts by exact string.
     */
    private static final String[] sp_type = {"", "Hotel", "B&B", "Apartment", "Cruise", "Camping", "Hostel", "InTransit", "HomeStay", "Other"};

    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The "" + concatenation turns a missing extra into the text "null" rather than a null
        // reference before Util.nvl sees it.
        vmode = Util.nvl(""+getIntent().getStringExtra("MODE"), "EXISTING");
        // Unlike MODE, this extra is passed without concatenation, so a missing FROM reaches
        // Util.nvls as a real null.
        vfrom = Util.nvls(getIntent().getStringExtra("FROM"), "NULLS");
        Log.d("form_basicAccom", "#### MODE=" + vmode);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_basic_accom);

        // ADMOB - stuff starts
        mAdView = (AdView) findViewById(R.id.adView);
        // Loads the banner ad in the layout's adView.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);
        // Trip header values come from the same preferences file that also holds AccomId for the
        // existing-entry path.
        SharedPreferences prefs =getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String v_TripName = prefs.getString("TripName", null);
        tId = prefs.getString("TripId", null);
        String v_TripStart = prefs.getString("TripStart", null);
        String v_TripEnd = prefs.getString("TripEnd", null);
        String v_TripStatus = prefs.getString("TripStatus", null);

        TextView netName = (TextView) findViewById(R.id.tripName) ;
        netName.setText(v_TripName);
        TextView netID = (TextView) findViewById(R.id.tripId) ;
        netID.setText(tId);
        TextView netStart = (TextView) findViewById(R.id.tripStart) ;
        netStart.setText(v_TripStart);
        TextView netEnd = (TextView) findViewById(R.id.tripEnd) ;
        netEnd.setText(v_TripEnd);
        TextView netStatus = (TextView) findViewById(R.id.tripStatus) ;
        netStatus.setText(v_TripStatus);

        // NEW mode: no row is read, and the pickers start from today.
        if (vmode.equals(c_new)) {
            // STARTING DATE ---------------------------------------
            final Calendar cal = Calendar.getInstance();
            // Today is stored in the from fields, so onCreateDialog's fYear == 0 fallback does not
            // apply in this mode.
            fYear = cal.get(Calendar.YEAR);
            fMonth = cal.get(Calendar.MONTH);
            fDay = cal.get(Calendar.DAY_OF_MONTH);
            etFromDt = (EditText) findViewById(R.id.etfromdt);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            etFromDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The Activity's managed dialogs call onCreateDialog only on the first
                    // showDialog for an id and reuse that dialog afterwards, so its starting date
                    // is fixed at first opening.
                    showDialog(DATE_DIALOG_IDf);
                }
            });

            // END DATE ---------------------------------------
            final Calendar cal2 = Calendar.getInstance();
            tYear = cal2.get(Calendar.YEAR);
            tMonth = cal2.get(Calendar.MONTH);
            tDay = cal2.get(Calendar.DAY_OF_MONTH);
            etToDt = (EditText) findViewById(R.id.ettodt);
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
            etToDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog(DATE_DIALOG_IDt);
                }
            });


            // FROM TIME ---------------------------------------
            etFromTm = (EditText) findViewById(R.id.etfromtm);
            etFromTm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens at what Util.nvli yields from the last chosen hour and the
                    // current hour; in NEW mode v_hourf is still 0 until a time is picked.
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = Util.nvli(v_hourf, mcurrentTime.get(Calendar.HOUR_OF_DAY));
                    int minute = Util.nvli(v_minf, mcurrentTime.get(Calendar.MINUTE));

                    TimePickerDialog mTimePicker;
                    mTimePicker = new TimePickerDialog(form_basicAccom.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                            // Zero padding makes 9 and 5 into "09:05", the same H:M shape that the
                            // existing-mode split and doNotification's "HH:mm" parse read back.
                            etFromTm.setText(String.format("%02d:%02d", selectedHour, selectedMinute));
                            // Kept so that the next opening of the picker starts at this choice.
                            v_hourf = selectedHour;
                            v_minf = selectedMinute;
                        }
                    }, hour, minute, true);//Yes 24 hour time
                    mTimePicker.setTitle("Select Time");
                    mTimePicker.show();
                }
            });

            // TO TIME ---------------------------------------
            etToTm = (EditText) findViewById(R.id.ettotm);
            etToTm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = Util.nvli(v_hourt, mcurrentTime.get(Calendar.HOUR_OF_DAY));
                    int minute = Util.nvli(v_mint, mcurrentTime.get(Calendar.MINUTE));

                    TimePickerDialog mTimePicker;
                    mTimePicker = new TimePickerDialog(form_basicAccom.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                            etToTm.setText(String.format("%02d:%02d", selectedHour, selectedMinute));
                            v_hourt = selectedHour;
                            v_mint = selectedMinute;
                        }
                    }, hour, minute, true);//Yes 24 hour time
                    mTimePicker.setTitle("Select Time");
                    mTimePicker.show();
                }
            });


            // TYPE  ---------------------------------------
            spinner_type = (Spinner) findViewById(R.id.type_spn);
            ArrayAdapter<String> adapter_type = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sp_type);
            adapter_type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_type.setAdapter(adapter_type);

            // EDIT TEXT ---------------------------------------
            etCity = (EditText) findViewById(R.id.etCity);
            // These lookups return the same views that were bound above; they also bind the fields
            // that have no picker.
            etFromDt = (EditText) findViewById(R.id.etfromdt);
            etFromTm = (EditText) findViewById(R.id.etfromtm);
            etToDt = (EditText) findViewById(R.id.ettodt);
            etToTm = (EditText) findViewById(R.id.ettotm);
            etwww = (EditText) findViewById(R.id.etwww);
            etwww2 = (EditText) findViewById(R.id.etwww2);
            etNotes = (EditText) findViewById(R.id.etNotes);
            etName = (EditText) findViewById(R.id.etName);
            // A new entry has no row to delete; INVISIBLE keeps the button's space in the layout.
            Button bt_del = (Button) findViewById(R.id.bt_del);
            bt_del.setVisibility(View.INVISIBLE);

            // CLOSE KEYBOARD ON MAIN RELATIVE ---------------------------------------
            findViewById(R.id.lAccomB).setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_basicAccom.this);
                    return true;
                }
            });
            findViewById(R.id.rel2).setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_basicAccom.this);
                    return true;
                }
            });

        } else {  //  ### ELSE (MODE IS EXISTING) ###

            // AccomId must hold a decimal integer; Integer.parseInt throws NumberFormatException
            // on null or on non-numeric text.
            String v_AccomId = prefs.getString("AccomId", null);
            TextView netID2 = (TextView) findViewById(R.id.accomid);
            netID2.setText(v_AccomId);
            t_int = Integer.parseInt(v_AccomId);

            // All column reads below use the first row, so the row for t_int has to exist; the
            // cursor stays open until the last read.
            Cursor cAccomB = db.getAccomB(t_int);
            cAccomB.moveToFirst();

            // CITY ---------------------------------------
            String t_City = cAccomB.getString(cAccomB.getColumnIndex("c_City"));
            etCity = (EditText) findViewById(R.id.etCity);
            etCity.setText(t_City);

            // NOTES ---------------------------------------
            String t_Notes = cAccomB.getString(cAccomB.getColumnIndex("c_Notes"));
            etNotes = (EditText) findViewById(R.id.etNotes);
            etNotes.setText(t_Notes);

            // LINK ---------------------------------------
            String t_www = cAccomB.getString(cAccomB.getColumnIndex("c_www"));
            etwww = (EditText) findViewById(R.id.etwww);
            etwww.setText(t_www);

            // LINK 2 ---------------------------------------
            String t_www2 = cAccomB.getString(cAccomB.getColumnIndex("c_www2"));
            etwww2 = (EditText) findViewById(R.id.etwww2);
            etwww2.setText(t_www2);

            // NAME ---------------------------------------
            String t_AccomName = "" + cAccomB.getString(cAccomB.getColumnIndex("c_AccomName"));
            etName = (EditText) findViewById(R.id.etName);
            etName.setText(t_AccomName);

            // TYPE ---------------------------------------
            String t_Type = cAccomB.getString(cAccomB.getColumnIndex("c_AccomType"));
            spinner_type = (Spinner) findViewById(R.id.type_spn);
            ArrayAdapter<String> adapter_type = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sp_type);
            adapter_type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_type.setAdapter(adapter_type);
            int spinnerPosition = adapter_type.getPosition(t_Type);
            spinner_type.setSelection(spinnerPosition);

            // FROM TIME  ---------------------------------------
            etFromTm = (EditText) findViewById(R.id.etfromtm);
            // After the default, the text must contain a colon: "14:00" splits into "14" and "00",
            // giving 14 and 0. Text without a colon has no inTime[1] and throws.
            String t_FromTime = Util.nvls("" + cAccomB.getString(cAccomB.getColumnIndex("c_FromTime")), "14:00");
            etFromTm.setText(t_FromTime);
            String[] inTime = t_FromTime.split(":");
            v_hourf = Integer.parseInt(inTime[0]);
            v_minf = Integer.parseInt(inTime[1]);

            etFromTm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = Util.nvli(v_hourf, mcurrentTime.get(Calendar.HOUR_OF_DAY));
                    int minute = Util.nvli(v_minf, mcurrentTime.get(Calendar.MINUTE));
                    TimePickerDialog mTimePicker;
                    mTimePicker = new TimePickerDialog(form_basicAccom.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                            etFromTm.setText(String.format("%02d:%02d", selectedHour, selectedMinute));
                            v_hourf = selectedHour;
                            v_minf = selectedMinute;
                        }
                    }, hour, minute, true);//Yes 24 hour time
                    mTimePicker.setTitle("Select Time");
                    mTimePicker.show();
                }
            });

            // TO TIME ---------------------------------------
            etToTm = (EditText) findViewById(R.id.ettotm);
            // Same H:M requirement as the from time, with "12:00" as the default checkout.
            String t_ToTime = Util.nvls("" + cAccomB.getString(cAccomB.getColumnIndex("c_ToTime")), "12:00");
            etToTm.setText(t_ToTime);
            String[] outTime = t_ToTime.split(":");
            v_hourt = Integer.parseInt(outTime[0]);
            v_mint = Integer.parseInt(outTime[1]);

            etToTm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar mcurrentTime = Calendar.getInstance();
                    int hour = Util.nvli(v_hourt, mcurrentTime.get(Calendar.HOUR_OF_DAY));
                    int minute = Util.nvli(v_mint, mcurrentTime.get(Calendar.MINUTE));
                    TimePickerDialog mTimePicker;
                    mTimePicker = new TimePickerDialog(form_basicAccom.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                            etToTm.setText(String.format("%02d:%02d", selectedHour, selectedMinute));
                            v_hourt = selectedHour;
                            v_mint = selectedMinute;
                        }
                    }, hour, minute, true);//Yes 24 hour time
                    mTimePicker.setTitle("Select Time");
                    mTimePicker.show();
                }
            });

            // FROM DATE ---------------------------------------
            etFromDt = (EditText) findViewById(R.id.etfromdt);
            // An empty stored date leaves the field blank and fYear at 0, so the picker opens at
            // today.
            String tFromDt = Util.nvls(cAccomB.getString(cAccomB.getColumnIndex("c_FromDt")),"");
            if ("".equals(tFromDt)) {
                Log.d("form_Accom", "#### tFromDt=" + tFromDt);
            }
            else {
                // Parsing and then reformatting normalises the text. SimpleDateFormat is lenient
                // by default, so an out-of-range day rolls into the next month and that rolled
                // date is shown.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null; // ISO 8601
                try {
                    date = formatter.parse(tFromDt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date != null) {
                    // to use date with calendar
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    fYear = calendar.get(Calendar.YEAR);
                    fMonth = calendar.get(Calendar.MONTH);
                    fDay = calendar.get(Calendar.DAY_OF_MONTH);
                    etFromDt.setText(formatter.format(calendar.getTime()));
                } else {
                    etFromDt.setText(tFromDt);
                }
            }
            etFromDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog(DATE_DIALOG_IDf);
                }
            });

            // TO DATE ---------------------------------------
            etToDt = (EditText) findViewById(R.id.ettodt);
            String tToDt = Util.nvls(cAccomB.getString(cAccomB.getColumnIndex("c_ToDt")),"");
            // Closed right after the last column read; no cursor access may follow.
            cAccomB.close();
            if ("".equals(tToDt)) {
                Log.d("form_Accom", "#### tToDt=" + tToDt);
            }
            else {
                SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
                Date date2 = null; // ISO 8601
                try {
                    date2 = formatter2.parse(tToDt);
                } catch (ParseException e2) {
                    e2.printStackTrace();
                }
                if (date2 != null) {
                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.setTime(date2);
                    tYear = calendar2.get(Calendar.YEAR);
                    tMonth = calendar2.get(Calendar.MONTH);
                    tDay = calendar2.get(Calendar.DAY_OF_MONTH);
                    etToDt.setText(formatter2.format(calendar2.getTime()));
                } else {
                    etToDt.setText(tToDt);
                }
            }
            etToDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog(DATE_DIALOG_IDt);
                }
            });

            // CLOSE KEYBOARD ON MAIN RELATIVE ---------------------------------------
            findViewById(R.id.lAccomB).setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_basicAccom.this);
                    return true;
                }
            });
            findViewById(R.id.rel2).setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_basicAccom.this);
                    return true;
                }
            });

        }

        // Attached after both branches so that etType follows the selection in either mode.
        spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // where i is the selected position
                etType = (String) adapterView.getItemAtPosition(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

    }

    /**
     * Builds a picker for either date field: the stored parts when the year is nonzero, today
     * otherwise. Any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        Dialog dialog;
        switch (id) {
            case DATE_DIALOG_IDf:
                if (fYear==0) {
                    dialog = new DatePickerDialog(this, mDateSetListener1, year , month, day);
                } else {
                    dialog = new DatePickerDialog(this, mDateSetListener1, fYear , fMonth, fDay);
                }
                return dialog;
            case DATE_DIALOG_IDt:
                if (tYear==0) {
                    dialog = new DatePickerDialog(this, mDateSetListener2, year , month, day);
                } else {
                    dialog = new DatePickerDialog(this, mDateSetListener2, tYear , tMonth, tDay);
                }
                return dialog;
        }
        return null;
    }

    /**
     * Stores the picked parts and writes yyyy-MM-dd; one is added to the month because the
     * picker's months start at 0, so monthOfYear 0 with day 7 writes "-01-07".
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int yearSelected, int monthOfYear, int dayOfMonth) {
            fYear = yearSelected;
            fMonth = monthOfYear;
            fDay = dayOfMonth;
            etFromDt.setText(new StringBuilder().append(fYear).append("-").append(String.format("%02d", (fMonth + 1))).append("-").append(String.format("%02d", fDay)));
        }
    };

    /**
     * Same as mDateSetListener1 for the to date, writing tYear, tMonth and tDay.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener2 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int yearSelected, int monthOfYear, int dayOfMonth) {
            tYear = yearSelected;
            tMonth = monthOfYear;
            tDay = dayOfMonth;
            etToDt.setText(new StringBuilder().append(tYear).append("-").append(String.format("%02d", (tMonth + 1))).append("-").append(String.format("%02d", tDay)));
        }
    };

    /**
     * Save handler: the checks run in a fixed order and only the first failing one marks its
     * field, so one tap shows at most one error. The write happens only when all checks pass.
     */
    public void UpdateAccomB(View view) {
        SharedPreferences prefs2 =
                getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String v_TripId = prefs2.getString("TripId", null);

        Log.d("UpdateAccomB: ", "#### Start " + vmode + " tId=" + v_TripId);

        // Both dates default to now and are replaced only when parsing succeeds. If both parses
        // fail, toDate was created after fromDate, so it is not before it and the order check
        // passes.
        Date fromDate = new Date();
        Date toDate = new Date();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            fromDate = dateFormat.parse(etFromDt.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            toDate = dateFormat.parse(etToDt.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Order: city, name, from date, to date, date order, times, type. Empty date fields are
        // caught before the before() comparison is reached.
        if (etCity.getText().toString().trim().equals("")) {
            etCity.requestFocus();
            etCity.setError("City is required");
        } else if (etName.getText().toString().trim().equals("")) {
            etName.requestFocus();
            etName.setError("Name is required");
        }
        else if (etFromDt.getText().toString().trim().equals("")) {
            etFromDt.requestFocus();
            etFromDt.setError("From Date is required");
        } else if (etToDt.getText().toString().trim().equals("")) {
            etToDt.requestFocus();
            etToDt.setError("To Date is required");
        } else if (toDate.before(fromDate)) {
            etToDt.requestFocus();
            etToDt.setError("To Date must be > From Date");
        } else if (etFromTm.getText().toString().trim().equals("")) {
            etFromTm.requestFocus();
            etFromTm.setError("From Time is required");
        } else if (etToTm.getText().toString().trim().equals("")) {
            etToTm.requestFocus();
            etToTm.setError("To Time is required");
        } else if (etType.toString().trim().equals("")) {
            TextView errorText = (TextView)spinner_type.getSelectedView();
            errorText.setFocusableInTouchMode(true);
            errorText.requestFocus();
            errorText.setFocusableInTouchMode(false);
            errorText.setError("");
        } else if (vmode.equals(c_new)) {
        Log.d("InsertAccom: ", "#### vmode=" + vmode);
            long ins = db.insertAccomB(Integer.parseInt(v_TripId), "" + etCity.getText().toString(), "" + etFromDt.getText().toString(), "" + etFromTm.getText().toString(), "" + etToDt.getText().toString(), "" + etToTm.getText().toString(), "" + etwww.getText().toString(), "" + etwww2.getText().toString(), "" + etNotes.getText().toString(), etType, "" + etName.getText().toString());
            if (ins > 0) {
                Toast.makeText(this, "Accom Inserted", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Accom NOT Inserted", Toast.LENGTH_LONG).show();
            }
            Intent intent_view = new Intent(this, LVbasicAccom.class);
            startActivity(intent_view);
        } else {
            Log.d("UpdateAccomB", "#### vmode=" + vmode + " t_int=" + t_int);
            // Updates the row t_int; only a true result leads to rescheduling the alarm below.
            boolean upd = db.updateAccomB(t_int, "" + etCity.getText().toString(), "" + etFromDt.getText().toString(), "" + etFromTm.getText().toString(), "" + etToDt.getText().toString(), "" + etToTm.getText().toString(), "" + etwww.getText().toString(), "" + etwww2.getText().toString(), "" + etNotes.getText().toString(), etType, "" + etName.getText().toString());
            if (upd) {
                String v_dnAccomName = "" + etName.getText().toString();
                String v_dnAccomType = etType;
                String v_dnAccomNotes = "" + etNotes.getText().toString();
                String v_dnAccomCity = "" + etCity.getText().toString();
                String v_dnAccomFromDate = "" + etFromDt.getText().toString();
                String v_dnAccomFromTime = "" + etFromTm.getText().toString();
                String v_dnAccomToDate = "" + etToDt.getText().toString();
                String v_dnAccomToTime = "" + etToTm.getText().toString();

                // "U" either reuses the calendar record for this entry or creates one, and then
                // sets the alarm from the from date.
                doNotification(Integer.parseInt(v_TripId), t_int, "U", v_dnAccomName, v_dnAccomNotes, v_dnAccomCity, v_dnAccomFromDate, v_dnAccomFromTime, v_dnAccomToDate, v_dnAccomToTime, v_dnAccomType);

                Toast.makeText(this, "Accom Updated", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Accom NOT Updated", Toast.LENGTH_LONG).show();
            }
            // Navigation happens after both success and failure.
            if (vfrom.equals("ITIN")) {
                Intent intent_view = new Intent(this, LVbasicItin.class);
                startActivity(intent_view);
            } else {
                Intent intent_view = new Intent(this, LVbasicAccom.class);
                startActivity(intent_view);
            }
        }
    }

    /**
     * Delete handler: nothing changes until "Yes" is pressed; "No" only closes the dialog.
     */
    public void DeleteAccomB(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Setting Dialog Title
        builder.setTitle("Delete");
        // Setting Dialog Message
        builder.setMessage("Are you sure you want to delete?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                // The alarm and its calendar record are removed before the row, whatever
                // deleteAccomB then reports.
                doNotification(Integer.parseInt(tId), t_int, "D", null, null, null, null, null, null, null, null);

                Integer del = db.deleteAccomB(t_int);
                dialog.dismiss();
                // The Integer is unboxed, so success means exactly one deleted row.
                if (del == 1) {
                    Toast.makeText(getApplicationContext(), "Accom Deleted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Accom NOT Deleted", Toast.LENGTH_LONG).show();
                }
                final Intent intent3;
                // The list opens after either outcome.
                intent3 = new Intent(getApplicationContext(), LVbasicAccom.class);
                startActivity(intent3);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public void OpenWWW(View view) {
        String url1 = etwww.getText().toString();
        if (!url1.startsWith("http://") && !url1.startsWith("https://")) {
            url1 = "http://" + url1;
        }
        Intent open_browser = new Intent(Intent.ACTION_VIEW);
        open_browser.setData(Uri.parse(url1));
        startActivity(open_browser);
    }

    /**
     * Same as OpenWWW for the second link field.
     */
    public void OpenWWW2(View view) {
        String url2 = etwww2.getText().toString();
        if (!url2.startsWith("http://") && !url2.startsWith("https://")) {
            url2 = "http://" + url2;
        }
        Intent open_browser = new Intent(Intent.ACTION_VIEW);
        open_browser.setData(Uri.parse(url2));
        startActivity(open_browser);
    }

    public void doNotification(Integer inTripId, Integer inAccomId, String inAction, String inPlace, String inNotes, String inCity, String inFromDt, String inFromTm, String inToDt, String inToTm, String inType)  {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd@HH:mm");
        String dtcal_date = inFromDt + "@" + inFromTm;
        String dtcal_time = inFromDt + "@00:00";
        Date dateTime = null;
        Date altTime = null;
        try {
            // The midnight string is parsed first; if it throws, dateTime is never parsed and
            // stays null.
            altTime = formatter.parse(dtcal_time);
            dateTime = formatter.parse(dtcal_date);
       } catch (ParseException e) {
            e.printStackTrace();
        }
        // Insert and update need a parsed check-in moment; deletion does not.
        if (dateTime == null && !inAction.equals("D")) {
            return;
        }

        // "I" always creates a new calendar record and keys the alarm to its id.
        if (inAction.equals("I")) {
        // v_date is the check-in moment in epoch milliseconds, sent as an extra; the alarm itself
        // fires at altTime, midnight of that day.
        v_date = dateTime.getTime();
        v_cal = (int) db.insertCalendar(inTripId, "ACCOM", inAccomId, "PLANNED", "EVENT").longValue();
        doPendingIntent(altTime, inCity, inType, inPlace, v_date, v_cal);
        } else {
            // getCalID returning 0 is treated as "no record yet", and a new one is created before
            // scheduling.
            if (inAction.equals("U")) {
                v_date = dateTime.getTime();
                v_cal = (int) (long) db.getCalID(inTripId, "ACCOM", inAccomId, "PLANNED","EVENT");
                if (v_cal == 0) {
                    v_cal = (int) db.insertCalendar(inTripId, "ACCOM", inAccomId, "PLANNED", "EVENT").longValue();
                    doPendingIntent(altTime, inCity, inType, inPlace, v_date, v_cal);
                }
                else {
                    doPendingIntent(altTime, inCity, inType, inPlace, v_date, v_cal);
                }
            } else {
                if (inAction.equals("D")) {
                    // Only a found record (nonzero id) leads to cancelling its alarm and deleting
                    // the record.
                    v_cal = (int) db.getCalID(inTripId,  "ACCOM", inAccomId, "PLANNED","EVENT");
                    if (v_cal != 0) { // CANCEL PRIOR ALARM
                        doPendingIntent(null, null, "CANCEL", null, null, v_cal);
                        db.deleteCalendar(v_cal);
                    }
                }
            }
        }

    }

    /**
     * Schedules or cancels the alarm for calendar id inCal. Both paths use the field v_cal as
     * request code, which doNotification sets just before every call here, so it matches inCal.
     * Cancelling matches on request code and an intent for AlarmReceiver; intent matching ignores
     * extras.
     */
    public void doPendingIntent(Date inDate, String inPlace, String inType, String inTitle, Long inLong, int inCal) {
        Log.d("doPendingIntent","#### start inPlace=" + inPlace + " inDate=" + inDate + " inType=" + inType + " inTitle=" + inTitle + " inLong=" + inLong + " inCal=" + inCal);
        if (inType.equals("CANCEL")) {
            AlarmManager alarmManager = (AlarmManager)
                    getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent = new Intent(this, AlarmReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, v_cal, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(pendingIntent);
        } else {
            // The alarm time is inDate, which doNotification passes as midnight of the from date.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(inDate);

            Intent alarmIntent;
            alarmIntent = new Intent(this, AlarmReceiver.class);
            alarmIntent.putExtra("inDate", inLong);
            alarmIntent.putExtra("inPlace", inPlace);
            alarmIntent.putExtra("inType", inType);
            alarmIntent.putExtra("inTitle", inTitle);
            alarmIntent.putExtra("inCal", inCal);

            // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same
            // request code, and AlarmManager replaces an alarm set with a matching PendingIntent,
            // so rescheduling a record leaves one alarm.
            PendingIntent pendingintent = PendingIntent.getBroadcast(this, v_cal, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
            // Exact and allowed while idle on Marshmallow and later, exact on KitKat and later,
            // and plain set() below KitKat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // M = Marshmallow
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingintent);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingintent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingintent);
            }
        }
    }


}
