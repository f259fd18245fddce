/*
 * Screen for adding or editing one accommodation option (shown to the user as a shortlist entry)
 * under an accommodation of the current trip. onCreate reads the trip and accommodation ids from
 * the MY_PREFS_NAME preferences and shows the parent accommodation's city and dates. In NEW mode
 * the fields start empty; in any other mode it loads the option whose id is stored under OptId.
 * The spinner listeners keep etType and etWash in step with the selections, and UpdateAccomo reads
 * them with the text fields to insert or update through DroidDatabaseHelper. DeleteAccomo
 * confirms, then removes the option held in t_int.
 */
package com.allator.traveller;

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
import android.widget.EditText;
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
import java.util.Locale;

public class form_AccomO extends MenuClassTrip {
    private Spinner spinner_type;
    private Spinner spinner_wash;
    /**
     * Spinner choices for accommodation type; the leading empty string is the unselected state,
     * which UpdateAccomo rejects as a missing type. In edit mode the stored c_AccomType text is
     * looked up in this array to pick the position.
     */
    private static final String[] sp_type={"","Hotel","B&B","Apartment","Cruise","Camping","Hostel","InTransit","HomeStay","Other"};
    /**
     * Washing facility choices; UpdateAccomo does not check this value, so the empty entry is
     * saved as it is.
     */
    private static final String[] sp_wash={"","InRoom","Shared"};

    /**
     * vmode is NEW for adding and anything else for editing; vfrom decides where UpdateAccomo goes
     * after an update, with SHARE ending the app instead of opening the list.
     */
    String vmode,vfrom;
    /**
     * etType and etWash are written only by the spinner listeners; etBF is set to Y or N from the
     * toggle label at save time.
     */
    String etType, etWash, etBF;
    /**
     * t_int holds the option id loaded in edit mode and is the key for both update and delete;
     * t_acc is the parent accommodation id.
     */
    int t_int, t_acc;

    EditText etName, etRank, etRoom, etRate;
    ToggleButton tg_bf;
    DroidDatabaseHelper db = null;
    /**
     * Mode value that selects the add path in onCreate and UpdateAccomo; the check uses equals, so
     * case matters.
     */
    String c_new = "NEW";
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The mode is read from the launching intent first, so both onCreate branches and
        // UpdateAccomo agree on it; any value other than NEW takes the edit path.
        vmode = Util.nvl(""+getIntent().getStringExtra("MODE"), "EXISTING");
        // FROM only matters after an update: with SHARE, UpdateAccomo finishes and exits instead
        // of starting form_Accom.
        vfrom = Util.nvls(getIntent().getStringExtra("FROM"), "NULLS");
        Log.d("form_AccomO", "#### MODE="+ vmode);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_accomo);

        // Admob
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);
        // Get Parent from Accom
        SharedPreferences settings = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        // The trip header values and AccomId are expected to have been stored by the earlier
        // screens; AccomId must be a decimal integer string, because Integer.parseInt below throws
        // otherwise.
        String tName = settings.getString("TripName", null);
        String tTrip = settings.getString("TripId", null);
        String tStart = settings.getString("TripStart", null);
        String tEnd = settings.getString("TripEnd", null);
        String tStatus = settings.getString("TripStatus", null);
        String tAccom = settings.getString("AccomId", null);

        // Set data on form
        Log.d("ACCOMO", "#### tAccom="+tAccom);
        TextView tripname = (TextView) findViewById(R.id.tripName);
        tripname.setText(tName);
        TextView tripID = (TextView) findViewById(R.id.tripId);
        tripID.setText(tTrip);
        TextView tStDt = (TextView) findViewById(R.id.tripStart);
        tStDt.setText(tStart);
        TextView tendDt = (TextView) findViewById(R.id.tripEnd);
        tendDt.setText(tEnd);
        TextView tstatus = (TextView) findViewById(R.id.tripStatus);
        tstatus.setText(tStatus);

        t_acc = Integer.parseInt(tAccom);
        // Only the first row is read, so the id must match a stored accommodation; the header
        // shows city, a colon, the from date, then to and the to date.
        Cursor crsAcc = db.getAccom(t_acc);
        crsAcc.moveToFirst();
        String accCity = crsAcc.getString(crsAcc.getColumnIndex("c_City"));
        String accFDt = crsAcc.getString(crsAcc.getColumnIndex("c_FromDt"));
        String accTDt = crsAcc.getString(crsAcc.getColumnIndex("c_ToDt"));
        ((TextView) findViewById(R.id.AccName)).setText(accCity + " : " + accFDt + " to " + accTDt );
        // The parent cursor is closed once its three columns are copied, before either branch
        // opens its own cursor.
        if(!crsAcc.isClosed()) {
            crsAcc.close();
        }

        // Add path: both spinners start on the empty entry, the fields stay blank, and the delete
        // button is hidden because no stored option exists yet.
        if (vmode.equals(c_new)) {
            // adding Accom info to form
            spinner_type = (Spinner)findViewById(R.id.type_spn);
            ArrayAdapter<String> adapter_type = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,sp_type);
            adapter_type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_type.setAdapter(adapter_type);
            spinner_wash = (Spinner)findViewById(R.id.wash_spn);
            ArrayAdapter<String> adapter_wash = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,sp_wash);
            adapter_wash.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_wash.setAdapter(adapter_wash);
            etName = (EditText) findViewById(R.id.etName);
            etRank = (EditText) findViewById(R.id.etRank);
            etRoom = (EditText) findViewById(R.id.etRoom);
            tg_bf = (ToggleButton) findViewById(R.id.bf_toggle);
            etRate = (EditText) findViewById(R.id.etRate);
            ((Button) findViewById(R.id.bt_del)).setVisibility(View.INVISIBLE);
            // Touching a background layout hides the keyboard; returning true consumes the touch.
            findViewById( R.id.lAccomo ).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard( form_AccomO.this );
                    return true;
                }
            });
            findViewById( R.id.rel2 ).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard( form_AccomO.this );
                    return true;
                }
            });

        } else {
            // Edit path: the option id comes from OptId and is shown with the parent id, and t_int
            // keeps it for UpdateAccomo and DeleteAccomo; OptId must parse as an integer.
            String oId = settings.getString("OptId", null);
            ((TextView) findViewById(R.id.accomoid)).setText(oId);
            ((TextView) findViewById(R.id.accomid)).setText(tAccom);
            t_int = Integer.parseInt(oId);
            Cursor crsAOptn = db.getAccomOption(t_int);
            crsAOptn.moveToFirst();
            // Concatenating with an empty string turns a null name into the text null rather than
            // passing null to setText.
            String oAccName = "" + crsAOptn.getString(crsAOptn.getColumnIndex("c_AccomName"));
            etName = (EditText) findViewById(R.id.etName);
            etName.setText(oAccName);
            Integer oRank = crsAOptn.getInt(crsAOptn.getColumnIndex("c_RankNbr"));
            etRank = (EditText) findViewById(R.id.etRank);
            etRank.setText(Integer.toString(oRank));
            String oRoom = crsAOptn.getString(crsAOptn.getColumnIndex("c_RoomType"));
            etRoom = (EditText) findViewById(R.id.etRoom);
            etRoom.setText(oRoom);
            Double oRate = crsAOptn.getDouble(crsAOptn.getColumnIndex("c_NightlyRate"));
            etRate = (EditText) findViewById(R.id.etRate);
            // The rate gets two decimals and a US decimal point, e.g. 85.5 becomes 85.50, so
            // UpdateAccomo's Double.parseDouble can read it back in any device locale.
            DecimalFormat formatter = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            etRate.setText(formatter.format(oRate));
            // adding Accom info to form
            String oType = crsAOptn.getString(crsAOptn.getColumnIndex("c_AccomType"));
            spinner_type = (Spinner)findViewById(R.id.type_spn);
            ArrayAdapter<String> adapter_type = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,sp_type);
            adapter_type.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_type.setAdapter(adapter_type);
            // getPosition finds the stored type's index in sp_type, e.g. Hostel gives 6; the
            // selection listener set at the end of onCreate then reports that item into etType.
            int spinnerPosition = adapter_type.getPosition(oType);
            spinner_type.setSelection(spinnerPosition);
            String oWash = crsAOptn.getString(crsAOptn.getColumnIndex("c_iWashing"));
            spinner_wash = (Spinner)findViewById(R.id.wash_spn);
            ArrayAdapter<String> adapter_wash = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,sp_wash);
            adapter_wash.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_wash.setAdapter(adapter_wash);
            // Same lookup for washing, e.g. Shared gives position 2 in sp_wash.
            spinnerPosition = adapter_wash.getPosition(oWash);
            spinner_wash.setSelection(spinnerPosition);
            String oBF = crsAOptn.getString(crsAOptn.getColumnIndex("c_iBreakfast"));
            // The cursor is closed only after the last column, c_iBreakfast, has been read.
            if(!crsAOptn.isClosed()) {
                crsAOptn.close();
            }
            tg_bf = (ToggleButton) findViewById(R.id.bf_toggle);
            // Breakfast is stored as Y or N; anything other than Y, null included, leaves the
            // toggle off.
            if ("Y".equals(oBF)) {
                tg_bf.setChecked(true);
            } else {
                tg_bf.setChecked(false);
            }
            // These are the same keyboard-hiding handlers as on the add path.
            findViewById( R.id.lAccomo ).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard( form_AccomO.this );
                    return true;
                }
            });
            findViewById( R.id.rel2 ).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard( form_AccomO.this );
                    return true;
                }
            });
        }
        // Spinner selection listeners
        spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Stores the chosen text, so the empty first entry yields an empty string that
                // UpdateAccomo treats as a missing type.
                etType = (String)parentView.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spinner_wash.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The washing choice is copied as text and saved unchanged, including the empty
                // entry.
                etWash = (String)parentView.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

    }
    // insert or update the accommodation option
    public void UpdateAccomo(View view) {
        // Get Parent from Accom
        SharedPreferences settings = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        // The checks run in field order and stop at the first problem: name, room type, type
        // spinner, then nightly rate. Only when all of them pass is the record saved.
        String tTrip = settings.getString("TripId", null);
        String tAccom = settings.getString("AccomId", null);
        if (etName.getText().toString().trim().equals( "" )) {
            etName.requestFocus();
            etName.setError("Name is required");
        } else if (etRoom.getText().toString().trim().equals( "" )) {
            etRoom.requestFocus();
            etRoom.setError("Room Type is required");
        } else if(etType.toString().trim().equals("")) {
            // A spinner cannot show error text itself, so the selected item's TextView is briefly
            // made focusable to take focus and show the error marker, then set back.
            TextView errorText = (TextView)spinner_type.getSelectedView();
            errorText.setFocusableInTouchMode(true);
            errorText.requestFocus();
            errorText.setFocusableInTouchMode(false);
            errorText.setError("");
        } else if (etRate.getText().toString().trim().equals( "" )) {
            etRate.requestFocus();
            etRate.setError("Nightly Rate is required");
        } else {
            // The breakfast flag comes from the toggle's displayed label, so it is Y only when the
            // toggle shows Yes.
            etBF = "N";
            String btnText = tg_bf.getText().toString();
            if (btnText.trim().equals("Yes")) {
                etBF = "Y";
            }
            if (vmode.equals(c_new)) {
                Log.d("InsertAccomo: ", "#### vmode="+vmode);
                // Rank and rate text pass through Util.ifnull with the defaults 0 and 0.00 before
                // parsing; text that is not a number makes parseInt or parseDouble throw.
                Long AccomoID = db.insertAccomOption(
                        Integer.valueOf(Integer.parseInt(tAccom))
                        ,etType
                        ,Integer.valueOf(Integer.parseInt(Util.ifnull(etRank.getText().toString(), "0")))
                        ,""+etName.getText().toString()
                        ,""+etRoom.getText().toString()
                        ,etBF
                        ,Double.valueOf(Double.parseDouble(Util.ifnull(etRate.getText().toString(), "0.00")))
                        ,etWash
                        ,"");
                // The insert result is treated as a row id, so any value above zero counts as
                // success.
                if (AccomoID > 0) {
                    Toast.makeText(form_AccomO.this,"ShortList Inserted",Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(form_AccomO.this,"ShortList NOT Inserted",Toast.LENGTH_LONG).show();
                }
                // The accommodation list screen is started whether or not the insert succeeded.
                Intent intent = new Intent(form_AccomO.this, form_Accom.class);
                startActivity(intent);
            } else {
                Log.d("UpdateAccomo: ", "#### vmode="+vmode+" t_int="+t_int);
                // The update is keyed on t_int from onCreate and rewrites the parent id, every
                // form field and an empty last argument.
                boolean aAccomo = db.updateAccomOption(t_int, Integer.parseInt(tAccom)
                        , etType
                        ,Integer.parseInt(Util.ifnull(etRank.getText().toString(), "0"))
                        ,""+etName.getText().toString()
                        ,""+etRoom.getText().toString()
                        ,etBF
                        ,Double.parseDouble(Util.ifnull(etRate.getText().toString(), "0.00"))
                        ,etWash
                        ,"");
                if (aAccomo) {
                    Toast.makeText(form_AccomO.this,"ShortList Updated",Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(form_AccomO.this,"ShortList NOT Updated",Toast.LENGTH_LONG).show();
                }
                // When the screen was opened with FROM set to SHARE, it ends the activity and the
                // process instead of returning to form_Accom.
                if (vfrom.equals("SHARE")) {
                    finish();
                    System.exit(0);
                } else {
                    Intent intent = new Intent(form_AccomO.this, form_Accom.class);
                    startActivity(intent);
                }
            }
        }
    }

    // delete
    public void DeleteAccomo(View view) {
        // 1. Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 2. Chain together various setter methods to set the dialog characteristics
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Runs only on Yes and deletes by t_int; exactly one removed row counts as
                // success, and the list screen opens afterwards either way.
                Integer deletedRow = db.deleteAccomOption(t_int);
                dialog.dismiss();
                if (deletedRow == 1) {
                    Toast.makeText(getApplicationContext(),"ShortList Deleted",Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(),"ShortList NOT Deleted",Toast.LENGTH_LONG).show();
                }
                Intent intent = new Intent(getApplicationContext(), form_Accom.class);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // No only closes the dialog, leaving the form unchanged.
                dialog.dismiss();
            }
        });
        // 3. Show the dialog
        builder.show();
    }

    public void gotoTipCcy(View view) {
        // The note is shown in a snackbar that stays until the user acts on it; the Dismiss
        // action's handler is empty because tapping a snackbar action closes it anyway.
        String msg = "All cost and payment amounts are in your own currency.";

        Snackbar snack = Snackbar.make(view, msg, Snackbar.LENGTH_INDEFINITE)
                .setAction("Dismiss", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

        View snackView = snack.getView();
        TextView textView = (TextView) snackView.findViewById(R.id.snackbar_text);
        // Raising the line limit lets the whole message wrap instead of being cut short.
        textView.setMaxLines(25);  // show multiple line
        snack.show();
    }
}
