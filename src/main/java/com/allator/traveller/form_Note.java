/*
 * Shows an add-or-edit form for one note of the trip whose values are kept in the "MY_PREFS_NAME"
 * shared preferences. onCreate reads the MODE extra: "NEW" leaves the widgets blank and hides
 * delete, while any other value loads the row whose id is stored under "NoteId" through db.getToDo
 * and copies its columns into the widgets. The click handlers UpdateNote, DeleteNote, OpenWWW,
 * OpenWWW2 and ClearDoDt act on those widgets afterwards. UpdateNote validates the form, turns the
 * toggles into Y/N flags, inserts or updates through DroidDatabaseHelper, then opens a list screen
 * chosen by the FROM extra. The date field is filled from a managed DatePickerDialog seeded from
 * the shared mYear, mMonth and mDay fields.
 */
package com.allator.traveller;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class form_Note extends MenuClassTrip {

    // EditText needs
    EditText etDesc;
    /**
     * Set only inside UpdateNote, to "Y" or "N" from the include toggle, just before the row is
     * written.
     */
    String etInc;
    /**
     * Set only inside UpdateNote, to "Y" or "N" from the complete toggle, just before the row is
     * written.
     */
    String etComplete;
    /**
     * Holds the spinner's current text, written by the item-selected listener set at the end of
     * onCreate; an empty string (the first sp_type entry) fails validation in UpdateNote.
     */
    String etType;
    /**
     * First link field; OpenWWW opens its text in a browser.
     */
    EditText etwww;
    /**
     * Second link field; OpenWWW2 opens its text in a browser.
     */
    EditText etwww2;
    EditText etNotes;

    // UI needs
    ToggleButton tg_inc;
    ToggleButton tg_cmp;

    // Return needs
    String vmode;
    String vfrom;

    // Utility needs
    DroidDatabaseHelper db = null;
    /**
     * Parsed from the "NoteId" preference only in edit mode; it stays 0 for a new note, where the
     * delete button is hidden so DeleteNote is not reached with it.
     */
    int t_int;  // ToDo ID as integer
    /**
     * The only MODE value treated as adding; onCreate and UpdateNote both branch on equality with
     * it.
     */
    String c_new = "NEW";

    // vars
    private static final String[] sp_type=  {"", "Note", "Reminder", "Link", "Investigate"};

    // Spinner needs
    private Spinner spinner_type;

    // Ads needs
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Fallback passed to Util.nvl when the MODE extra gives nothing usable, so a screen opened
        // without MODE is handled as an edit.
        String defValue = "EXISTING";

        // Load values passed in the intent
        Intent intent_return = this.getIntent();
        vmode = Util.nvl("" + intent_return.getStringExtra("MODE"), defValue);

        String s_vfrom = Util.nvls(getIntent().getStringExtra("FROM"), "NULLS");
        vfrom = s_vfrom;

        Log.d("form_Note", "#### MODE=" + vmode);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_form_note);

        // Loads the banner ad before any form work; it does not depend on the database or the
        // mode.
        mAdView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //DATABASE HANDLER
        db = new DroidDatabaseHelper(this);

        // Restore saved trip values
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        // Trip header values; a missing key gives null and the matching TextView below is simply
        // shown empty.
        @SuppressLint("StringFormatInvalid") String restoredTripName     = prefs.getString("TripName", null);
        @SuppressLint("StringFormatInvalid") String restoredTripId       = prefs.getString("TripId", null);
        @SuppressLint("StringFormatInvalid") String restoredTripStart    = prefs.getString("TripStart", null);
        @SuppressLint("StringFormatInvalid") String restoredTripEnd 	 = prefs.getString("TripEnd", null);
        @SuppressLint("StringFormatInvalid") String restoredTripStatus 	 = prefs.getString("TripStatus", null);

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

        // Find other
        if (vmode.equals(c_new)) {  // ADD

            // Combo box
            spinner_type = (Spinner) findViewById(R.id.type_spn);
            // Both branches build the same adapter over sp_type, so spinner positions always match
            // the array's indexes.
            ArrayAdapter<String> adapter_type = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sp_type);
            adapter_type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_type.setAdapter(adapter_type);

            // Date picker
            final Calendar c = Calendar.getInstance();

            // Seeding with today means the date dialog opens on the current day for a new note.
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            etDoDt   = (EditText) findViewById(R.id.etDoDt);

            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            // add a click listener to the date field
            etDoDt.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // showDialog leads to onCreateDialog with this id, which builds the date
                    // picker.
                    showDialog(DATE_DIALOG_ID1);
                }
            });

            etDesc   = (EditText) findViewById(R.id.etDesc);
            tg_inc   = (ToggleButton) findViewById(R.id.inc_toggle);
            tg_cmp   = (ToggleButton) findViewById(R.id.cmp_toggle);

            etwww    = (EditText) findViewById(R.id.etwww);
            etwww2    = (EditText) findViewById(R.id.etwww2);
            etNotes  = (EditText) findViewById(R.id.etNotes);

            Button bt_del = (Button) findViewById(R.id.bt_del);
            // A new note has no row yet, so delete is hidden.
            bt_del.setVisibility(View.INVISIBLE);

            View ll_page = (View) findViewById(R.id.lNote);
            // Touching the page background hides the soft keyboard; returning true consumes the
            // touch so it goes no further.
            ll_page.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    Util.hideKeyboard(form_Note.this);
                    return true;
                }});

            View ll_noscroll = (View) findViewById(R.id.rel2);
            // Same keyboard-hiding handler for the second container, so a touch on either area
            // dismisses the keyboard.
            ll_noscroll.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    Util.hideKeyboard(form_Note.this);
                    return true;
                }});

        } else {  // UPD

            // Edit mode: the note to show is identified only by the "NoteId" preference, not by an
            // intent extra.
            SharedPreferences prefs2 = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
            String restoredNoteId = prefs2.getString("NoteId", null);

            Log.d("NOTE", "#### " + "Existing noteId=" + restoredNoteId);

            TextView tNoteId = (TextView)findViewById(R.id.noteid);
            tNoteId.setText(restoredNoteId);

            // "NoteId" must hold a decimal integer here, otherwise parseInt throws and the screen
            // cannot open.
            t_int = Integer.parseInt(restoredNoteId);

            Log.d("NOTE", "#### " + "Existing t_int=" + t_int);

            // DB
            Cursor c1 = db.getToDo(t_int);
            // The cursor starts before the first row, so it must be moved before any column is
            // read by name.
            c1.moveToFirst();

            // Stuff to be populated ...
            String tNotes = c1.getString(c1.getColumnIndex("c_Notes"));

            Log.d("FILL", "#### " + "ntNotes=" + tNotes);

            etNotes = (EditText) findViewById(R.id.etNotes);

            Log.d("FILL", "#### " + "etNotes=" + etNotes);

            etNotes.setText(tNotes);

            String tWww = c1.getString(c1.getColumnIndex("c_www"));

            etwww    = (EditText) findViewById(R.id.etwww);
            etwww.setText(tWww);

            String tWww2 = c1.getString(c1.getColumnIndex("c_www2"));

            etwww2    = (EditText) findViewById(R.id.etwww2);
            etwww2.setText(tWww2);

            String tDesc = c1.getString(c1.getColumnIndex("c_Desc"));

            etDesc   = (EditText) findViewById(R.id.etDesc);
            etDesc.setText(tDesc);

            String tType = c1.getString(c1.getColumnIndex("c_Type"));

            // Combo box
            spinner_type = (Spinner) findViewById(R.id.type_spn);
            ArrayAdapter<String> adapter_type = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sp_type);
            adapter_type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_type.setAdapter(adapter_type);
            // Finds the stored type's index in sp_type so the spinner shows it; for example "Link"
            // gives position 3.
            int spinnerPositionType = adapter_type.getPosition(tType);  // data already exists
            spinner_type.setSelection(spinnerPositionType);

            // Toggle
            String tInc = c1.getString(c1.getColumnIndex("c_iInclude"));
            tg_inc  = (ToggleButton) findViewById(R.id.inc_toggle);
            // Only an exact "Y" turns the toggle on; null or any other text leaves it off.
            if ("Y".equals(tInc)) {
                tg_inc.setChecked(true);
            } else {
                tg_inc.setChecked(false);
            }

            // Toggle
            String tCmp = c1.getString(c1.getColumnIndex("c_iComplete"));
            tg_cmp  = (ToggleButton) findViewById(R.id.cmp_toggle);
            if ("Y".equals(tCmp)) {
                tg_cmp.setChecked(true);
            } else {
                tg_cmp.setChecked(false);
            }

            // Calendar date
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            etDoDt   = (EditText) findViewById(R.id.etDoDt);

            // The date column is the last value read, which is why the cursor is closed right
            // after it and before the date is parsed.
            String tDoDt = Util.ifnull("" + c1.getString(c1.getColumnIndex("c_ToDoDt")), "");
            c1.close();

            Log.d("form_Note", "#### tDoDt=" + tDoDt);

            // With no stored date mYear stays 0, so onCreateDialog opens the picker on today
            // instead.
            if (!"".equals(tDoDt)) {
                // Parse date
                Date dt2 = null;
                try {
                    // A date not in yyyy-MM-dd form leaves dt2 null, so the field stays blank and
                    // the picker is not seeded.
                    dt2 = sdf.parse(tDoDt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (dt2 != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(dt2);

                    // Seeds the picker fields from the stored date so the dialog opens on it; the
                    // month is zero-based as Calendar keeps it.
                    mYear   = cal.get(Calendar.YEAR);
                    mMonth  = cal.get(Calendar.MONTH);
                    mDay    = cal.get(Calendar.DAY_OF_MONTH);

                    // Writes the date back through the same pattern, so the field always shows
                    // yyyy-MM-dd.
                    etDoDt.setText(sdf.format(cal.getTime()));
                }
            }

            etDoDt.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID1);
                }
            });

            View ll_page = (View) findViewById(R.id.lNote);
            ll_page.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    Util.hideKeyboard(form_Note.this);
                    return true;
                }});

            View ll_noscroll = (View) findViewById(R.id.rel2);
            ll_noscroll.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    Util.hideKeyboard(form_Note.this);
                    return true;
                }});

        }

        // Attached after either branch has built spinner_type; Android also reports the initial
        // selection here, so etType is filled even if the user never touches the spinner.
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

    /**
     * Id under which the date dialog is requested by showDialog and built by onCreateDialog.
     */
    static final int DATE_DIALOG_ID1 = 0;
    /**
     * Date shared by onCreate, onCreateDialog and the date listener; the month is zero-based and a
     * year of 0 means no date was seeded.
     */
    private int mYear, mMonth, mDay;
    /**
     * Date field, filled by the dialog listener or the stored value and read by UpdateNote as
     * text.
     */
    EditText etDoDt;

    // date dialog
    protected Dialog onCreateDialog(int id) {
        // Activity-managed dialogs are built once per id and then reused, so the seed chosen here
        // only matters the first time the dialog opens.
        switch (id) {
            case DATE_DIALOG_ID1:

                Calendar pick1 = Calendar.getInstance();
                int mYear1    = pick1.get(Calendar.YEAR);
                int mMonth1   = pick1.get(Calendar.MONTH);
                int mDay1     = pick1.get(Calendar.DAY_OF_MONTH);

                // mYear is 0 only when nothing seeded it (edit mode with an empty or unparsable
                // date), so today is used.
                if (mYear == 0) {
                    return new DatePickerDialog(this, mDateSetListener1, mYear1, mMonth1, mDay1);
                } else {
                    return new DatePickerDialog(this, mDateSetListener1, mYear, mMonth, mDay);
                }
        }
        // Any other id gets no dialog.
        return null;
    }

    // date dialog
    private DatePickerDialog.OnDateSetListener mDateSetListener1 =
            new DatePickerDialog.OnDateSetListener() {

                // Stores the chosen date and writes it as yyyy-MM-dd; the picker's month is
                // zero-based, so month 0 and day 5 become "-01-05".
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    mYear   = year;
                    mMonth  = monthOfYear;
                    mDay    = dayOfMonth;

                    etDoDt.setText(new StringBuilder()
                            .append(mYear).append("-")
                            .append(String.format("%02d", mMonth + 1)).append("-")
                            .append(String.format("%02d", mDay)));
                }};

    // Click
    public void UpdateNote(View view) {

        // Both the insert and the update parse this trip id, so the "TripId" preference must hold
        // a number.
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String restoredTripId  = prefs.getString("TripId", null);

        Log.d("UpdateNote: ", "#### Start " + vmode);

        // Only the first failing check is marked: a missing description is flagged before the type
        // is looked at.
        if(etDesc.getText().toString().trim().equals("")){
            etDesc.requestFocus();
            etDesc.setError("Description is required");
        } else if(etType.toString().trim().equals("")){
            // The spinner's shown item is a TextView; it is made focusable just long enough to
            // take focus, then given an error marker.
            TextView errorText = (TextView)spinner_type.getSelectedView();           // Validate! type
            errorText.setFocusableInTouchMode(true);
            errorText.requestFocus();
            errorText.setFocusableInTouchMode(false);
            errorText.setError("");
        } else {

            // The flag comes from the toggle's displayed text, so it is "Y" only when the toggle
            // currently reads exactly "Include".
            if (tg_inc.getText().toString().trim().equals("Include")) {
                etInc = "Y";
            } else {
                etInc = "N";
            }

            // Likewise "Y" only when the complete toggle reads exactly "Yes".
            if (tg_cmp.getText().toString().trim().equals("Yes")) {
                etComplete = "Y";
            } else {
                etComplete = "N";
            }

            if (vmode.equals(c_new)) {  // Add

                Log.d("InsertNote: ", "#### vmode="+ vmode);

                // Adds a row for the current trip; the insert result is taken as a row id, where a
                // positive value counts as success.
                Long b22 = db.insertToDo(Integer.parseInt(restoredTripId),
                        "" + etDesc.getText().toString(),
                        "" + etDoDt.getText().toString(),
                        etInc,
                        etComplete,
                        etType,
                        "" + etwww.getText().toString(),
                        "" + etwww2.getText().toString(),
                        "" + etNotes.getText().toString());

                if (b22 > 0) {
                    Toast.makeText(this, "Note Inserted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Note NOT Inserted", Toast.LENGTH_LONG).show();
                }

                //go back
                Intent intent = new Intent(this, LVnotes.class);
                // After an insert the note list is always opened, whatever the FROM extra was.
                startActivity(intent);

            } else { // Upd

                Log.d("UpdateNote: ", "#### vmode=" + vmode + " t_int=" + t_int);

                // Rewrites the row loaded in onCreate, keyed by t_int, with every field from the
                // form.
                boolean b22 = db.updateToDo(t_int,
                        Integer.parseInt(restoredTripId),
                        "" + etDesc.getText().toString(),
                        "" + etDoDt.getText().toString(),
                        etInc,
                        etComplete,
                        etType,
                        "" + etwww.getText().toString(),
                        "" + etwww2.getText().toString(),
                        "" + etNotes.getText().toString()  );

                if (b22) {
                    Toast.makeText(this, "Note Updated", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Note NOT Updated", Toast.LENGTH_LONG).show();
                }

                //go back
                if (vfrom.equals("TODO")) {
                    // Opened from the to-do list, so it returns there.
                    Intent intent = new Intent(this, LVtodo.class);
                    startActivity(intent);
                } else {
                    if (vfrom.equals("SHARE")) {
                        // Opened from a share, so the activity finishes and the process exits
                        // instead of opening a list.
                        finish();
                        System.exit(0);
                    } else {
                        // Any other origin, including the "NULLS" fallback, returns to the note
                        // list.
                        Intent intent = new Intent(this, LVnotes.class);
                        startActivity(intent);
                    }
                }
            }

        }

    }

    // Alert
    public void DeleteNote(View view) {

        //create confirmation dialogue message
        AlertDialog.Builder adb = new AlertDialog.Builder(form_Note.this);
        // Nothing is deleted until the user confirms.
        adb.setTitle("Delete");
        adb.setMessage("Are you sure you want to delete?");
        adb.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Deletes the row loaded in onCreate; exactly one deleted row counts as success.
                Integer deletedRows = db.deleteToDo(t_int);
                dialog.dismiss();

                if(deletedRows == 1) {
                    Toast.makeText(getApplicationContext(), "Note Deleted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Note NOT Deleted", Toast.LENGTH_LONG).show();
                }

                // The note list is opened after a delete whether or not a row was removed.
                Intent intent = new Intent(getApplicationContext(),  LVnotes.class);
                startActivity(intent);
            }});
        adb.setNegativeButton("No",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only closes the dialog and keeps the note.
                dialog.dismiss();
            }});
        adb.show();

    }

    // Click
    public void OpenWWW(View view) {

        String url9 = etwww.getText().toString();
        if (!url9.startsWith("http://") && !url9.startsWith("https://"))
            url9 = "http://" + url9;

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url9));
        startActivity(browserIntent);

    }

    // Click
    public void OpenWWW2(View view) {

        // Same scheme handling as OpenWWW, applied to the second link field.
        String url9 = etwww2.getText().toString();
        if (!url9.startsWith("http://") && !url9.startsWith("https://"))
            url9 = "http://" + url9;

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url9));
        startActivity(browserIntent);

    }

    // Click
    public void ClearDoDt(View view) {

        // Empties the field only; mYear, mMonth and mDay keep their values, and UpdateNote then
        // saves an empty date.
        etDoDt.setText(null);

    }

}
