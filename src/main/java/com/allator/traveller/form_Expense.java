/*
 * Shows a form to create or edit one expense that belongs to the current trip. onCreate reads the
 * MODE and FROM extras and the trip header from the "MY_PREFS_NAME" preferences. In "NEW" mode it
 * wires empty fields. In any other mode it loads the expense whose id is stored under "ExpId",
 * fills every field from the database and lists that expense's payments. Each of the four date
 * fields has its own dialog id, year/month/day triple and listener: onCreateDialog opens a picker
 * on the triple, and the listener writes the triple and the field text back. UpdateExp validates
 * the form, then inserts or updates through db and moves to a list screen. DeleteExp, the link
 * openers and the payment button act on the fields and on t_int.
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Every button handler below has the public void name(View) shape that a layout onClick attribute
 * requires, so none of them is called from inside this class.
 */
public class form_Expense extends MenuClassTrip {

    /**
     * Each id is passed to showDialog, and Activity then calls onCreateDialog with the same id.
     * The ids map to the from, to, reminder and hard-copy (ethc) fields. Managed dialogs are built
     * only on the first showDialog for an id and reused after that.
     */
    static final int DATE_DIALOG_ID1 = 0, DATE_DIALOG_ID2 = 1, DATE_DIALOG_ID3 = 2, DATE_DIALOG_ID4 = 3;
    /**
     * Each numbered triple belongs to one date field, and a month is zero-based as in
     * Calendar.MONTH. In the existing branch a triple stays 0 when its stored date is blank, and
     * onCreateDialog treats a year of 0 as "no date yet".
     */
    private int mYear, mYear2, mYear3, mYear4;
    private int mMonth, mMonth2, mMonth3, mMonth4;
    private int mDay, mDay2, mDay3, mDay4;
    /**
     * etType and etPer hold the text chosen in the two spinners and are set only by their
     * selection listeners. UpdateExp recomputes etInc and etComplete as "Y" or "N" on every save.
     */
    String etType, etPer, etInc, etComplete;

    EditText etwww, etwww2, etDoc, etNotes ,etFromDt,etToDt, etCost, etTickets,etReminDt,etHardDt;

    /**
     * vmode "NEW" means insert, and any other value loads and updates an existing row. vfrom
     * decides which list UpdateExp opens after an update.
     */
    String vmode,vfrom;

    private com.google.android.gms.ads.AdView mAdView;
    private Spinner spinner_type, spinner_per;

    /**
     * Entry 0 of both arrays is an empty string, so the spinners can show a blank choice, and
     * UpdateExp rejects a blank choice.
     */
    private static final String[] sp_type = {"", "Daily Expenses", "Car Rental", "Public Transport", "Visa", "Airport Parking",
        "Estimate", "Tourist Pass", "Miscellaneous"};
    private static final String[] sp_per = {"", "Day", "Ticket", "Once"};

    ToggleButton tg_inc, tg_cmp;
    AdapterPayment adapterPayment = null;
    ListView listViewP = null;
    DroidDatabaseHelper db = null;
    ArrayList<Payment> payment = null;

    /**
     * Compared with vmode in onCreate and UpdateExp to pick the insert path over the update path.
     */
    String c_new = "NEW";
    /**
     * Expense row id parsed from "ExpId" in the existing branch and used by countPays, getPayment,
     * updateExp and deleteExp. It is never assigned in "NEW" mode, so it stays 0 there.
     */
    int t_int;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate, so vmode and vfrom are set before any layout
        // or listener work runs.
        vmode = Util.nvl(""+getIntent().getStringExtra("MODE"), "EXISTING");
        vfrom = Util.nvls(getIntent().getStringExtra("FROM"), "NULLS");
        Log.d("form_Expense","#### MODE=" + vmode);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_expense);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        db = new DroidDatabaseHelper(this);

        SharedPreferences myPreferences
            = this.getSharedPreferences("MY_PREFS_NAME", android.content.Context.MODE_PRIVATE);

        // The trip values are read from the shared preferences file and only displayed here,
        // except TripId, which UpdateExp reads again and parses as an int.
        final String TripName = myPreferences.getString("TripName", null);
        final String TripId = myPreferences.getString("TripId", null);
        final String TripStart = myPreferences.getString("TripStart", null);
        final String TripEnd = myPreferences.getString("TripEnd", null);
        final String TripStatus = myPreferences.getString("TripStatus", null);

        TextView tn = findViewById(R.id.tripName);
        tn.setText(TripName);
        TextView ti = findViewById(R.id.tripId);
        ti.setText(TripId);
        TextView ts = findViewById(R.id.tripStart);
        ts.setText(TripStart);
        TextView te = findViewById(R.id.tripEnd);
        te.setText(TripEnd);
        TextView tst = findViewById(R.id.tripStatus);
        tst.setText(TripStatus);


        // New expense: the spinners get their arrays with no selection set, and every date triple
        // starts at today.
        if (vmode.equals(c_new)) {

            spinner_type = findViewById(R.id.type_spn);
            ArrayAdapter<String> adapter_state = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                sp_type);
            adapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_type.setAdapter(adapter_state);

            spinner_per = findViewById(R.id.per_spn);
            ArrayAdapter<String> adapter_state2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                sp_per);
            adapter_state2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_per.setAdapter(adapter_state2);

            // Seeding the triple with today gives mYear a non-zero value, so onCreateDialog uses
            // the else branch for this field in this mode.
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

            etFromDt = findViewById(R.id.etFromDt);
            new SimpleDateFormat("yyyy-MM-dd");
            etFromDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID1);
                }
            });


            final Calendar c2 = Calendar.getInstance();
            mYear2 = c2.get(Calendar.YEAR);
            mMonth2 = c2.get(Calendar.MONTH);
            mDay2 = c2.get(Calendar.DAY_OF_MONTH);

            etToDt = findViewById(R.id.etToDt);
            new SimpleDateFormat("yyyy-MM-dd");
            etToDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID2);
                }
            });

            final Calendar c3 = Calendar.getInstance();
            mYear3 = c3.get(Calendar.YEAR);
            mMonth3 = c3.get(Calendar.MONTH);
            mDay3 = c3.get(Calendar.DAY_OF_MONTH);

            etReminDt = findViewById(R.id.etRemindDt);
            new SimpleDateFormat("yyyy-MM-dd");
            etReminDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID3);
                }
            });

            final Calendar c4 = Calendar.getInstance();
            mYear4 = c4.get(Calendar.YEAR);
            mMonth4 = c4.get(Calendar.MONTH);
            mDay4 = c4.get(Calendar.DAY_OF_MONTH);

            etHardDt = findViewById(R.id.ethc);
            new SimpleDateFormat("yyyy-MM-dd");
            etHardDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID4);
                }
            });

            etNotes = findViewById(R.id.etNotes);
            tg_inc = findViewById(R.id.inc_toggle);
            tg_cmp = findViewById(R.id.cmp_toggle);
            etCost = findViewById(R.id.etCost);
            etTickets = findViewById(R.id.etTickets);
            etwww = findViewById(R.id.etwww);
            etwww2 = findViewById(R.id.etwww2);
            etDoc = findViewById(R.id.etDoc);

            // The delete button, the add-payment button and the payment label are hidden because
            // t_int is still 0 here, so there is no stored row for DeleteExp or for payments to
            // point at.
            Button books =  findViewById(R.id.bt_del);
            books.setVisibility(View.INVISIBLE);

            ImageButton ap =  findViewById(R.id.addpay);
            ap.setVisibility(View.INVISIBLE);

            TextView tp = findViewById(R.id.textViewP);
            tp.setVisibility(View.INVISIBLE);

            // Touching the background container hides the soft keyboard. Returning true consumes
            // the touch, so the container does no further handling of it.
            findViewById(R.id.lExpense).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Expense.this);
                    return true;
                }
            });

            findViewById(R.id.rel2).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Expense.this);
                    return true;
                }
            });

        } else {
            // Existing expense: "ExpId" must hold a decimal integer, because Integer.parseInt
            // throws NumberFormatException on null or on non-numeric text.
            SharedPreferences myPreferences2
                = this.getSharedPreferences("MY_PREFS_NAME", android.content.Context.MODE_PRIVATE);
            final String ExpId = myPreferences2.getString("ExpId", null);

            TextView expTv =  findViewById(R.id.expid);
            expTv.setText(ExpId);
            t_int = Integer.parseInt(ExpId);
            Cursor ec = db.getExp(t_int);

            // An expense that already has payments of type "EXPENSE" keeps its delete button
            // hidden, so it cannot be deleted from this screen.
            Integer c_pays = db.countPays("EXPENSE", t_int);
            Log.d("EXPENSE","#### c_pays=" + c_pays);
            if (c_pays> 0) {
                Button books =  findViewById(R.id.bt_del);
                books.setVisibility(View.INVISIBLE);
            }

            // Only the first row of the cursor is read, and every getColumnIndex lookup below
            // depends on these exact column names.
            ec.moveToFirst();
            String note = ec.getString(ec.getColumnIndex("c_Notes"));
            etNotes = (EditText) findViewById(R.id.etNotes);
            etNotes.setText(note);

            String www = ec.getString(ec.getColumnIndex("c_www"));
            etwww = findViewById(R.id.etwww);
            etwww.setText(www);

            String www2 = ec.getString(ec.getColumnIndex("c_www2"));
            etwww2 = findViewById(R.id.etwww2);
            etwww2.setText(www2);

            String doc = ec.getString(ec.getColumnIndex("c_DocLink"));
            etDoc = findViewById(R.id.etDoc);
            etDoc.setText(doc);

            Integer tkn = ec.getInt(ec.getColumnIndex("c_Tickets"));
            etTickets = findViewById(R.id.etTickets);
            // The stored ticket count is shown as plain decimal text, for example 3 becomes "3",
            // which UpdateExp later parses back with Integer.parseInt.
            etTickets.setText(Integer.toString(tkn));

            Double doll = ec.getDouble(ec.getColumnIndex("c_CostAmt"));
            etCost = findViewById(R.id.etCost);
            // US symbols keep the decimal separator as a dot on any device locale, matching
            // Double.parseDouble in UpdateExp. For example, 12.5 is shown as "12.50".
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            etCost.setText(df.format(doll));

            String getExpType = ec.getString(ec.getColumnIndex("c_ExpenseType"));

            spinner_type = findViewById(R.id.type_spn);
            ArrayAdapter<String> adapter_state = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, sp_type);
            adapter_state
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_type.setAdapter(adapter_state);
            // getPosition looks up the stored text among the array entries. For example, "Visa" is
            // at index 4 and is selected.
            int spinnerPos = adapter_state.getPosition(getExpType);
            spinner_type.setSelection(spinnerPos);

            String getPer = ec.getString(ec.getColumnIndex("c_Per"));

            spinner_per = findViewById(R.id.per_spn);
            ArrayAdapter<String> adapter_state2 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, sp_per);
            adapter_state2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_per.setAdapter(adapter_state2);
            int spinnerPos2 = adapter_state2.getPosition(getPer);
            spinner_per.setSelection(spinnerPos2);

            String iyn = ec.getString(ec.getColumnIndex("c_iInclude"));
            tg_inc = findViewById(R.id.inc_toggle);
            // Only the exact text "Y" checks the toggle. A null value or any other text leaves it
            // unchecked.
            if ("Y".equals(iyn)) {
                tg_inc.setChecked(true);
            } else {
                tg_inc.setChecked(false);
            }

            String cyn = ec.getString(ec.getColumnIndex("c_iCompleted"));
            tg_cmp = findViewById(R.id.cmp_toggle);
            if ("Y".equals(cyn)) {
                tg_cmp.setChecked(true);
            } else {
                tg_cmp.setChecked(false);
            }

            SimpleDateFormat df1;
            Calendar cidt;

            etFromDt = (EditText) findViewById(R.id.etFromDt);

            // A blank stored date leaves the field empty and the triple at 0. Otherwise the
            // yyyy-MM-dd text is parsed into the triple and formatted back into the field, so the
            // picker later opens on that date.
            String etDate = Util.nvls(ec.getString(ec.getColumnIndex("c_FromDt")), "");

            if (!"".equals(etDate)) {
                df1 = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = df1.parse(etDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                cidt = Calendar.getInstance();
                cidt.setTime(date);
                mYear = cidt.get(Calendar.YEAR);
                mMonth = cidt.get(Calendar.MONTH);
                mDay = cidt.get(Calendar.DAY_OF_MONTH);
                etFromDt.setText(df1.format(cidt.getTime()));
            }

            etFromDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID1);
                }
            });

            etToDt = findViewById(R.id.etToDt);

            // The to date follows the same rule as the from date, filling mYear2, mMonth2 and
            // mDay2.
            String etDate2 = Util.nvls(ec.getString(ec.getColumnIndex("c_ToDt")), "");

            if (!"".equals(etDate2)) {
                df1 = new SimpleDateFormat("yyyy-MM-dd");
                Date date2 = null;
                try {
                    date2 = df1.parse(etDate2);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                cidt = Calendar.getInstance();
                cidt.setTime(date2);
                mYear2 = cidt.get(Calendar.YEAR);
                mMonth2 = cidt.get(Calendar.MONTH);
                mDay2 = cidt.get(Calendar.DAY_OF_MONTH);
                etToDt.setText(df1.format(cidt.getTime()));
            }

            etToDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID2);
                }
            });

            etReminDt = (EditText) findViewById(R.id.etRemindDt);

            // The reminder date follows the same rule, filling the third triple.
            String etDate3 = Util.nvls(ec.getString(ec.getColumnIndex("c_ReminderDt")), "");

            if (!"".equals(etDate3)) {
                df1 = new SimpleDateFormat("yyyy-MM-dd");
                Date date3 = null;
                try {
                    date3 = df1.parse(etDate3);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                cidt = Calendar.getInstance();
                cidt.setTime(date3);
                mYear3 = cidt.get(Calendar.YEAR);
                mMonth3 = cidt.get(Calendar.MONTH);
                mDay3 = cidt.get(Calendar.DAY_OF_MONTH);
                etReminDt.setText(df1.format(cidt.getTime()));
            }

            etReminDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID3);
                }
            });

            etHardDt = (EditText) findViewById(R.id.ethc);

            String etDate4 = Util.nvls(ec.getString(ec.getColumnIndex("c_HardcopyDt"))+"".trim(), "");
            // The cursor is closed once the last column has been read. Everything after this uses
            // only the values already copied out.
            ec.close();

            if (!"".equals(etDate4)) {
                df1 = new SimpleDateFormat("yyyy-MM-dd");
                Date date4 = null;
                try {
                    date4 = df1.parse(etDate4);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                cidt = Calendar.getInstance();
                cidt.setTime(date4);
                mYear4 = cidt.get(Calendar.YEAR);
                mMonth4 = cidt.get(Calendar.MONTH);
                mDay4 = cidt.get(Calendar.DAY_OF_MONTH);
                etHardDt.setText(df1.format(cidt.getTime()));
            }

            etHardDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID4);
                }
            });

            // Loads the payments recorded against this expense under type "EXPENSE" and shows them
            // in the list under the form.
            payment = db.getPayment("EXPENSE", t_int);

            adapterPayment = new AdapterPayment(this, R.layout.lv_pay,
                payment);

            listViewP = findViewById(R.id.simpleTripViewP);
            listViewP.setAdapter(adapterPayment);
            Util.setListViewHeightBasedOnChildren(listViewP);

            // A tap stores the row's payid text and the PayType "EXPENSE" in preferences. commit()
            // writes synchronously, so form_Payment can read them when it starts in EXISTING mode.
            listViewP.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    TextView sPTextView = view.findViewById(R.id.payid);
                    String sPayItem = sPTextView.getText().toString();
                    SharedPreferences myPreferences
                        = getSharedPreferences("MY_PREFS_NAME", android.content.Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = myPreferences.edit();
                    editor.putString("PayId", sPayItem);
                    editor.putString("PayType", "EXPENSE");
                    editor.commit();

                    Intent i = new Intent(form_Expense.this, form_Payment.class);
                    i.putExtra("MODE", "EXISTING");
                    startActivity(i);
                }
            });

            findViewById(R.id.lExpense).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Expense.this);
                    return true;
                }
            });

            findViewById(R.id.rel2).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Expense.this);
                    return true;
                }
            });
        }

        // Both branches assign spinner_type and spinner_per before this point. The listeners copy
        // the selected text into etType and etPer, and UpdateExp validates and saves those values.
        spinner_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                etType = (String) parent.getItemAtPosition(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinner_per.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                etPer = (String) parent.getItemAtPosition(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // These locals hold today's date and shadow the fields, so the triples are reached through
        // this. Today is the fallback for a field whose year is still 0.
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        switch (id) {
            case DATE_DIALOG_ID1:
                if (this.mYear == 0) {
                    return new DatePickerDialog(this,
                        mDateSetListener1,
                        mYear, mMonth, mDay);
                } else {
                    return new DatePickerDialog(this,
                        mDateSetListener1,
                        this.mYear, this.mMonth, this.mDay);
                }
            case DATE_DIALOG_ID2:

                if (this.mYear2 == 0) {
                    return new DatePickerDialog(this,
                        mDateSetListener2,
                        mYear, mMonth, mDay);
                } else {
                    return new DatePickerDialog(this,
                        mDateSetListener2,
                        this.mYear2, this.mMonth2, this.mDay2);
                }

            case DATE_DIALOG_ID3:

                if (this.mYear3 == 0) {
                    return new DatePickerDialog(this,
                        mDateSetListener3,
                        mYear, mMonth, mDay);
                } else {
                    return new DatePickerDialog(this,
                        mDateSetListener3,
                        this.mYear3, this.mMonth3, this.mDay3);
                }

            case DATE_DIALOG_ID4:
                if (this.mYear4 == 0) {
                    return new DatePickerDialog(this,
                        mDateSetListener4,
                        mYear, mMonth, mDay);
                } else {
                    return new DatePickerDialog(this,
                        mDateSetListener4,
                        this.mYear4, this.mMonth4, this.mDay4);
                }
        }
        // An id outside the four date ids gets no dialog.
        return null;
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener1 =
        new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                mYear = year;
                mMonth = monthOfYear;
                mDay = dayOfMonth;
                // The picker's month is zero-based, so 1 is added, and month and day are
                // zero-padded to two digits. For example, month 2 and day 5 give "-03-05".
                etFromDt.setText(mYear + "-" + String.format("%02d", mMonth + 1) + "-" + String.format("%02d", mDay));
            }
        };

    private DatePickerDialog.OnDateSetListener mDateSetListener2 =
        new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                mYear2 = year;
                mMonth2 = monthOfYear;
                mDay2 = dayOfMonth;
                // The to-date listener applies the same format rule to the second triple.
                etToDt.setText(mYear2 + "-" + String.format("%02d", mMonth2 + 1) + "-" + String.format("%02d", mDay2));
            }
        };

    private DatePickerDialog.OnDateSetListener mDateSetListener3 =
        new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                mYear3 = year;
                mMonth3 = monthOfYear;
                mDay3 = dayOfMonth;
                // The reminder listener applies the same format rule to the third triple.
                etReminDt.setText(mYear3 + "-" + String.format("%02d", mMonth3 + 1) + "-" + String.format("%02d", mDay3));
            }
        };

    private DatePickerDialog.OnDateSetListener mDateSetListener4 =
        new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                mYear4 = year;
                mMonth4 = monthOfYear;
                mDay4 = dayOfMonth;
                // The hard-copy listener applies the same format rule to the fourth triple.
                etHardDt.setText(mYear4 + "-" + String.format("%02d", mMonth4 + 1) + "-" + String.format("%02d", mDay4));
            }
        };

    /**
     * The checks run as an else-if chain: description, type, per, tickets, then the date range.
     * Only the first failing check shows an error, and nothing is saved until all of them pass.
     */
    public void UpdateExp(View v) {
        SharedPreferences myPreferences
            = this.getSharedPreferences("MY_PREFS_NAME", android.content.Context.MODE_PRIVATE);
        String TripId = myPreferences.getString("TripId", null);

        Log.d("UpdateExp: ","#### Start " + vmode);

        // Both dates default to null, and a blank or unparsable field keeps that default. The
        // range check runs only when both dates are present, so blank dates pass it.
        Date ds = null;
        Date de = null;

        // An empty date field makes parse throw ParseException. The catch leaves that date null,
        // and the range check below is then skipped.
        SimpleDateFormat sdfd = new SimpleDateFormat("yyyy-MM-dd");
        try {
            ds = sdfd.parse(etFromDt.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            de = sdfd.parse(etToDt.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }

            if (etNotes.getText().toString().trim().equals("")) {
                etNotes.requestFocus();
                etNotes.setError("Description is required");
            } else if (etType.toString().trim().equals("")) {
                TextView errorText = (TextView) spinner_type.getSelectedView();
                errorText.setFocusableInTouchMode(true);
                errorText.requestFocus();
                errorText.setFocusableInTouchMode(false);
                errorText.setError("");

            } else if (etPer.toString().trim().equals("")) {
                TextView errorText = (TextView) spinner_per.getSelectedView();
                errorText.setFocusableInTouchMode(true);
                errorText.requestFocus();
                errorText.setFocusableInTouchMode(false);
                errorText.setError("");

            }  else if (etTickets.getText().toString().trim().equals("")) {
                etTickets.requestFocus();
                etTickets.setError("Number of tickets is required");
            } else if (ds != null && de != null && de.before(ds)) {
                //to-date is before from-date
                    etToDt.requestFocus();
                    etToDt.setError("To Date must be > From Date");
            } else {
                // The flags come from the toggles' displayed text, not from isChecked. They are
                // "Y" only when the text is exactly "Include" or "Yes", so they depend on the
                // toggles' on/off labels.
                if (tg_inc.getText().toString().trim().equals("Include")) {
                    etInc = "Y";
                } else {
                    etInc = "N";
                }

                if (tg_cmp.getText().toString().trim().equals("Yes")) {
                    etComplete = "Y";
                } else {
                    etComplete = "N";
                }

                if (vmode.equals(c_new)) {
                    Log.d("InsertExp: ","#### vmode=" + vmode);
                    // The date fields are saved as the text they show, either yyyy-MM-dd or empty.
                    // Cost goes through Util.ifnull with "0.00" before Double.parseDouble. Tickets
                    // were checked for blank above, but text that is not an integer would still
                    // make parseInt throw.
                    long t_upd = db.insertExp(Integer.parseInt(TripId),
                        etType,
                        "" + etNotes.getText().toString(),
                        "" + etFromDt.getText().toString(),
                        "" + etToDt.getText().toString(),
                        Double.parseDouble(Util.ifnull(etCost.getText().toString(),"0.00")),
                        Integer.parseInt(etTickets.getText().toString()),
                        etInc,
                        etPer,
                        "" + etwww.getText().toString(),
                        "" + etwww2.getText().toString(),
                        etComplete,
                        "" + etReminDt.getText().toString(),
                        "" + etHardDt.getText().toString(),
                        "" + etDoc.getText().toString());

                    // A positive return from insertExp is reported as inserted, and zero or a
                    // negative value as not inserted.
                    if (t_upd > 0) {
                        Toast.makeText(com.allator.traveller.form_Expense.this, "Expense Inserted", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(com.allator.traveller.form_Expense.this, "Expense NOT Inserted", Toast.LENGTH_LONG).show();
                    }

                    // After an insert, the expense list always opens, whatever the result and
                    // whatever vfrom holds.
                    Intent i = new Intent(form_Expense.this, LVexpense.class);
                    startActivity(i);
                } else {
                    Log.d("UpdateExp: ","#### vmode=" + vmode + " t_int=" + t_int);
                    if (db.updateExp(t_int, Integer.parseInt(TripId),
                        etType,
                        "" + etNotes.getText().toString(),
                        "" + etFromDt.getText().toString(),
                        "" + etToDt.getText().toString(),
                        Double.parseDouble(Util.ifnull(etCost.getText().toString(),"0.00")),
                        Integer.parseInt(etTickets.getText().toString()),
                        etInc,
                        etPer,
                        "" + etwww.getText().toString(),
                        "" + etwww2.getText().toString(),
                        etComplete,
                        "" + etReminDt.getText().toString(),
                        "" + etHardDt.getText().toString(),
                        "" + etDoc.getText().toString())) {
                        Toast.makeText(com.allator.traveller.form_Expense.this, "Expense Updated", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(com.allator.traveller.form_Expense.this, "Expense NOT Updated", Toast.LENGTH_LONG).show();
                    }

                    if (vfrom.equals("TODO")) {
                        Intent i = new Intent(form_Expense.this, LVtodo.class);
                        startActivity(i);
                    } else if (vfrom.equals("DOCLIST")) {
                        Intent i = new Intent(form_Expense.this, LVdoclist.class);
                        startActivity(i);
                    } else {
                        Intent i = new Intent(form_Expense.this, LVexpense.class);
                        startActivity(i);
                    }
                }
            }
    }


    /**
     * Asks for confirmation before deleting. "Yes" deletes row t_int and treats a return of
     * exactly 1 as success. It opens the expense list whether or not the delete worked, while "No"
     * only closes the dialog.
     */
    public void DeleteExp(View v) {

        AlertDialog.Builder alert = new AlertDialog.Builder(com.allator.traveller.form_Expense.this);
        alert.setTitle("Delete");
        alert.setMessage("Are you sure you want to delete?");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Integer deletedExp = db.deleteExp(t_int);
                dialog.dismiss();

                if (deletedExp == 1) {
                    Toast.makeText(getApplicationContext(), "Expense Deleted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Expense NOT Deleted", Toast.LENGTH_LONG).show();
                }
                Intent i = new Intent(getApplicationContext(), LVexpense.class);
                startActivity(i);
            }
        });

        alert.setNegativeButton("No",
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

        alert.show();
    }

    public void OpenWWW(View v) {

        String url = etwww.getText().toString();
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;

        Intent open = new Intent(Intent.ACTION_VIEW);
        open.setData(Uri.parse(url));
        startActivity(open);
    }

    /**
     * Same scheme rule as OpenWWW, applied to the second web field.
     */
    public void OpenWWW2(View v) {

        String url2 = etwww2.getText().toString();
        if (!url2.startsWith("http://") && !url2.startsWith("https://"))
            url2 = "http://" + url2;

        Intent open2 = new Intent(Intent.ACTION_VIEW);
        open2.setData(Uri.parse(url2));
        startActivity(open2);
    }

    /**
     * Same scheme rule, applied to the document link field.
     */
    public void OpenDOC(View v) {

        String url3 = etDoc.getText().toString();
        if (!url3.startsWith("http://") && !url3.startsWith("https://"))
            url3 = "http://" + url3;

        Intent open3 = new Intent(Intent.ACTION_VIEW);
        open3.setData(Uri.parse(url3));
        startActivity(open3);
    }

    /**
     * Starts form_Payment in NEW mode with only PayType set to "EXPENSE". PayId is not written
     * here, so any earlier value is left in preferences.
     */
    public void gotoPay(View v) {

        Intent i = new Intent(this, form_Payment.class);
        i.putExtra("MODE", "NEW");

        SharedPreferences myPreferences
            = this.getSharedPreferences("MY_PREFS_NAME", android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPreferences.edit();
        editor.putString("PayType", "EXPENSE");
        editor.commit();

        startActivity(i);
    }

    /**
     * Clearing only empties the text and leaves the triple as it was. A later save parses the
     * empty field as a null date, so the range check does not apply to it.
     */
    public void ClearFrom(View v) {
        etFromDt.setText(null);
    }

    public void ClearTo(View v) {
        etToDt.setText(null);
    }

    public void ClearRem(View v) {
        etReminDt.setText(null);
    }

    public void ClearHCDt(View v) {
        etHardDt.setText(null);
    }

    /**
     * The message stays until the user dismisses it. The "Dismiss" action has an empty body and
     * relies on Snackbar closing itself when its action is tapped. The text view allows up to 25
     * lines so the note is not cut off.
     */
    public void gotoTipCcy(View v) {

        final com.google.android.material.snackbar.Snackbar snackbar
            = com.google.android.material.snackbar.Snackbar
            .make(v, "All cost and payment amounts are in your own currency.", com.google.android.material.snackbar.Snackbar.LENGTH_INDEFINITE)
            .setAction("Dismiss", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        View snackbarView = snackbar.getView();
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setMaxLines(25);

        snackbar.show();
    }
}
