/*
 * Edits one accommodation entry of the current trip. It opens as a blank form when the MODE extra
 * is NEW, or otherwise filled from the database record whose id is stored under AccomId in the
 * MY_PREFS_NAME preferences. onCreate binds the fields and pickers, and the chosen dates and times
 * are kept in fields that onCreateDialog and the time pickers reopen with. UpdateAccom validates
 * the form, inserts or updates through DroidDatabaseHelper, then opens the next screen. Updates
 * and deletes go through doNotification, which keeps one calendar row per accommodation and uses
 * its id as the request code of the alarm set or cancelled in doPendingIntent. Ids for trip,
 * accommodation, option and payment move between screens through those shared preferences rather
 * than intent extras.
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
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class form_Accom extends MenuClassTrip {

    /**
     * Screen mode from the MODE extra. Only the exact text NEW selects the blank-insert behaviour;
     * any other value takes the branch that loads an existing record.
     */
    String vmode;
    String vfrom;
    /**
     * Adapters and lists for this record's payments and options. They are filled only in existing
     * mode, so they stay null in new mode.
     */
    AdapterPayment adapterPayment = null;
    AdapterAccomO adapterAccomO = null;
    ListView listViewP = null;
    ListView listViewL = null;
    /**
     * Database helper created in onCreate and used by every read, insert, update and delete in
     * this screen.
     */
    DroidDatabaseHelper db = null;
    ArrayList<Payment> payment = null;
    ArrayList<Accomoption> accomo = null;
    /**
     * Form fields, bound in both branches of onCreate. UpdateAccom reads every one of them, so
     * each must be bound before the save handler runs.
     */
    EditText
        etCity,
        etFromDt,
        etToDt,
        etNotes,
        etwww, etwww2,
        etFromTm, etToTm, etBookId, etPayDt, etDoc, etHardDt, etSel;
    /**
     * Include, booked and final toggles. UpdateAccom turns them into Y/N flags from their
     * displayed labels.
     */
    ToggleButton tg_inc, tg_bkd, tg_fin;
    private CheckBox chkPOA;
    private Spinner spinner_sel;

    /**
     * Mode value that selects insert behaviour, compared against vmode in onCreate and
     * UpdateAccom.
     */
    String c_new = "NEW";
    /**
     * Trip id restored from preferences in onCreate. DeleteAccom parses it, while UpdateAccom
     * reads TripId again on its own.
     */
    String tId;
    /**
     * Y/N flags computed by UpdateAccom just before saving. etPOA is also written by the checkbox
     * click listener.
     */
    String etBooked;
    String etInc;
    String etFinal;
    String etPOA;
    /**
     * Pay-on-arrival flag as read from the record. It stays N in new mode and is the fallback when
     * the checkbox was never clicked.
     */
    String tPOA = "N";
    /**
     * Option id stored on the record, and its spinner key form, which is the id followed by K.
     */
    int tSel;
    String vSel;

    /**
     * Accommodation id parsed from AccomId in existing mode. The count, list, update and delete
     * queries all key on it; it stays 0 in new mode.
     */
    int t_int;
    /**
     * Last chosen from time and to time. They are seeded from the record in existing mode and
     * given to the time pickers as their starting values.
     */
    int v_hour,v_min;
    int v_hour1,v_min1;
    /**
     * Calendar row id shared by doNotification and doPendingIntent, which uses it as the alarm
     * request code. doNotification assigns it before each doPendingIntent call.
     */
    int v_cal;
    /**
     * Millisecond value of the from date plus from time, put into the alarm extras by
     * doNotification.
     */
    long v_date;

    /**
     * Dialog ids passed to showDialog and matched in onCreateDialog, for the from date, to date,
     * payment date and hard-copy date in that order.
     */
    static final int DATE_DIALOG_ID1 = 0;
    static final int DATE_DIALOG_ID2 = 1;
    static final int DATE_DIALOG_ID3 = 2;
    static final int DATE_DIALOG_ID4 = 3;
    /**
     * Year, zero-based month and day for each of the four date dialogs. A year of 0 means no date
     * was chosen or loaded, and onCreateDialog then opens on today.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mYear2;
    private int mMonth2;
    private int mDay2;
    private int mYear3;
    private int mMonth3;
    private int mDay3;
    private int mYear4;
    private int mMonth4;
    private int mDay4;
    private AdView mAdView;

    /**
     * Builds the form in one of two branches and then wires the pay-on-arrival checkbox for both.
     * The intent is read before super.onCreate, and the layout must be set before any findViewById
     * lookup.
     */
    @Override
    protected void onCreate (Bundle savedInstanceState){

        Intent intent = getIntent();
        // The empty-string concatenation hands nvl a non-null string even when the extra is
        // missing. The result is later compared against c_new.
        vmode = Util.nvl("" + intent.getStringExtra("MODE"),"EXISTING");
        String nvlFrom = "NULLS";
        // FROM falls back to NULLS through nvls, which matches none of the caller tags tested in
        // UpdateAccom, so the accommodation list is the default return target.
        vfrom = Util.nvls(getIntent().getStringExtra("FROM"),nvlFrom);
        Log.d("form_Accom","#### MODE=" + vmode);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_accom);

        // Loads the banner ad for this screen before any form setup.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);

        // Read current trip from preferences
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        // Every screen shares this one preferences file. TripId must be a numeric string, because
        // UpdateAccom and DeleteAccom parse it with Integer.parseInt.
        String tRestoredText = prefs.getString("TripName", null);
        String tRestoredTid = prefs.getString("TripId", null);
        tId = tRestoredTid;

        String tStart = prefs.getString("TripStart", null);
        String tEnd = prefs.getString("TripEnd", null);
        String tStatus = prefs.getString("TripStatus", null);

        ((TextView) findViewById(R.id.tripName)).setText(tRestoredText);
        ((TextView) findViewById(R.id.tripId)).setText(tId);
        ((TextView) findViewById(R.id.tripStart)).setText(tStart);
        ((TextView) findViewById(R.id.tripEnd)).setText(tEnd);
        ((TextView) findViewById(R.id.tripStatus)).setText(tStatus);

        // New mode: no record exists yet, so nothing is loaded from the database and all four date
        // dialogs start from today's values.
        if (vmode.equals(c_new)) {

            // Storing today's parts makes mYear non-zero, so the from-date dialog opens on these
            // stored values rather than on onCreateDialog's own fallback.
            final Calendar cal = Calendar.getInstance();
            mYear = cal.get(Calendar.YEAR);
            mMonth = cal.get(Calendar.MONTH);
            mDay = cal.get(Calendar.DAY_OF_MONTH);
            etFromDt =  findViewById(R.id.etfromdt);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            etFromDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID1);
                }
            });

            // Same setup for the to date, filling the second dialog's fields.
            final Calendar cal2 = Calendar.getInstance();
            mYear2 = cal2.get(Calendar.YEAR);
            mMonth2 = cal2.get(Calendar.MONTH);
            mDay2 = cal2.get(Calendar.DAY_OF_MONTH);
            etToDt =  findViewById(R.id.ettodt);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            etToDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v2) {
                    showDialog(DATE_DIALOG_ID2);
                }
            });

            // Same setup for the payment date, filling the third dialog's fields.
            final Calendar cal3 = Calendar.getInstance();
            mYear3 = cal3.get(Calendar.YEAR);
            mMonth3 = cal3.get(Calendar.MONTH);
            mDay3 = cal3.get(Calendar.DAY_OF_MONTH);
            etPayDt = (EditText) findViewById(R.id.etpaydt);
            SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
            etPayDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v3) {
                    showDialog(DATE_DIALOG_ID3);
                }
            });

            // Same setup for the hard-copy date, filling the fourth dialog's fields.
            final Calendar cal4 = Calendar.getInstance();
            mYear4 = cal4.get(Calendar.YEAR);
            mMonth4 = cal4.get(Calendar.MONTH);
            mDay4 = cal4.get(Calendar.DAY_OF_MONTH);
            etHardDt = (EditText) findViewById(R.id.ethc);
            SimpleDateFormat sdf4 = new SimpleDateFormat("yyyy-MM-dd");
            etHardDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v4) {
                    showDialog(DATE_DIALOG_ID4);
                }
            });

            // The picker opens at v_hour and v_min, passed through nvli with the current time as
            // the other argument. The choice is written as 24-hour HH:mm, so hour 9 and minute 5
            // give 09:05, and is stored back so the next open starts there.
            etFromTm = (EditText) findViewById(R.id.etfromtm);
            etFromTm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v4) {
                    final Calendar cal_time = Calendar.getInstance();
                    int hour = Util.nvli(v_hour, cal_time.get(Calendar.HOUR_OF_DAY));
                    int minute = Util.nvli(v_min, cal_time.get(Calendar.MINUTE));
                    TimePickerDialog timePickerDialog = new TimePickerDialog(form_Accom.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                            etFromTm.setText(String.format("%02d:%02d", hourOfDay, minute));
                            v_hour = hourOfDay;
                            v_min = minute;
                        }
                    },hour,minute,true);//Yes 24 hour time
                    timePickerDialog.setTitle("Select Time");
                    timePickerDialog.show();
                }
            });

            // Same picker for the end time, using v_hour1 and v_min1.
            etToTm = (EditText) findViewById(R.id.ettotm);
            etToTm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v4) {
                    final Calendar cal_time1 = Calendar.getInstance();
                    int hour = Util.nvli(v_hour1, cal_time1.get(Calendar.HOUR_OF_DAY));
                    int minute = Util.nvli(v_min1, cal_time1.get(Calendar.MINUTE));
                    TimePickerDialog timePickerDialog = new TimePickerDialog(form_Accom.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                            etToTm.setText(String.format("%02d:%02d", hourOfDay, minute));
                            v_hour1 = hourOfDay;
                            v_min1 = minute;
                        }
                    },hour,minute,true);//Yes 24 hour time
                    timePickerDialog.setTitle("Select Time");
                    timePickerDialog.show();
                }
            });

            // Binds every field that UpdateAccom reads. Some were bound above for their listeners
            // already, and looking up the same ids again yields the same views.
            etCity = (EditText) findViewById(R.id.etCity);
            etFromDt = (EditText) findViewById(R.id.etfromdt);
            etFromTm = (EditText) findViewById(R.id.etfromtm);
            etToDt = (EditText) findViewById(R.id.ettodt);
            etToTm = (EditText) findViewById(R.id.ettotm);
            tg_inc = (ToggleButton) findViewById(R.id.inc_toggle);
            tg_fin = (ToggleButton) findViewById(R.id.fnl_toggle);
            tg_bkd = (ToggleButton) findViewById(R.id.bkd_toggle);
            etBookId = (EditText) findViewById(R.id.etBooking);
            chkPOA = (CheckBox) findViewById(R.id.chkPayOA);
            etPayDt = (EditText) findViewById(R.id.etpaydt);

            etNotes = (EditText) findViewById(R.id.etNotes);
            etwww = (EditText) findViewById(R.id.etwww);
            etwww2 = (EditText) findViewById(R.id.etwww2);
            etDoc = (EditText) findViewById(R.id.etDoc);
            // The lines after this hide delete, add-option, add-payment and the two list headings,
            // since there is no saved accommodation id yet for them to act on.
            etHardDt = (EditText) findViewById(R.id.ethc);
            ((Button) findViewById(R.id.bt_del)).setVisibility(View.INVISIBLE);
            ((ImageButton) findViewById(R.id.addopt)).setVisibility(View.INVISIBLE);
            ((ImageButton) findViewById(R.id.addpay)).setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.textViewL)).setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.textViewP)).setVisibility(View.INVISIBLE);

            // Touching the outer layout or rel2 hides the soft keyboard. Returning true consumes
            // the touch event.
            findViewById(R.id.lAccom).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Accom.this);
                    return true;
                }
            });
            findViewById(R.id.rel2).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Accom.this);
                    return true;
                }
            });
        } else {
            // Read current accommodation from preferences
            String tRestoredTAccom = prefs.getString("AccomId", null);
            ((TextView) findViewById(R.id.accomid)).setText(tRestoredTAccom);
            // Precondition: AccomId holds a decimal integer string. Integer.parseInt throws
            // NumberFormatException on null or any other text.
            t_int = Integer.parseInt(tRestoredTAccom);
            Cursor res = db.getAccom(t_int);
            // Delete stays hidden when any payment or option row refers to this accommodation. For
            // example, 2 payments and 0 options sum to 2 and hide the button.
            Integer numPay = db.countPays("ACCOM", t_int);
            Integer numOpt = db.countOpt(t_int);
            Log.d("ACCOM", "#### accomid=" + t_int);
            if ((numPay + numOpt) > 0) {
                ((Button) findViewById(R.id.bt_del)).setVisibility(View.INVISIBLE);
            }

            // Every column read below comes from this first row, so the query is expected to
            // return the record.
            res.moveToFirst();

            // Fill fields from the accommodation record
            String tCity = res.getString(res.getColumnIndex("c_City"));
            // Text columns are copied as they are; a null column shows as an empty field.
            etCity = (EditText) findViewById(R.id.etCity);
            etCity.setText(tCity);

            String tBookId = res.getString(res.getColumnIndex("c_BookingId"));
            etBookId = (EditText) findViewById(R.id.etBooking);
            etBookId.setText(tBookId);

            String tNotes = res.getString(res.getColumnIndex("c_Notes"));
            etNotes = (EditText) findViewById(R.id.etNotes);
            etNotes.setText(tNotes);

            String tWWW = res.getString(res.getColumnIndex("c_www"));
            etwww = (EditText) findViewById(R.id.etwww);
            etwww.setText(tWWW);

            String tWWW2 = res.getString(res.getColumnIndex("c_www2"));
            etwww2 = (EditText) findViewById(R.id.etwww2);
            etwww2.setText(tWWW2);

            String tDoc = res.getString(res.getColumnIndex("c_DocLink"));
            etDoc = (EditText) findViewById(R.id.etDoc);
            etDoc.setText(tDoc);

            // Accommodation option spinner
            spinner_sel = (Spinner) findViewById(R.id.sel_spn);
            // Two parallel lists: display labels for the spinner, and keys in the form id plus K.
            // A position in one list matches an entry in the other only while both come back in
            // the same order.
            List aid = db.SpinAccomV(t_int);
            List akey = db.SpinAccomK(t_int);
            ArrayAdapter<String> dataAdapter_sval = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, aid);
            ArrayAdapter<String> dataAdapter_skey = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, akey);

            dataAdapter_sval.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_sel.setAdapter(dataAdapter_sval);

            // Looks up the saved option in the key list (option 7 becomes 7K) and selects that
            // same position in the label spinner. ArrayAdapter.getPosition returns -1 when the key
            // is absent.
            tSel = res.getInt(res.getColumnIndex("c_AccomOptId"));
            vSel = Integer.toString(tSel)+"K";
            int spinnerPosition = dataAdapter_skey.getPosition(vSel);
            spinner_sel.setSelection(spinnerPosition);

            // Each flag column is either Y or not. Null or any other value leaves the toggle off.
            String tInc = res.getString(res.getColumnIndex("c_iInclude"));
            tg_inc = (ToggleButton) findViewById(R.id.inc_toggle);
            if ("Y".equals(tInc)) {
                tg_inc.setChecked(true);
            } else {
                tg_inc.setChecked(false);
            }

            String tFinal = res.getString(res.getColumnIndex("c_iFinal"));
            tg_fin = (ToggleButton) findViewById(R.id.fnl_toggle);
            if ("Y".equals(tFinal)) {
                tg_fin.setChecked(true);
            } else {
                tg_fin.setChecked(false);
            }

            String tBook = res.getString(res.getColumnIndex("c_iBooked"));
            tg_bkd = (ToggleButton) findViewById(R.id.bkd_toggle);
            if ("Y".equals(tBook)) {
                tg_bkd.setChecked(true);
            } else {
                tg_bkd.setChecked(false);
            }

            //PayOnArrival
            tPOA = res.getString(res.getColumnIndex("c_PayOnArrival"));
            // The box starts from the record's flag, and tPOA keeps that value as the fallback
            // used when saving.
            chkPOA = (CheckBox) findViewById(R.id.chkPayOA);
            if ("Y".equals(tPOA)) {
                chkPOA.setChecked(true);
            } else {
                chkPOA.setChecked(false);
            }

            etFromTm = (EditText) findViewById(R.id.etfromtm);
            // The shown time must be in H:mm form, since both halves are parsed: 14:30 gives
            // v_hour 14 and v_min 30. The value 14:00 is the fallback handed to nvls.
            String tFromTm = Util.nvls("" + res.getString(res.getColumnIndex("c_FromTime")),"14:00");
            etFromTm.setText(tFromTm);
            String[] split1= tFromTm.split(":");
            v_hour = Integer.parseInt(split1[0]);
            v_min = Integer.parseInt(split1[1]);
            etFromTm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v4) {
                    final Calendar cal_time = Calendar.getInstance();
                    int hour = Util.nvli(v_hour, cal_time.get(Calendar.HOUR_OF_DAY));
                    int minute = Util.nvli(v_min, cal_time.get(Calendar.MINUTE));
                    TimePickerDialog timePickerDialog = new TimePickerDialog(form_Accom.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                            etFromTm.setText(String.format("%02d:%02d", hourOfDay, minute));
                            v_hour = hourOfDay;
                            v_min = minute;
                        }
                    },hour,minute,true);//Yes 24 hour time
                    timePickerDialog.setTitle("Select Time");
                    timePickerDialog.show();
                }
            });

            etToTm = (EditText) findViewById(R.id.ettotm);
            // Same parsing for the end time, with 12:00 as the fallback handed to nvls.
            String tToTm = Util.nvls("" + res.getString(res.getColumnIndex("c_ToTime")),"12:00");
            etToTm.setText(tToTm);
            String[] split2= tToTm.split(":");
            v_hour1 = Integer.parseInt(split2[0]);
            v_min1 = Integer.parseInt(split2[1]);
            etToTm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v4) {
                    final Calendar cal_time1 = Calendar.getInstance();
                    int hour = Util.nvli(v_hour1, cal_time1.get(Calendar.HOUR_OF_DAY));
                    int minute = Util.nvli(v_min1, cal_time1.get(Calendar.MINUTE));
                    TimePickerDialog timePickerDialog = new TimePickerDialog(form_Accom.this, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                            etToTm.setText(String.format("%02d:%02d", hourOfDay, minute));
                            v_hour1 = hourOfDay;
                            v_min1 = minute;
                        }
                    },hour,minute,true);//Yes 24 hour time
                    timePickerDialog.setTitle("Select Time");
                    timePickerDialog.show();
                }
            });

            etFromDt = (EditText) findViewById(R.id.etfromdt);
            // An empty date leaves mYear at 0, so the picker falls back to today. Otherwise the
            // date is parsed, its parts are kept for the dialog, and the text is rewritten as
            // yyyy-MM-dd. Calendar months are zero-based, so March is stored as 2.
            String tFromDt = Util.nvls(res.getString(res.getColumnIndex("c_FromDt")),"");
            if ("".equals(tFromDt)) {
                Log.d("form_Accom","#### tFromDt=" + tFromDt);
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date tdate = null;
                try {
                    tdate = sdf.parse(tFromDt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                final Calendar c = Calendar.getInstance();
                c.setTime(tdate);
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                etFromDt.setText(sdf.format(c.getTime()));
            }
            etFromDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID1);
                }
            });


            etToDt = (EditText) findViewById(R.id.ettodt);
            // Same handling for the to date, filling the second dialog's fields.
            String tToDt = Util.nvls(res.getString(res.getColumnIndex("c_ToDt")),"");
            if ("".equals(tToDt)) {
                Log.d("form_Accom","#### tToDt=" + tToDt);
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date tdate = null;
                try {
                    tdate = sdf.parse(tToDt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                final Calendar c = Calendar.getInstance();
                c.setTime(tdate);
                mYear2 = c.get(Calendar.YEAR);
                mMonth2 = c.get(Calendar.MONTH);
                mDay2 = c.get(Calendar.DAY_OF_MONTH);
                etToDt.setText(sdf.format(c.getTime()));
            }
            etToDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v2) {
                    showDialog(DATE_DIALOG_ID2);
                }
            });

            etPayDt = (EditText) findViewById(R.id.etpaydt);
            // The payment date is optional; when present it seeds the third dialog.
            String tPayDt = Util.nvls(res.getString(res.getColumnIndex("c_PaymentDt")),"");
            if (!"".equals(tPayDt)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date tdate = null;
                try {
                    tdate = sdf.parse(tPayDt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                final Calendar c = Calendar.getInstance();
                c.setTime(tdate);
                mYear3 = c.get(Calendar.YEAR);
                mMonth3 = c.get(Calendar.MONTH);
                mDay3 = c.get(Calendar.DAY_OF_MONTH);
                etPayDt.setText(sdf.format(c.getTime()));
            }
            etPayDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v3) {
                    showDialog(DATE_DIALOG_ID3);
                }
            });

            etHardDt = (EditText) findViewById(R.id.ethc);
            // The hard-copy date seeds the fourth dialog. The cursor is closed right after this
            // last column read, so nothing below may use res.
            String tHC = Util.ifnull(res.getString(res.getColumnIndex("c_HardcopyDt")) + "".trim(), "");
            res.close();
            if (!"".equals(tHC)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date tdate = null;
                try {
                    tdate = sdf.parse(tHC);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                final Calendar c = Calendar.getInstance();
                c.setTime(tdate);
                mYear4 = c.get(Calendar.YEAR);
                mMonth4 = c.get(Calendar.MONTH);
                mDay4 = c.get(Calendar.DAY_OF_MONTH);
                etHardDt.setText(sdf.format(c.getTime()));
            }
            etHardDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v4) {
                    showDialog(DATE_DIALOG_ID4);
                }
            });
            // Remember the selected option
            String vid = Integer.toString(tSel);
            // Publishes the record's option id as SelId in the shared preferences.
            SharedPreferences prefs2 = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
            SharedPreferences.Editor editor2 = prefs2.edit();
            editor2.putString("SelId", vid);
            editor2.commit();


            // Payments of type ACCOM for this record fill the payment list. The height helper runs
            // after the adapter is set so that the rows exist to be measured.
            payment = db.getPayment("ACCOM", t_int);

            adapterPayment = new AdapterPayment(this, R.layout.lv_pay, payment);

            listViewP = (ListView) findViewById(R.id.simpleTripViewP);
            listViewP.setAdapter(adapterPayment);
            Util.setListViewHeightBasedOnChildren(listViewP);

            // Options of this accommodation fill the second list, sized the same way.
            accomo = db.arrAccomoption(t_int);

            adapterAccomO = new AdapterAccomO(this, R.layout.lv_accomo, accomo);

            listViewL = (ListView) findViewById(R.id.simpleTripViewL);
            listViewL.setAdapter(adapterAccomO);
            Util.setListViewHeightBasedOnChildren(listViewL);

            // Tapping an option row takes the id from the row's accomoid text, stores it as OptId
            // and opens the option form in EXISTING mode. The id travels through preferences, not
            // through the intent.
            listViewL.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
                    TextView textView = (TextView) view.findViewById(R.id.accomoid);
                    String label = textView.getText().toString();

                    SharedPreferences prefs2 = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = prefs2.edit();
                    editor2.putString("OptId", label);
                    editor2.commit();

                    Intent itineraryIntent2 = new Intent(form_Accom.this, form_AccomO.class);
                    itineraryIntent2.putExtra("MODE", "EXISTING");
                    startActivity(itineraryIntent2);
                }
            });

            // Tapping a payment row stores its PayId, plus PayType ACCOM, then opens the payment
            // form for that row in EXISTING mode.
            listViewP.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
                    TextView textView = (TextView) view.findViewById(R.id.payid);
                    String label = textView.getText().toString();
                    SharedPreferences prefs2 = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = prefs2.edit();
                    editor2.putString("PayId", label);
                    editor2.putString("PayType", "ACCOM");
                    editor2.commit();

                    Intent itineraryIntent2 = new Intent(form_Accom.this, form_Payment.class);
                    itineraryIntent2.putExtra("MODE", "EXISTING");
                    startActivity(itineraryIntent2);
                }
            });

            findViewById(R.id.lAccom).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Accom.this);
                    return true;
                }
            });
            findViewById(R.id.rel2).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Accom.this);
                    return true;
                }
            });
        }

        // Runs in both modes. A click records the box's new state as Y or N, ready for
        // UpdateAccom.
        chkPOA = (CheckBox) findViewById(R.id.chkPayOA);
        chkPOA.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pay on arrival flag
                if (((CheckBox) v).isChecked()) {
                    etPOA = "Y";
                } else {
                    etPOA = "N";
                }

            }
        });
    }

    /**
     * Activity.showDialog calls this only on the first show of each id and reuses that dialog
     * afterwards. The starting date is therefore fixed on first open, and later picks are kept by
     * the dialog itself.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Today's date is used when no date has been set yet
        final Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH);
        int curDay = c.get(Calendar.DAY_OF_MONTH);
        // A year of 0 marks a date never chosen or loaded. Since new mode sets today's values in
        // onCreate, this fallback mainly serves existing records with blank dates.
        switch (id) {
            case DATE_DIALOG_ID1:
                if (mYear == 0) {
                    return new DatePickerDialog(this, mDateSetListener1, curYear, curMonth, curDay);
                } else {
                    return new DatePickerDialog(this, mDateSetListener1, mYear, mMonth, mDay);
                }
            case DATE_DIALOG_ID2:
                if (mYear2 == 0) {
                    return new DatePickerDialog(this, mDateSetListener2, curYear, curMonth, curDay);
                } else {
                    return new DatePickerDialog(this, mDateSetListener2, mYear2, mMonth2, mDay2);
                }
            case DATE_DIALOG_ID3:
                if (mYear3 == 0) {
                    return new DatePickerDialog(this, mDateSetListener3, curYear, curMonth, curDay);
                } else {
                    return new DatePickerDialog(this, mDateSetListener3, mYear3, mMonth3, mDay3);
                }
            case DATE_DIALOG_ID4:
                if (mYear4 == 0) {
                    return new DatePickerDialog(this, mDateSetListener4, curYear, curMonth, curDay);
                } else {
                    return new DatePickerDialog(this, mDateSetListener4, mYear4, mMonth4, mDay4);
                }
        }

        // Any id outside the four date dialogs gets no dialog.
        return null;
    }

    /**
     * Stores the picked from date for later reopening and writes it as yyyy-MM-dd. The picker
     * month is zero-based, so month 0 with day 7 becomes -01-07 after the +1 and the zero padding.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;

            etFromDt.setText(new StringBuilder().append(mYear)
                    .append("-").append(String.format("%02d", mMonth + 1)).append("-").append(String.format("%02d", mDay)));
        }


    };

    /**
     * To-date counterpart, filling mYear2 and etToDt in the same format.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener2 = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            mYear2 = year;
            mMonth2 = monthOfYear;
            mDay2 = dayOfMonth;
            etToDt.setText(new StringBuilder().append(mYear2)
                    .append("-").append(String.format("%02d", mMonth2 + 1)).append("-").append(String.format("%02d", mDay2)));
        }

    };

    /**
     * Payment-date counterpart, filling mYear3 and etPayDt.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener3 = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            mYear3 = year;
            mMonth3 = monthOfYear;
            mDay3 = dayOfMonth;
            etPayDt.setText(new StringBuilder().append(mYear3)
                    .append("-").append(String.format("%02d", mMonth3 + 1)).append("-").append(String.format("%02d", mDay3)));
        }


    };

    /**
     * Hard-copy-date counterpart, filling mYear4 and etHardDt.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener4 = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year,
                              int monthOfYear, int dayOfMonth) {
            mYear4 = year;
            mMonth4 = monthOfYear;
            mDay4 = dayOfMonth;
            etHardDt.setText(new StringBuilder().append(mYear4)
                    .append("-").append(String.format("%02d", mMonth4 + 1)).append("-").append(String.format("%02d", mDay4)));
        }


    };

    /**
     * Save handler. It checks the fields in a fixed order and stops at the first failure with an
     * error on that field, then inserts in new mode or updates in existing mode.
     */
    public void UpdateAccom(View view) {

        Integer inDef = 0;
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String tRestoredTid = prefs.getString("TripId", null);

        Log.d("UpdateAccom: ", "#### Start " + vmode + " tId=" + tRestoredTid);
        // Both dates default to now, so a failed parse still leaves a Date. Empty fields are
        // rejected below before the comparison, so only non-empty text that fails to parse is
        // compared as now.
        Date fromDt = new Date();
        Date toDt = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            fromDt = formatter.parse(etFromDt.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            toDt = formatter.parse(etToDt.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (etCity.getText().toString().trim().equals("")) {
            etCity.requestFocus();
            etCity.setError("City is required");
        } else if (etFromDt.getText().toString().trim().equals("")) {
            etFromDt.requestFocus();
            etFromDt.setError("From Date is required");
        }else if (etToDt.getText().toString().trim().equals("")) {
            etToDt.requestFocus();
            etToDt.setError("To Date is required");
        } else if (toDt.before(fromDt)) {
            etToDt.requestFocus();
            etToDt.setError("To Date must be > From Date");
        }else if (etFromTm.getText().toString().trim().equals("")) {
            etFromTm.requestFocus();
            etFromTm.setError("From Time is required");
        }else if (etToTm.getText().toString().trim().equals("")) {
            etToTm.requestFocus();
            etToTm.setError("To Time is required");
        }else {
            // The flags come from each toggle's displayed label rather than isChecked, so they
            // depend on the layout's on-text being exactly Include, Booked and Final.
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
            if (tg_fin.getText().toString().trim().equals("Final")) {
                etFinal = "Y";
            } else {
                etFinal = "N";
            }
            // etPOA is only set when the checkbox is clicked, so an untouched box keeps the value
            // read in onCreate. In new mode tPOA keeps its "N".
            if (TextUtils.isEmpty(etPOA)) {
                etPOA = tPOA;
            }

            // Insert path: creates the record, then continues straight to adding its first option.
            if (vmode.equals(c_new)) {
                Log.d("InsertAccom: ", "#### vmode=" + vmode);
                // Inserts with option id inDef (0), since a new record has no chosen option yet. A
                // returned row id above 0 counts as success.
                long vrowid = db.insertAccom(Integer.parseInt(tRestoredTid), "" + etCity.getText().toString(), "" + etFromDt.getText().toString(),
                        "" + etFromTm.getText().toString(),
                        "" + etToDt.getText().toString(),
                        "" + etToTm.getText().toString(),
                        "" + etBookId.getText().toString(), etInc, etBooked, "" + etwww.getText().toString(), "" + etwww2.getText().toString(), inDef, etFinal, etPOA,
                        "" + etPayDt.getText().toString(),"" + etHardDt.getText().toString(),"" + etNotes.getText().toString(),"" + etDoc.getText().toString());

                if (vrowid > 0) {
                    Toast.makeText(this, "Accom Inserted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Accom NOT Inserted", Toast.LENGTH_LONG).show();
                }
                // The returned row id becomes AccomId, whatever the insert returned, before the
                // option form opens in NEW mode.
                SharedPreferences prefs2 = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = prefs2.edit();
                editor2.putString("AccomId", String.valueOf(vrowid));
                editor2.commit();

                Intent testIntent = new Intent(this, form_AccomO.class);
                testIntent.putExtra("MODE", "NEW");
                startActivity(testIntent);
            } else {
                Log.d("UpdateAccom: ", "#### vmode=" + vmode  + " t_int=" + t_int);
                // Maps the spinner position to its key by reloading the key list. For example, key
                // 7K loses its last character and gives option id 7. This relies on SpinAccomK
                // returning the same order as in onCreate.
                int dSel = spinner_sel.getSelectedItemPosition();
                List numd = db.SpinAccomK(t_int);
                ArrayAdapter<String> dmy = new ArrayAdapter<String>(this,
                        android.R.layout.simple_spinner_item, numd);
                String mSel = dmy.getItem(dSel);
                String tInit = mSel.substring(0, mSel.length() - 1);
                Integer NvaccomoId = Integer.parseInt(tInit);

                    if (db.updateAccom(t_int, Integer.parseInt(tRestoredTid), "" + etCity.getText().toString(), "" + etFromDt.getText().toString(), "" + etFromTm.getText().toString(),
                            "" + etToDt.getText().toString(),
                            "" + etToTm.getText().toString(),
                            "" + etBookId.getText().toString(), etInc, etBooked, "" + etwww.getText().toString(), "" + etwww2.getText().toString(),
                            NvaccomoId, etFinal, etPOA,
                            "" + etPayDt.getText().toString(),"" + etHardDt.getText().toString(),"" + etNotes.getText().toString(),"" + etDoc.getText().toString())) {

                        // Update Calendar
                        String doName = db.getAccomName(NvaccomoId);
                        // Alarm details come from the chosen option and the form. An alarm is set
                        // only when a real option, with an id above 0, is chosen.
                        String doCode = db.getAccomType(NvaccomoId);
                        String doNote = "" + etNotes.getText().toString();
                        String doCity = "" + etCity.getText().toString();
                        String doFdt = "" + etFromDt.getText().toString();
                        String doFtm = "" + etFromTm.getText().toString();
                        String doTdt = "" + etToDt.getText().toString();
                        String doTtm = "" + etToTm.getText().toString();
                        if (Util.nvli(NvaccomoId,inDef) > 0) {
                            doNotification(Integer.parseInt(tRestoredTid), t_int, "U", doName, doNote, doCity, doFdt, doFtm, doTdt, doTtm, doCode);
                        }
                        Toast.makeText(this, "Accom Updated", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "Accom NOT Updated", Toast.LENGTH_LONG).show();
                    }
                // The next screen opens whether or not the update succeeded, chosen by the FROM
                // tag.
                if (vfrom.equals("TODO")) {
                    Intent testIntent = new Intent(this, LVtodo.class);
                    startActivity(testIntent);
                } else {
                    if (vfrom.equals("ITIN")) {
                        Intent testIntent = new Intent(this, LVitin.class);
                        startActivity(testIntent);
                    } else {
                        if (vfrom.equals("DOCLIST")) {
                            Intent testIntent = new Intent(this, LVdoclist.class);
                            startActivity(testIntent);
                        } else {
                            Intent testIntent = new Intent(this, LVaccom.class);
                            startActivity(testIntent);
                        }
                    }
                }
            }
        }
    }
    /**
     * Asks for confirmation first. On Yes, the alarm and calendar row are removed before the
     * accommodation row, and exactly one deleted row counts as success. The accommodation list
     * opens either way.
     */
    public void DeleteAccom(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                doNotification(Integer.parseInt(tId), t_int, "D",null,null,null,null,null,null,null,null);

                Integer deletedRows = db.deleteAccom(t_int);
                dialog.dismiss();
                if (deletedRows == 1) {
                    Toast.makeText(getApplicationContext(), "Accom Deleted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Accom NOT Deleted", Toast.LENGTH_LONG).show();
                }
                Intent testIntent = new Intent(getApplicationContext(), LVaccom.class);
                startActivity(testIntent);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public void OpenWWW(View view) {
        String e_url = etwww.getText().toString();

        if (!e_url.startsWith("http://") && !e_url.startsWith("https://"))
            e_url = "http://" + e_url;

        Intent inBrws = new Intent(Intent.ACTION_VIEW);
        inBrws.setData(Uri.parse(e_url));
        startActivity(inBrws);
    }

    /**
     * Same as OpenWWW for the second web link.
     */
    public void OpenWWW2(View view) {
        String e_url = etwww2.getText().toString();

        if (!e_url.startsWith("http://") && !e_url.startsWith("https://"))
            e_url = "http://" + e_url;

        Intent inBrws = new Intent(Intent.ACTION_VIEW);
        inBrws.setData(Uri.parse(e_url));
        startActivity(inBrws);
    }

    /**
     * Same scheme handling for the document link, which is likewise opened with ACTION_VIEW.
     */
    public void OpenDOC(View view) {
        String link = etDoc.getText().toString();

        if (!link.startsWith("http://") && !link.startsWith("https://"))
            link = "http://" + link;

        Intent Start = new Intent(Intent.ACTION_VIEW);
        Start.setData(Uri.parse(link));
        startActivity(Start);
    }

    /**
     * Opens a blank option form. No accommodation id is put in the intent; AccomId is already in
     * preferences.
     */
    public void gotoOpt(View view) {
        Intent testIntent = new Intent(this, form_AccomO.class);
        testIntent.putExtra("MODE", "NEW");
        startActivity(testIntent);
    }

    /**
     * PayType ACCOM is written before the payment form starts, marking the kind of record the new
     * payment belongs to.
     */
    public void gotoPay(View view) {
        Intent testIntent = new Intent(this, form_Payment.class);
        testIntent.putExtra("MODE", "NEW");
        SharedPreferences prefs2 = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        SharedPreferences.Editor editor2 = prefs2.edit();
        editor2.putString("PayType", "ACCOM");
        editor2.commit();
        startActivity(testIntent);
    }

    /**
     * Clears only the optional date text. mYear3 keeps its last value, so the picker still opens
     * on the old date.
     */
    public void ClearPayDt(View view) {
        etPayDt.setText(null);
    }
    /**
     * Clears the hard-copy date text the same way.
     */
    public void ClearHCDt(View view) {
        etHardDt.setText(null);
    }

    /**
     *
     *  mode - I(nsert), U(pdate), D(elete)
     */

    public void doNotification(Integer inTrp, Integer inRef, String inMode, String doName, String doNote, String doCity, String doFdt, String doFtm, String doTdt, String doTtm, String doCode ) {
        // Builds two stamps from the from date: midnight of that day for the alarm time, and the
        // date plus the from time. For a from time of 14:00 these are D@00:00 and D@14:00; the
        // millis of the second go into the alarm extras.
        SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd@HH:mm");

        String fromLastM = doFdt + "@00:00";
        String fromDtM = doFdt + "@" + doFtm;
        Date firstTime = null;
        Date lastTime = null;
        try {
            firstTime = sfd.parse(fromLastM);
            lastTime = sfd.parse(fromDtM);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (inMode.equals("I")) {
            v_date = lastTime.getTime();
            Long ld = db.insertCalendar(inTrp, "ACCOM", inRef, "PLANNED", "EVENT");
            v_cal = ld.intValue();
            doPendingIntent(firstTime, doCity, doCode, doName, v_date, v_cal);
        } else {
            if (inMode.equals("U")) {
                v_date = lastTime.getTime();
                Integer id1 = db.getCalID(inTrp, "ACCOM", inRef, "PLANNED", "EVENT");
                v_cal = id1;
                if (v_cal == 0) {
                    Long ld = db.insertCalendar(inTrp, "ACCOM", inRef, "PLANNED", "EVENT");
                    v_cal = ld.intValue();
                    doPendingIntent(firstTime, doCity, doCode, doName, v_date, v_cal);
                } else {
                    doPendingIntent(firstTime, doCity, doCode, doName, v_date, v_cal);
                }
            } else {
                // In D mode the date strings are null, so the parse above fails and is caught; D
                // never uses those dates.
                if (inMode.equals("D")) {
                    Integer id1 = db.getCalID(inTrp, "ACCOM", inRef, "PLANNED", "EVENT");
                    v_cal = id1;
                    if (v_cal != 0) {
                        doPendingIntent(null, null, "CANCEL", null, null, v_cal); //cancel alert
                        db.deleteCalendar(v_cal);
                    }
                }
            }
        }
    }

    /*
    * For Alerts
     */

    public void doPendingIntent(Date inDate, String inPlace, String inType, String inTitle, Long inLong, int inCal) {

        // Sets or cancels one alarm per calendar row. The request code is the field v_cal, not the
        // inCal parameter; every caller here first sets v_cal equal to inCal.
        Log.d("doPendingIntent","#### start inPlace=" + inPlace + " inDate=" + inDate + " inType=" + inType + " inTitle=" + inTitle + " inLong=" + inLong + " inCal=" + inCal);

        // Cancel matches the scheduled alarm by receiver class and request code. PendingIntent
        // matching ignores extras, so an intent without them is enough.
        if (inType.equals("CANCEL")) {
            AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
            Intent intent = new Intent(this, AlarmReceiver.class);
            alarmMgr.cancel(PendingIntent.getBroadcast(this, v_cal, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTime(inDate);
            Intent myIntent = new Intent(form_Accom.this, AlarmReceiver.class);
            myIntent.putExtra("inDate", inLong);
            myIntent.putExtra("inPlace", inPlace);
            myIntent.putExtra("inType", inType);
            myIntent.putExtra("inTitle", inTitle);
            myIntent.putExtra("inCal", inCal);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // request code, and AlarmManager replaces an alarm set with an equal PendingIntent.
            // Saving again therefore moves the alarm instead of adding a second one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(form_Accom.this, v_cal, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // API 23 and up uses an exact alarm that also fires in idle mode, 19 to 22 uses an
            // exact alarm, and older levels use set, which was exact there.
            if (Build.VERSION.SDK_INT >= 23) {
                 alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
            } else {
                if (Build.VERSION.SDK_INT >= 19) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);
                }
            }
        }
    }
}
