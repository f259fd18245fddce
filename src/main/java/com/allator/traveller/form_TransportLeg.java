/*
 * Inserts or edits one leg of a transport. onCreate reads the trip header and the parent transport
 * id from the "MY_PREFS_NAME" preferences, shows the transport as a header line and, outside NEW
 * mode, fills the fields from the stored leg and seeds the picker state from its dates and times.
 * The date and time pickers write formatted text into the fields and keep the picked values in the
 * mYear/mDay and v_hour/v_min fields, so a reopened picker starts there. UpdateLeg validates, then
 * inserts or updates through DroidDatabaseHelper; DeleteLeg deletes after a Yes. Both then hand
 * over to gotoTransport, which reopens form_Transport on the same transport.
 */
package com.allator.traveller;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Edit screen for one leg of the transport whose id is stored as TransId. MODE "NEW" inserts a
 * leg; any other mode edits the leg stored as LegId. Save and Delete return to form_Transport.
 */
public class form_TransportLeg extends MenuClassTrip {

    /**
     * Compared with c_new to choose between insert and update; set once in onCreate and not
     * changed afterwards.
     */
    String vmode;
    /**
     * Holds "Y" or "N", set in UpdateLeg from the toggle just before the row is written.
     */
    String etCk;
    /**
     * t_int is the leg id and is set only outside NEW mode, so it stays 0 for a new leg; t_trans
     * is the parent transport id, used by insert, update and gotoTransport.
     */
    int t_int, t_trans;

    EditText etFrom, etTo, etTransId, etFromDt, etFromTm, etToDt, etToTm,
            etDuration, etComments, etBaggage, etSeats, etExtras;
    /**
     * Its checked state is loaded from c_iCheckedIn, but UpdateLeg reads its displayed text rather
     * than isChecked().
     */
    ToggleButton tg_ck;
    DroidDatabaseHelper db = null;
    String c_new = "NEW";
    private AdView mAdView;

    /**
     * Ids passed to showDialog and matched in onCreateDialog, one per date field.
     */
    static final int DATE_DIALOG_ID1 = 0;
    static final int DATE_DIALOG_ID2 = 1;
    /**
     * Zero in mYear or mYear2 means no date has been set, so the picker opens on today.
     */
    private int mYear, mMonth, mDay, mYear2, mMonth2, mDay2;
    /**
     * Null until a time is loaded or picked, so the time picker opens on the current time.
     */
    private Integer v_hour, v_min, v_hour1, v_min1;

    /**
     * Builds the whole screen in one pass: header from preferences, transport header from the
     * database, leg fields in edit mode, then the picker and touch listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When the MODE extra is absent, "" + null yields the text "null" rather than null before
        // it reaches Util.nvl.
        vmode = Util.nvl("" + getIntent().getStringExtra("MODE"), "EXISTING");
        Log.d("form_TransportLeg", "#### MODE=" + vmode);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_transportleg);

        // Admob
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);
        // Get Parent from Transport
        SharedPreferences settings = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        // Each preference defaults to null when absent; a TextView given null shows empty text.
        String tName = settings.getString("TripName", null);
        String tTrip = settings.getString("TripId", null);
        String tStart = settings.getString("TripStart", null);
        String tEnd = settings.getString("TripEnd", null);
        String tStatus = settings.getString("TripStatus", null);
        String tTrans = settings.getString("TransId", null);

        // Set data on form
        Log.d("TRANSPORTLEG", "#### tTrans=" + tTrans);
        ((TextView) findViewById(R.id.tripName)).setText(tName);
        ((TextView) findViewById(R.id.tripId)).setText(tTrip);
        ((TextView) findViewById(R.id.tripStart)).setText(tStart);
        ((TextView) findViewById(R.id.tripEnd)).setText(tEnd);
        ((TextView) findViewById(R.id.tripStatus)).setText(tStatus);
        ((TextView) findViewById(R.id.transid)).setText(tTrans);

        // TransId must be set to a numeric string before this screen opens. Integer.parseInt
        // throws on null or non-numeric text.
        t_trans = Integer.parseInt(tTrans);
        // The cursor holds the parent transport row and is closed below once the header is built.
        Cursor crsTrans = db.getTransport(t_trans);
        // The header is read from the first row, so the transport row is expected to exist.
        if (crsTrans.moveToFirst()) {
            String trType = crsTrans.getString(crsTrans.getColumnIndex("c_Type"));
            String trComp = crsTrans.getString(crsTrans.getColumnIndex("c_Company"));
            String trDesc = crsTrans.getString(crsTrans.getColumnIndex("c_Descrip"));
            ((TextView) findViewById(R.id.TransName)).setText(trType + " : " + trComp + " - " + trDesc);
        }
        // Closed on every path so the cursor is not leaked whether or not a row was found.
        if (!crsTrans.isClosed()) {
            crsTrans.close();
        }

        // Find form fields
        etFrom = (EditText) findViewById(R.id.etFrom);
        etTo = (EditText) findViewById(R.id.etTo);
        etTransId = (EditText) findViewById(R.id.etTransId);
        etFromDt = (EditText) findViewById(R.id.etfromdt);
        etFromTm = (EditText) findViewById(R.id.etfromtm);
        etToDt = (EditText) findViewById(R.id.ettodt);
        etToTm = (EditText) findViewById(R.id.ettotm);
        etDuration = (EditText) findViewById(R.id.etDuration);
        etComments = (EditText) findViewById(R.id.etComments);
        etBaggage = (EditText) findViewById(R.id.etBaggage);
        etSeats = (EditText) findViewById(R.id.etSeats);
        etExtras = (EditText) findViewById(R.id.etExtras);
        tg_ck = (ToggleButton) findViewById(R.id.ck_toggle);

        // Any mode text other than exactly "NEW", including "EXISTING" or "null", takes the edit
        // branch.
        if (vmode.equals(c_new)) {
            // A new leg has no id yet, so there is nothing to delete.
            ((Button) findViewById(R.id.bt_del)).setVisibility(View.INVISIBLE);
        } else {
            // LegId must hold the numeric id of an existing leg. It is parsed into t_int, which
            // update and delete both use.
            String lId = settings.getString("LegId", null);
            ((TextView) findViewById(R.id.legid)).setText(lId);
            t_int = Integer.parseInt(lId);
            // If no row matches, the fields stay blank yet t_int keeps the id, so Save then runs
            // an update and Delete targets that same id.
            Cursor crsLeg = db.getTransportLeg(t_int);
            if (crsLeg.moveToFirst()) {
                etFrom.setText(crsLeg.getString(crsLeg.getColumnIndex("c_TransportFrom")));
                etTo.setText(crsLeg.getString(crsLeg.getColumnIndex("c_TransportTo")));
                etTransId.setText(crsLeg.getString(crsLeg.getColumnIndex("c_TransId")));
                etDuration.setText(crsLeg.getString(crsLeg.getColumnIndex("c_Duration")));
                etComments.setText(crsLeg.getString(crsLeg.getColumnIndex("c_Comments")));
                etBaggage.setText(crsLeg.getString(crsLeg.getColumnIndex("c_Baggage")));
                etSeats.setText(crsLeg.getString(crsLeg.getColumnIndex("c_Seats")));
                etExtras.setText(crsLeg.getString(crsLeg.getColumnIndex("c_Extras")));

                // Dates are stored as yyyy-MM-dd text. A loaded date also seeds the picker.
                String lFromDt = Util.nvls(crsLeg.getString(crsLeg.getColumnIndex("c_FromDt")), "");
                etFromDt.setText(lFromDt);
                // Calendar months count from 0, so a stored March date sets mMonth to 2, which is
                // the form DatePickerDialog expects.
                Calendar cFrom = parseDate(lFromDt);
                if (cFrom != null) {
                    mYear = cFrom.get(Calendar.YEAR);
                    mMonth = cFrom.get(Calendar.MONTH);
                    mDay = cFrom.get(Calendar.DAY_OF_MONTH);
                }
                String lToDt = Util.nvls(crsLeg.getString(crsLeg.getColumnIndex("c_ToDt")), "");
                etToDt.setText(lToDt);
                Calendar cTo = parseDate(lToDt);
                if (cTo != null) {
                    mYear2 = cTo.get(Calendar.YEAR);
                    mMonth2 = cTo.get(Calendar.MONTH);
                    mDay2 = cTo.get(Calendar.DAY_OF_MONTH);
                }

                // Times are stored as "HH:mm". A loaded time also seeds the picker.
                String lFromTm = Util.nvls(crsLeg.getString(crsLeg.getColumnIndex("c_FromTime")), "");
                etFromTm.setText(lFromTm);
                // For example "09:30" yields {9, 30} and sets v_hour to 9 and v_min to 30; empty
                // or malformed text leaves both null.
                int[] hmFrom = parseTime(lFromTm);
                if (hmFrom != null) {
                    v_hour = hmFrom[0];
                    v_min = hmFrom[1];
                }
                String lToTm = Util.nvls(crsLeg.getString(crsLeg.getColumnIndex("c_ToTime")), "");
                etToTm.setText(lToTm);
                int[] hmTo = parseTime(lToTm);
                if (hmTo != null) {
                    v_hour1 = hmTo[0];
                    v_min1 = hmTo[1];
                }

                // Only "Y" turns checked-in on. Null or any other stored value leaves it off.
                String lCk = crsLeg.getString(crsLeg.getColumnIndex("c_iCheckedIn"));
                tg_ck.setChecked("Y".equals(lCk));
            }
            if (!crsLeg.isClosed()) {
                crsLeg.close();
            }
        }

        // Date pickers
        etFromDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Activity creates the dialog once per id through onCreateDialog and reuses it
                // afterwards, so the loaded date seeds only the first opening; later openings keep
                // the dialog's last picked date.
                showDialog(DATE_DIALOG_ID1);
            }
        });
        etToDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID2);
            }
        });

        // Time pickers
        etFromTm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar cal_time = Calendar.getInstance();
                int hour = Util.nvli(v_hour, cal_time.get(Calendar.HOUR_OF_DAY));
                int minute = Util.nvli(v_min, cal_time.get(Calendar.MINUTE));
                // The last argument selects 24-hour mode; the picked time is written zero-padded,
                // so 9 and 5 become "09:05", the same HH:mm form parseTime reads back.
                TimePickerDialog timePickerDialog = new TimePickerDialog(form_TransportLeg.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        etFromTm.setText(String.format("%02d:%02d", hourOfDay, minute));
                        v_hour = hourOfDay;
                        v_min = minute;
                    }
                }, hour, minute, true);//Yes 24 hour time
                timePickerDialog.setTitle("Select Time");
                timePickerDialog.show();
            }
        });
        // Same as the departure time picker but for arrival, keeping its own v_hour1 and v_min1
        // state.
        etToTm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar cal_time1 = Calendar.getInstance();
                int hour = Util.nvli(v_hour1, cal_time1.get(Calendar.HOUR_OF_DAY));
                int minute = Util.nvli(v_min1, cal_time1.get(Calendar.MINUTE));
                TimePickerDialog timePickerDialog = new TimePickerDialog(form_TransportLeg.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        etToTm.setText(String.format("%02d:%02d", hourOfDay, minute));
                        v_hour1 = hourOfDay;
                        v_min1 = minute;
                    }
                }, hour, minute, true);//Yes 24 hour time
                timePickerDialog.setTitle("Select Time");
                timePickerDialog.show();
            }
        });

        // Touching the background hides the soft keyboard; returning true consumes the touch so
        // nothing else handles it.
        findViewById(R.id.lTransportLeg).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Util.hideKeyboard(form_TransportLeg.this);
                return true;
            }
        });
        findViewById(R.id.rel2).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Util.hideKeyboard(form_TransportLeg.this);
                return true;
            }
        });
    }

    /**
     * Returns the yyyy-MM-dd date as a Calendar, or null when it is empty or cannot be parsed.
     */
    private Calendar parseDate(String prmDate) {
        // Empty text, which nvls gives for a null column, returns early instead of going through a
        // ParseException.
        if ("".equals(prmDate)) {
            return null;
        }
        // SimpleDateFormat is lenient by default, so out-of-range month or day values roll over
        // into later dates rather than failing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date tdate = sdf.parse(prmDate);
            Calendar c = Calendar.getInstance();
            c.setTime(tdate);
            return c;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns {hour, minute} from "HH:mm", or null when the text is not in that form.
     */
    private int[] parseTime(String prmTime) {
        // Text without exactly one colon gives a length other than 2, e.g. "" gives one part and
        // "09:30:00" gives three, and both return null.
        String[] split = prmTime.split(":");
        if (split.length != 2) {
            return null;
        }
        try {
            // Spaces around either part are trimmed; a part that is not a whole number throws and
            // returns null.
            return new int[] { Integer.parseInt(split[0].trim()), Integer.parseInt(split[1].trim()) };
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Dialogs opened through showDialog are created once per id. A year of 0 means no date has
     * been loaded or picked yet, so the dialog opens on today.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Today's date is computed on every call but used only for a field whose year is still 0.
        final Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH);
        int curDay = c.get(Calendar.DAY_OF_MONTH);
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
        }
        // Reached only for an id other than the two date dialogs.
        return null;
    }

    /**
     * Stores the picked date so that parseDate state and the dialog agree, then writes it into the
     * departure field.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            // monthOfYear counts from 0, hence the +1, giving yyyy-MM-dd.
            etFromDt.setText(new StringBuilder().append(mYear)
                    .append("-").append(String.format("%02d", mMonth + 1)).append("-").append(String.format("%02d", mDay)));
        }
    };

    /**
     * Same as the departure listener for the arrival date, zero-padding month and day so the text
     * stays yyyy-MM-dd.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener2 = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear2 = year;
            mMonth2 = monthOfYear;
            mDay2 = dayOfMonth;
            etToDt.setText(new StringBuilder().append(mYear2)
                    .append("-").append(String.format("%02d", mMonth2 + 1)).append("-").append(String.format("%02d", mDay2)));
        }
    };

    // insert or update the transport leg
    public void UpdateLeg(View view) {
        // TripId is read again here because the insert and update both take it as a number;
        // missing or non-numeric text makes Integer.parseInt throw.
        SharedPreferences settings = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String tTrip = settings.getString("TripId", null);
        // Checks run in order From, To, departure date; the first empty one, spaces-only included
        // after trim, gets an error and nothing is saved. Times, arrival date and the other fields
        // may be empty.
        if (etFrom.getText().toString().trim().equals("")) {
            etFrom.requestFocus();
            etFrom.setError("From is required");
        } else if (etTo.getText().toString().trim().equals("")) {
            etTo.requestFocus();
            etTo.setError("To is required");
        } else if (etFromDt.getText().toString().trim().equals("")) {
            etFromDt.setError("Departure date is required");
        } else {
            // Checked-in comes from the toggle's displayed label. Only "Yes" stores "Y".
            etCk = "N";
            if (tg_ck.getText().toString().trim().equals("Yes")) {
                etCk = "Y";
            }
            // The same mode test as onCreate, so a form opened for a new leg always inserts and
            // any other always updates t_int.
            if (vmode.equals(c_new)) {
                Log.d("InsertLeg: ", "#### vmode=" + vmode + " t_trans=" + t_trans);
                long legId = db.insertTransportLeg(
                        t_trans,
                        Integer.parseInt(tTrip),
                        "" + etFrom.getText().toString(),
                        "" + etTo.getText().toString(),
                        "" + etTransId.getText().toString(),
                        "" + etFromDt.getText().toString(),
                        "" + etFromTm.getText().toString(),
                        "" + etToDt.getText().toString(),
                        "" + etToTm.getText().toString(),
                        "" + etDuration.getText().toString(),
                        "" + etComments.getText().toString(),
                        "" + etBaggage.getText().toString(),
                        "" + etSeats.getText().toString(),
                        "" + etExtras.getText().toString(),
                        etCk);
                // Only a positive row id counts as inserted.
                if (legId > 0) {
                    Toast.makeText(form_TransportLeg.this, "Leg Inserted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(form_TransportLeg.this, "Leg NOT Inserted", Toast.LENGTH_LONG).show();
                }
            } else {
                Log.d("UpdateLeg: ", "#### vmode=" + vmode + " t_int=" + t_int);
                // Updates the leg whose id came from LegId in onCreate, rewriting every column
                // from the current field text.
                boolean updated = db.updateTransportLeg(t_int,
                        t_trans,
                        Integer.parseInt(tTrip),
                        "" + etFrom.getText().toString(),
                        "" + etTo.getText().toString(),
                        "" + etTransId.getText().toString(),
                        "" + etFromDt.getText().toString(),
                        "" + etFromTm.getText().toString(),
                        "" + etToDt.getText().toString(),
                        "" + etToTm.getText().toString(),
                        "" + etDuration.getText().toString(),
                        "" + etComments.getText().toString(),
                        "" + etBaggage.getText().toString(),
                        "" + etSeats.getText().toString(),
                        "" + etExtras.getText().toString(),
                        etCk);
                if (updated) {
                    Toast.makeText(form_TransportLeg.this, "Leg Updated", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(form_TransportLeg.this, "Leg NOT Updated", Toast.LENGTH_LONG).show();
                }
            }
            // Runs after both insert and update whatever their result; the toast is the only sign
            // of a failure.
            gotoTransport();
        }
    }

    // delete
    public void DeleteLeg(View view) {
        // The leg is removed only when the user taps Yes; No just closes the dialog and leaves the
        // form open.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Exactly one deleted row counts as success; zero rows, as for an id with no leg,
                // reports not deleted.
                Integer deletedRow = db.deleteTransportLeg(t_int);
                dialog.dismiss();
                if (deletedRow == 1) {
                    Toast.makeText(getApplicationContext(), "Leg Deleted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Leg NOT Deleted", Toast.LENGTH_LONG).show();
                }
                // Returns to the transport only after a Yes, whether or not the delete succeeded.
                gotoTransport();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Returns to the parent transport, which form_Transport loads from the TransId preference in
     * EXISTING mode.
     */
    private void gotoTransport() {
        // TransId is written back from t_trans before form_Transport starts; commit() writes it
        // synchronously so the next screen reads the new value.
        SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        editor.putString("TransId", String.valueOf(t_trans));
        editor.commit();

        // EXISTING mode makes form_Transport load the transport named by TransId rather than start
        // a blank one.
        Intent intent = new Intent(form_TransportLeg.this, form_Transport.class);
        intent.putExtra("MODE", "EXISTING");
        startActivity(intent);
        // Finishing removes this form, so Back from form_Transport does not return to the leg that
        // was just saved or deleted.
        finish();
    }
}
