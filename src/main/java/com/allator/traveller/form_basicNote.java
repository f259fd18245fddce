/*
 * Shows a form for creating or editing a single note in the current trip. The choice comes from
 * the MODE extra: only "NEW" gives an empty form, and any other value loads the note whose id is
 * stored under NoteId in the shared preferences. The trip header and the trip id come from those
 * same preferences. onCreate fills the fields and the spinner, and then the layout's buttons call
 * UpdateNote, DeleteNote, OpenWWW, OpenWWW2 and ClearDoDt. The date field shares mYear, mMonth and
 * mDay with the picker dialog, and every successful save or delete path opens LVbasicNotes.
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

public class form_basicNote extends MenuClassTripB {

    /**
     * Created in onCreate, then used by the insert, update and delete calls.
     */
    DroidDatabaseHelper db = null;
    /**
     * Compared with vmode to choose between insert and update, both in onCreate and in UpdateNote.
     */
    String c_new = "NEW";
    /**
     * Id of the note being edited, parsed from the NoteId preference in edit mode; it stays 0 for
     * a new note.
     */
    int t_int;
    EditText etDesc;
    EditText etDoDt;
    EditText etNotes;
    EditText etwww;
    EditText etwww2;
    /**
     * Set only by the spinner's selection listener, so it holds the label text, such as
     * "Reminder", rather than a position.
     */
    String etType;
    String vmode;
    String vfrom;

    private Spinner spinner_type;

    /**
     * Id passed to showDialog and switched on in onCreateDialog.
     */
    static final int DATE_DIALOG_ID1 = 0;

    //Ads
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Concatenating with "" turns a missing extra into the text "null", so a missing MODE
        // never equals c_new and leads to edit mode.
        vmode = Util.nvl(""+getIntent().getStringExtra("MODE"),"EXISTING");
        vfrom = Util.nvls(getIntent().getStringExtra("FROM"),"NULLS");
        Log.d("form_basicNote", "#### MODE=" + vmode);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_basic_note);

            //### Show Ads ###
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Instantiate database
        db = new DroidDatabaseHelper(this);

        // The trip fields are read from shared preferences rather than from the intent, so the
        // screen shows whichever trip was stored there last.
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String vTripName  = prefs.getString("TripName", null);
        String vTripId = prefs.getString("TripId", null);
        String vTripStart = prefs.getString("TripStart", null);
        String vTripEnd = prefs.getString("TripEnd", null);
        String vTripStatus = prefs.getString("TripStatus", null);
        ((TextView) findViewById(R.id.tripName)).setText(vTripName);
        ((TextView) findViewById(R.id.tripId)).setText(vTripId);
        ((TextView) findViewById(R.id.tripStart)).setText(vTripStart);
        ((TextView) findViewById(R.id.tripEnd)).setText(vTripEnd);
        ((TextView) findViewById(R.id.tripStatus)).setText(vTripStatus);

        // Only the exact text "NEW" starts a blank form; every other value expects an existing
        // note.
        if (vmode.equals(c_new)) {

            spinner_type = (Spinner) findViewById(R.id.type_spn);
            ArrayAdapter<String> spn_adapter_t = new ArrayAdapter<String>(
                    this, android.R.layout.simple_spinner_item, sp_type);
            spn_adapter_t.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_type.setAdapter(spn_adapter_t);

            // get the current date
            final Calendar now = Calendar.getInstance();
            // Starting from today means the first date picker opens on the current day.
            mYear = now.get(Calendar.YEAR);
            mMonth = now.get(Calendar.MONTH);
            mDay = now.get(Calendar.DAY_OF_MONTH);

            final SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
            etDoDt = (EditText) findViewById(R.id.etDoDt);
            etDoDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID1);
                }
            });

            etDesc = (EditText) findViewById(R.id.etDesc);
            etwww = (EditText) findViewById(R.id.etwww);
            etwww2 = (EditText) findViewById(R.id.etwww2);
            etNotes = (EditText) findViewById(R.id.etNotes);

            Button bt_del = (Button) findViewById(R.id.bt_del);
            // Hidden because a note that has not been saved yet has no row to delete.
            bt_del.setVisibility(View.INVISIBLE);

            //Hide Keyboard when user touch other areas of the UI
            findViewById(R.id.lNoteB).setOnTouchListener(new View.OnTouchListener() {
                // Returning true consumes the touch, so the background only dismisses the keyboard
                // and passes nothing on.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_basicNote.this);
                    return true;
                }
            });

            findViewById(R.id.rel2).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_basicNote.this);
                    return true;
                }
            });

        } else {
            //##########   Retrieve Data to Edit #################
            String vNoteId = prefs.getString("NoteId", null);
            Log.d("form_basicNote", "#### Existing noteId=" + vNoteId);
            ((TextView) findViewById(R.id.noteid)).setText(vNoteId);

            // Integer.parseInt throws NumberFormatException when NoteId is missing or not numeric,
            // so edit mode needs a valid stored id.
            t_int = Integer.parseInt(vNoteId);
            Log.d("form_basicNote", "#### Existing t_int=" + t_int);

            Cursor mCursor = db.getToDo(t_int);
            // Only the first row is read, and the column lookups below expect getToDo to return at
            // least one row.
            mCursor.moveToFirst();
            String ntNotes = mCursor.getString(mCursor.getColumnIndex("c_Notes"));
            Log.d("form_basicNote", "#### ntNotes=" + ntNotes);
            etNotes = (EditText) findViewById(R.id.etNotes);
            Log.d("form_basicNote", "#### etNotes=" + etNotes);
            etNotes.setText(ntNotes);

            String tWww = mCursor.getString(mCursor.getColumnIndex("c_www"));
            etwww = (EditText) findViewById(R.id.etwww);
            etwww.setText(tWww);

            String tWww2 = mCursor.getString(mCursor.getColumnIndex("c_www2"));
            etwww2 = (EditText) findViewById(R.id.etwww2);
            etwww2.setText(tWww2);

            String tDesc = mCursor.getString(mCursor.getColumnIndex("c_Desc"));
            etDesc = (EditText) findViewById(R.id.etDesc);
            etDesc.setText(tDesc);

            String tType = mCursor.getString(mCursor.getColumnIndex("c_Type"));
            spinner_type = (Spinner)findViewById(R.id.type_spn);
            ArrayAdapter<String> spn_adapter_t = new ArrayAdapter<String>(
                    this, android.R.layout.simple_spinner_item, sp_type);
            spn_adapter_t.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_type.setAdapter(spn_adapter_t);
            // getPosition returns -1 when the stored type is not one of the sp_type labels.
            int spinnerPosition = spn_adapter_t.getPosition(tType);
            spinner_type.setSelection(spinnerPosition);

            String tDoDt = mCursor.getString(mCursor.getColumnIndex("c_ToDoDt"));
            mCursor.close();
            // A null date becomes "", so the parsing below is skipped and mYear stays 0.
            tDoDt = Util.nvls(tDoDt,"");
            etDoDt = (EditText) findViewById(R.id.etDoDt);
            Log.d("form_basicNote", "#### tDoDt="+ tDoDt);
            if (!"".equals(tDoDt)) {
                // The stored date is parsed and formatted again so that mYear, mMonth and mDay
                // match it. For example, "…-03-05" gives mMonth 2 (Calendar months start at 0) and
                // mDay 5.
                final SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
                Date dt = null;
                try {
                    dt = formatter1.parse(tDoDt);

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(dt);
                    mYear = cal.get(Calendar.YEAR);
                    mMonth = cal.get(Calendar.MONTH);
                    mDay = cal.get(Calendar.DAY_OF_MONTH);

                    etDoDt.setText(formatter1.format(cal.getTime()));
                } catch (ParseException e) { e.printStackTrace(); etDoDt.setText(tDoDt); }
            }
            etDoDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID1);
                }
            });

            //Hide Keyboard when user touch other areas of the UI
            findViewById(R.id.lNoteB).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_basicNote.this);
                    return true;
                }
            });

            findViewById(R.id.rel2).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_basicNote.this);
                    return true;
                }
            });

            //##########   END Retrieve Data to Edit #################
        }

        //Type code
        spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                etType = (String) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Receives the zero-based month from the picker and writes the same yyyy-MM-dd form that edit
     * mode parses. For example, monthOfYear 0 and dayOfMonth 7 give "-01-07" after the year.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener1 =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

                    mYear = year;
                    mMonth = monthOfYear;
                    mDay = dayOfMonth;

                    etDoDt.setText(new StringBuilder().append(mYear).append("-")
                            .append(String.format("%02d",mMonth + 1)).append("-")
                            .append(String.format("%02d",mDay)));
                }
            };


    /**
     * Called through the deprecated showDialog, which builds the dialog once per id and reuses it
     * on later calls. The date set here therefore only applies the first time the picker opens;
     * after that, the dialog keeps whatever was last picked.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // get the current date
        final Calendar c = Calendar.getInstance();
        int yy = c.get(Calendar.YEAR);
        int mm = c.get(Calendar.MONTH);
        int dd = c.get(Calendar.DAY_OF_MONTH);

        switch (id) {

            case DATE_DIALOG_ID1:
                // set date picker to current date unless a date was already chosen
                if (mYear==0) return new DatePickerDialog(this, mDateSetListener1, yy, mm, dd);
                    else return new DatePickerDialog(this, mDateSetListener1, mYear, mMonth, mDay);
        }
        // Any id other than DATE_DIALOG_ID1 gives no dialog.
        return null;
    }

    /**
     * Checks the description first and then the type, and writes to the database only when both
     * pass. After the write, it always opens the notes list, whether or not the write succeeded.
     */
    public void UpdateNote(View view){
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        // The trip id comes from preferences and is parsed in both branches, so it has to be a
        // numeric string.
        String vTripId = prefs.getString("TripId", null);
        Log.d("UpdateNote: ", "#### Start "+vmode  );

        if(etDesc.getText().toString().trim().equals(""))
        {
            etDesc.requestFocus();
            etDesc.setError("Description is required");
        }
        else if(etType.toString().trim().equals(""))
        {
            TextView errorText = (TextView) spinner_type.getSelectedView();
            // The spinner's row view is made focusable only long enough to take focus and show the
            // error icon. It is then reset so that touch behaviour stays as before.
            errorText.setFocusableInTouchMode(true);
            errorText.requestFocus();
            errorText.setFocusableInTouchMode(false);
            // An empty message shows the error icon without any text.
            errorText.setError("");
        }
        else{
        if(vmode.equals(c_new))
        {
            Log.d("InsertNotesB: ", "#### vmode=" + vmode);
            // A returned id greater than 0 is taken as a successful insert.
            long lid1 = db.insertNotesB(Integer.parseInt(vTripId), etType, ""+etDesc.getText().toString(), ""+etDoDt.getText().toString(), ""+etwww.getText().toString(), ""+etNotes.getText().toString(), ""+etwww2.getText().toString());
            if (lid1 > 0) Toast.makeText(this, "Note Inserted", Toast.LENGTH_LONG).show();
            else Toast.makeText(this, "Note NOT Inserted", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(this, LVbasicNotes.class);
            startActivity(intent);
        } else {

            Log.d("UpdateNote: ", "#### vmode=" + vmode + " t_int=" + t_int);
            // Overwrites the row t_int with every field shown on the form, including the trip id
            // read from preferences.
            boolean result = db.updateNotesB(t_int, Integer.parseInt(vTripId), etType, ""+etDesc.getText().toString(), ""+etDoDt.getText().toString(), ""+etwww.getText().toString(), ""+etNotes.getText().toString(), ""+etwww2.getText().toString());
            if (result) Toast.makeText(this, "Note Updated", Toast.LENGTH_LONG).show();
            else Toast.makeText(this, "Note NOT Updated", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(this, LVbasicNotes.class);
            startActivity(intent);
        }
        }
    }

    /**
     * Deletes only after the user confirms, and uses t_int, so it assumes the form was opened in
     * edit mode. The button is hidden for new notes.
     */
    public void DeleteNote(View view){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete?");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        Integer result = db.deleteToDo(t_int);
                        dialog.dismiss();

                        // Success is reported only when deleteToDo returns exactly 1.
                        if (result == 1)
                            Toast.makeText(getApplicationContext(), "Note Deleted", Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(getApplicationContext(), "Note NOT Deleted", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(getApplicationContext(), LVbasicNotes.class);
                        startActivity(intent);
                    }
                });

        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }


    public void OpenWWW(View view){
        String wwwA = etwww.getText().toString();
        if ((!wwwA.startsWith("http://"))&&(!wwwA.startsWith("https://"))) wwwA = "http://" + wwwA;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(wwwA));
        startActivity(intent);
    }

    /**
     * Does the same for the second link field, so any change to scheme handling belongs in both
     * methods.
     */
    public void OpenWWW2(View view){
        String wwwA2 = etwww2.getText().toString();
        if ((!wwwA2.startsWith("http://"))&&(!wwwA2.startsWith("https://"))) wwwA2 = "http://" + wwwA2;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(wwwA2));
        startActivity(intent);
    }

    /**
     * Index 0 is the empty placeholder that UpdateNote rejects. The other labels are stored as
     * text, and edit mode finds them again through getPosition.
     */
    private static final String[] sp_type = {
            "", "Note", "Reminder", "Link", "Investigate"
    };

    /**
     * Holds the date shared between the date field and the picker. mMonth is zero-based, and mYear
     * equal to 0 means that no date is set.
     */
    private int mYear, mMonth, mDay;

    /**
     * Clears only the text, so the date is saved as empty, while the picker still opens on the
     * last chosen date.
     */
    public void ClearDoDt(View view){
        etDoDt.setText(null);
    }

}
