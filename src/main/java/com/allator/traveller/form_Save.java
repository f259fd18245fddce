/*
 * Shows a form for creating or editing one savings record and writes the result to the local
 * database. onCreate reads the MODE intent extra: for NEW it sets up empty fields and today's
 * date, and otherwise it loads the row whose id was stored under SaveId in the MY_PREFS_NAME
 * preferences. The two spinner listeners keep etUnit and etUFreq current, and the date picker from
 * onCreateDialog writes into mYear, mMonth, mDay and the start-date field. UpdateSaving checks the
 * fields, then inserts or updates the row. DeleteSaving removes the row after confirmation, and
 * both then go to the LVsave list screen.
 */
package com.allator.traveller;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Extends MainActivity rather than a bare activity, so it gets whatever setup that class's
 * onCreate performs before the layout here is set.
 */
public class form_Save extends MainActivity {
    /**
     * Dialog id passed to showDialog by the start-date field and matched in onCreateDialog; both
     * must use the same value or no picker is built.
     */
    static final int DATE_DIALOG_ID1 = 0;
    private Spinner spinner_unit;
    private Spinner spinner_ufreq;
    /**
     * Date the picker opens on, in Calendar's convention where the month is zero-based; mYear
     * stays 0 when an existing row has no parseable start date.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    EditText etName;
    EditText etStart;
    EditText etAmt;
    EditText etSAmt;
    /**
     * Text of the current spinner selections, written only by the spinner listeners and read by
     * UpdateSaving as the unit and frequency to store.
     */
    String etUnit;
    String etUFreq;

    private AdView mAdView;

    DroidDatabaseHelper db = null;
    String vmode;
    /**
     * Only an exact match with this value selects insert behaviour; any other mode is treated as
     * an existing record.
     */
    String c_new = "NEW";
    int v_saveid;
    int v_type;

    /**
     * Each list starts with a blank entry, so a new form opens on an empty choice that
     * UpdateSaving rejects until the user picks a real value.
     */
    private static final String[] sp_unit = {"", "Savings", "Leave Days"};
    private static final String[] sp_ufreq = {"", "Week", "Fortnight", "Month", "Year"};
    /**
     * Database id of the record being edited; it is set only in the existing-record branch and is
     * used by both update and delete.
     */
    int t_int;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Concatenating with "" turns a missing extra into the text "null" instead of a Java null,
        // which never equals NEW.
        vmode = Util.nvl("" + getIntent().getStringExtra("MODE"), "EXISTING");
        Log.d("form_Save","#### MODE="+vmode);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_save);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);

        // The NEW branch builds an empty form; the else branch fills the same views from the
        // stored row, so both must assign every view field used later.
        if (vmode.equals(c_new)) {
            //INSERT
            // spinners
            spinner_unit = (Spinner) findViewById(R.id.unit_spn);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sp_unit);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_unit.setAdapter(adapter);
            spinner_ufreq = (Spinner) findViewById(R.id.ufreq_spn);
            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sp_ufreq);
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_ufreq.setAdapter(adapter2);
            // get current date
            final Calendar c = Calendar.getInstance();
            // Defaults the picker to today, so the first dialog opens on the current date even
            // before anything is chosen.
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            // date field opens the date picker
            etStart = (EditText) findViewById(R.id.etStart);
            SimpleDateFormat frm1 = new SimpleDateFormat("yyyy-MM-dd");
            // The start date is entered only through the picker; the click opens the dialog
            // created in onCreateDialog.
            etStart.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID1);
                }
            });
            etName = (EditText)findViewById(R.id.etName);
            etAmt = (EditText) findViewById(R.id.etAmt);
            etSAmt = (EditText) findViewById(R.id.etSAmt);
            // delete button
            Button btDel = (Button) findViewById(R.id.bt_del);
            // A new record has no row to delete yet, so the delete button is hidden while still
            // taking its layout space.
            btDel.setVisibility(View.INVISIBLE);
            // hide the keyboard when touching outside the fields
            findViewById(R.id.lSave).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Save.this);
                    return true;
                }
            });
            findViewById(R.id.rel2).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Save.this);
                    return true;
                }
            });
        } else {
            // EXISTING
            // get saved_id
            String savedId = prefs.getString("SaveId", null);
            // get data
            TextView etIDField = (TextView)findViewById(R.id.etID);
            etIDField.setText(savedId);
            // The id is kept as text in preferences and converted here; it must be numeric,
            // because Integer.parseInt throws otherwise.
            t_int = Integer.parseInt(savedId);
            Cursor crsSav = null;
            crsSav = db.crsSaving(t_int);
            // The code assumes the cursor has at least one row; every column read below comes from
            // that first row.
            crsSav.moveToFirst();
            //c_Name
            int nameIndex = crsSav.getColumnIndex("c_Name");
            String nameRes = crsSav.getString(nameIndex);
            etName = (EditText)findViewById(R.id.etName);
            etName.setText(nameRes);
            //c_UnitAmt
            int amtIndex = crsSav.getColumnIndex("c_UnitAmt");
            String strAmt = crsSav.getString(amtIndex);
            etAmt = (EditText) findViewById(R.id.etAmt);
            etAmt.setText(strAmt);
            //c_StartAmt
            int sAmtIndex = crsSav.getColumnIndex("c_StartAmt");
            String strSAmt = crsSav.getString(sAmtIndex);
            etSAmt = (EditText) findViewById(R.id.etSAmt);
            etSAmt.setText(strSAmt);
            //c_Unit
            String typeU = crsSav.getString(crsSav.getColumnIndex("c_Unit"));
            spinner_unit = (Spinner) findViewById(R.id.unit_spn);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sp_unit);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_unit.setAdapter(adapter);
            // Maps the stored text back to its index in the fixed array, for example Savings gives
            // 1; the stored value must match an entry exactly.
            int spinnerPosition = adapter.getPosition(typeU);
            spinner_unit.setSelection(spinnerPosition);
            //c_UnitFreq
            String afreqU = crsSav.getString(crsSav.getColumnIndex("c_UnitFreq"));
            spinner_ufreq = (Spinner) findViewById(R.id.ufreq_spn);
            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sp_ufreq);
            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_ufreq.setAdapter(adapter2);
            int spinnerPosition2 = adapter2.getPosition(afreqU);
            spinner_ufreq.setSelection(spinnerPosition2);

            //c_StartDt
            etStart = (EditText) findViewById(R.id.etStart);
            // A null date becomes "", which skips parsing and leaves the field empty.
            String dateF = Util.nvls(crsSav.getString(crsSav.getColumnIndex("c_StartDt")),"");
            if (!"".equals(dateF)) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    // If parsing fails, date stays null, mYear keeps 0 and the picker later falls
                    // back to today.
                    date = format.parse(dateF);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // get start date
                if (date != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    mYear = cal.get(Calendar.YEAR);
                    mMonth = cal.get(Calendar.MONTH);
                    mDay = cal.get(Calendar.DAY_OF_MONTH);
                    // fill string
                    etStart.setText(format.format(cal.getTime()));
                }
            }
            etStart.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID1);
                }
            });
            // The cursor is closed only after all of its columns are read; no cursor access may
            // move below this point.
            if (!crsSav.isClosed()) {
                crsSav.close();
                // hide the keyboard when touching outside the fields
                findViewById(R.id.lSave).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Util.hideKeyboard(form_Save.this);
                        return true;
                    }
                });
                findViewById(R.id.rel2).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Util.hideKeyboard(form_Save.this);
                        return true;
                    }
                });
            }
        }
        //Unit Spinner
        spinner_unit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Records the chosen unit text; choosing the blank first entry stores "", which
            // validation rejects.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                // On selecting a spinner item
                etUnit = parent.getItemAtPosition(pos).toString();
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });
        //Unit Frequency Spinner
        spinner_ufreq.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                // On selecting a spinner item
                etUFreq = parent.getItemAtPosition(pos).toString();
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Today's date is computed each time as the fallback start for the picker.
        final Calendar c = Calendar.getInstance();
        int yy = c.get(Calendar.YEAR);
        int mm = c.get(Calendar.MONTH);
        int dd = c.get(Calendar.DAY_OF_MONTH);

        switch (id) {
            case DATE_DIALOG_ID1:
                // mYear is 0 only when no date was loaded or picked; otherwise the dialog reopens
                // on the last chosen date.
                if (mYear == 0) {
                    DatePickerDialog dialog0 = new DatePickerDialog(this, mDateSetListener1, yy, mm, dd);
                    return dialog0;
                } else {
                    DatePickerDialog dialog1 = new DatePickerDialog(this, mDateSetListener1, mYear, mMonth, mDay);
                    return dialog1;
                }
        }
        return null;
    }

    // updating the date in the textview
    private DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
        // Stores the picked date so a reopened dialog starts on it, then writes it as yyyy-MM-dd.
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            // The month is shifted by one because the picker gives it zero-based, and both parts
            // are zero-padded; monthOfYear 2 with dayOfMonth 7 gives the suffix -03-07.
            etStart.setText(new StringBuilder().append(mYear).append("-")
                    .append(String.format("%02d", (mMonth + 1))).append("-")
                    .append(String.format("%02d", (mDay))));
        }
    };

    /**
     * Checks the fields in order and stops at the first empty one, marking it with an error and
     * saving nothing; only when all are present does it insert or update and then open the list.
     */
    public void UpdateSaving(View view) {
        // required fields
        if (etName.getText().toString().trim().equals("")){
            etName.requestFocus();
            etName.setError("Name is required");
        } else if (etStart.getText().toString().trim().equals("")){
            etStart.requestFocus();
            etStart.setError("Start Date is required");
        } else if (etAmt.getText().toString().trim().equals("")){
            etAmt.requestFocus();
            etAmt.setError("Amount is required");
        } else if (etSAmt.getText().toString().trim().equals("")){
            etSAmt.requestFocus();
            etSAmt.setError("Starting Amount is required");
        } else if (etUnit.toString().trim().equals("")){
            // A spinner cannot show an error directly, so the error is placed on the TextView that
            // renders its current selection.
            View selectedView = spinner_unit.getSelectedView();
            TextView selectedTextView = (TextView) selectedView;
            selectedTextView.setFocusableInTouchMode(true);
            selectedTextView.requestFocus();
            // The view is made focusable only long enough to take focus, so it scrolls into view
            // without changing later touch behaviour; setError("") shows just the error icon.
            selectedTextView.setFocusableInTouchMode(false);
            selectedTextView.setError("");
        } else if (etUFreq.toString().trim().equals("")){
            View selectedView = spinner_ufreq.getSelectedView();
            TextView selectedTextView = (TextView) selectedView;
            selectedTextView.setFocusableInTouchMode(true);
            selectedTextView.requestFocus();
            selectedTextView.setFocusableInTouchMode(false);
            selectedTextView.setError("");
        } else if (vmode.equals(c_new)) {
            //INSERT i.e. its NEW
            long res = db.insertSaving(
                    etName.getText().toString(),
                    etStart.getText().toString()+"",
                    "",
                    etUnit,
                    Integer.parseInt(Util.ifnull(etAmt.getText().toString(),"0")),
                    etUFreq,
                    Integer.parseInt(Util.ifnull(etSAmt.getText().toString(),"0")));
            // A positive row id from the insert counts as success; either way the user is sent to
            // the list.
            if (res > 0) {
                Toast.makeText(this, "Saving Inserted", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Saving NOT Inserted", Toast.LENGTH_LONG).show();
            }
            // Returning goes through a new LVsave activity rather than finishing this one.
            Intent i0 = new Intent(this, LVsave.class);
            startActivity(i0);
        } else {
            //UPDATE
            if (db.updateSaving(t_int,
                    etName.getText().toString(),
                    etStart.getText().toString()+"",
                    "",
                    etUnit,
                    Integer.parseInt(Util.ifnull(etAmt.getText().toString(),"0")),
                    etUFreq,
                    Integer.parseInt(Util.ifnull(etSAmt.getText().toString(),"0")))
                    ) {
                // A true result from updateSaving is reported as success; in both cases the list
                // screen is started next.
                Toast.makeText(this, "Saving Updated", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Saving NOT Updated", Toast.LENGTH_LONG).show();
            }
            Intent i1 = new Intent(this, LVsave.class);
            startActivity(i1);
        }
    }

    /**
     * Asks for confirmation first; only the Yes button deletes the row identified by t_int.
     */
    public void DeleteSaving(View view) {
        // DELETE
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete?");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The count of removed rows decides the message; exactly 1 is treated as
                        // success, and 0 or any other count as failure.
                        Integer deletedRows = db.deleteSaving(t_int);
                        dialog.dismiss();
                        if (deletedRows == 1) {
                            Toast.makeText(getApplicationContext(), "Saving Deleted", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Saving NOT Deleted", Toast.LENGTH_LONG).show();
                        }

                        // The application context is used because this code runs inside the
                        // dialog's listener, not directly in the activity.
                        Intent i1 = new Intent(getApplicationContext(), LVsave.class);
                        startActivity(i1);
                    }
                });
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
