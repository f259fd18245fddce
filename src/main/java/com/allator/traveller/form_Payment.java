/*
 * Runs the screen for entering or editing one payment that belongs to a transport, accommodation,
 * attraction or expense record of the current trip. onCreate reads the trip and parent-item ids
 * from the "MY_PREFS_NAME" shared preferences. It shows a description of the parent item and fills
 * the payment-method spinner from DroidDatabaseHelper. The MODE extra selects a blank form or one
 * loaded from the stored payment. The fields mYear, mMonth and mDay carry the chosen date between
 * onCreate, onCreateDialog and the date listener. UpdatePayment and DeletePayment write to the
 * database and then start the parent item's form, chosen by PayType.
 */
package com.allator.traveller;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Activity for one payment row. It extends the app's trip menu base class and keeps the payment id
 * and the mode so the save and delete handlers can use them after onCreate.
 */
public class form_Payment extends MenuClassTrip {

    /**
     * Database helper opened in onCreate and used by every read and write on this screen.
     */
    DroidDatabaseHelper db = null;

    private AdView mAdView;
    private Spinner spinner_meth;
    EditText etAmount;
    EditText etNotes;
    EditText etPayDt;


    /**
     * Date last loaded or picked. A year of 0 (the field default) means no date is known yet, and
     * onCreateDialog then opens on today.
     */
    private int mYear, mMonth, mDay;
    /**
     * Id passed to showDialog and matched in onCreateDialog to build the date picker.
     */
    static final int DATE_DIALOG_ID1 = 0;

    /**
     * Only the exact text "NEW" selects the insert path; any other value loads and updates an
     * existing payment.
     */
    String vmode;
    String c_new   = "NEW";
    /**
     * Spinner lookup key built from the stored method id plus a trailing "K", e.g. id 3 gives
     * "3K".
     */
    String vSel;
    int tSel;
    /**
     * Id of the payment being edited, parsed from PayId. It is only set in existing mode and is
     * used by both the update and the delete.
     */
    int t_int;
    /**
     * Text shown for the parent item. It stays null if PayType matches none of the four cases.
     */
    String vfordesc;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        // Read before super.onCreate so vmode is set before anything else in the screen runs.
        vmode = Util.nvl("" + getIntent().getStringExtra("MODE"), "EXISTING");
        Log.d("form_Payment", "#### MODE=" + vmode);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_form_payment);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);

        // These preferences act as the hand-off from the calling screens: trip header values, the
        // parent type in PayType, and one id per parent kind.
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String pTripName = prefs.getString("TripName", null);
        String pTripId = prefs.getString("TripId", null);
        String pTripStart = prefs.getString("TripStart", null);
        String pTripEnd = prefs.getString("TripEnd", null);
        String pTripStatus = prefs.getString("TripStatus", null);

        String pType = prefs.getString("PayType", null);
        String pId = prefs.getString("PayId", null);
        String pTrans = prefs.getString("TransId", null);
        String pAccom = prefs.getString("AccomId", null);
        String pAttr = prefs.getString("AttrId", null);
        String pExp = prefs.getString("ExpId", null);
        Log.d("PAY", "#### pType=" + pType + " pId=" + pId + " pTrans=" + pTrans + " pAccom=" + pAccom + " pAttr=" + pAttr + " pExp=" + pExp);

        ((TextView) findViewById(R.id.tripName)).setText(pTripName);
        ((TextView) findViewById(R.id.tripId)).setText(pTripId);
        ((TextView) findViewById(R.id.tripStart)).setText(pTripStart);
        ((TextView) findViewById(R.id.tripEnd)).setText(pTripEnd);
        ((TextView) findViewById(R.id.tripStatus)).setText(pTripStatus);

        // Description of the item this payment belongs to
        ((TextView) findViewById(R.id.fortype)).setText(pType);
        Cursor lc;
        String vdesc;
        // PayType must be present, because a switch on a null String throws. Only the id matching
        // the type is parsed, so the other ids may be null.
        switch (pType) {
            case "TRANSPORT" :
                // Each case assumes the id is numeric and that the query returns a row;
                // moveToFirst is needed before reading columns. The result looks like "company :
                // description".
                lc = db.getTransport(Integer.parseInt(pTrans));
                lc.moveToFirst();
                vdesc = lc.getString(lc.getColumnIndex("c_Company")) + " : " + lc.getString(lc.getColumnIndex("c_Descrip"));
                vfordesc = vdesc;
                lc.close();
                break;
            case "ACCOM" :
                lc = db.getAccom(Integer.parseInt(pAccom));
                lc.moveToFirst();
                // Accommodation is described by city and stay range, e.g. "Rome : <from> to <to>".
                vdesc = lc.getString(lc.getColumnIndex("c_City")) + " : " + lc.getString(lc.getColumnIndex("c_FromDt")) + " to " + lc.getString(lc.getColumnIndex("c_ToDt"));
                vfordesc = vdesc;
                lc.close();
                break;
            case "ATTRACTION" :
                lc = db.getAttr(Integer.parseInt(pAttr));
                lc.moveToFirst();
                vdesc = lc.getString(lc.getColumnIndex("c_City")) + " : " + lc.getString(lc.getColumnIndex("c_AttrName"));
                vfordesc = vdesc;
                lc.close();
                break;
            case "EXPENSE" :
                lc = db.getExp(Integer.parseInt(pExp));
                lc.moveToFirst();
                vdesc = lc.getString(lc.getColumnIndex("c_ExpenseType")) + " : " + lc.getString(lc.getColumnIndex("c_Notes"));
                vfordesc = vdesc;
                lc.close();
                break;
        };
        ((TextView) findViewById(R.id.fordesc)).setText(vfordesc);

        // PaymentMeth spinner
        Integer c_meth = db.countMeth();
        Log.d("PAYMT", "#### c_meth=" + c_meth);
        // With no payment methods stored, the spinner would be empty, so the save button is hidden
        // rather than letting UpdatePayment read a missing position.
        if (c_meth == 0) {
            ((Button) findViewById(R.id.bt_upd)).setVisibility(View.INVISIBLE);
        }

        // New mode starts the picker state at today and leaves the amount, notes and date fields
        // empty.
        if (vmode.equals(c_new)) {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            etPayDt = (EditText) findViewById(R.id.etDate);

            @SuppressLint("SimpleDateFormat") SimpleDateFormat nowdate = new SimpleDateFormat("yyyy-MM-dd");

            etPayDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID1);
                }
            });

            spinner_meth = (Spinner) findViewById(R.id.meth_spn);
            // Two parallel lists from the database: V holds the labels shown, K holds the matching
            // keys (id plus "K"). The code relies on both being in the same order, so position n
            // in one matches position n in the other.
            List<String> items_meth_v = db.PayMethV();
            List<String> items_meth_k = db.PayMethK();
            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items_meth_v);
            // Built but not attached; only the label adapter is shown in the spinner.
            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items_meth_k);
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_meth.setAdapter(adapter1);

            etAmount = (EditText) findViewById(R.id.etAmt);
            etNotes = (EditText) findViewById(R.id.etNotes);

            // Hide the DELETE button because of NEW mode
            ((Button) findViewById(R.id.bt_del)).setVisibility(View.INVISIBLE);

            //  Closes the keyboard when touching anywhere on the screen
            findViewById(R.id.lPayment).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Payment.this);
                    return true;
                }
            });
            findViewById(R.id.rel2).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Payment.this);
                    return true;
                }
            });
        }else{
            //  Get  Payment  details
            String pP = prefs.getString("PayId", null);
            ((TextView) findViewById(R.id.payid)).setText(pP);
            // Throws if PayId is missing or not a number. The parsed value is kept for the later
            // update or delete.
            t_int = Integer.parseInt(pP);
            lc = db.getPay(t_int);
            lc.moveToFirst();

            String vcomment = lc.getString(lc.getColumnIndex("c_Comments"));
            etNotes = (EditText) findViewById(R.id.etNotes);
            etNotes.setText(vcomment);

            Double vamt = lc.getDouble(lc.getColumnIndex("c_PaymentAmt"));
            etAmount = (EditText) findViewById(R.id.etAmt);
            // Locale.US forces a dot as the decimal separator, matching Double.parseDouble in
            // UpdatePayment; e.g. 12.5 shows as "12.50".
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            etAmount.setText(df.format(vamt));

            //  set PayMethod spinner
            spinner_meth = (Spinner) findViewById(R.id.meth_spn);

            List<String> items_meth_v = db.PayMethV();
            List<String> items_meth_k = db.PayMethK();
            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items_meth_v);
            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items_meth_k);
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinner_meth.setAdapter(adapter1);

            // The stored method id is turned into its key form and found in the key list. Its
            // index then selects the same row in the label list, e.g. id 3 gives "3K" at index 1,
            // so label index 1 is shown. An unknown key gives position -1.
            tSel = lc.getInt(lc.getColumnIndex("c_PayMethId"));
            vSel = Integer.toString(tSel) + "K";
            int spinnerPosition = adapter2.getPosition(vSel);
            spinner_meth.setSelection(spinnerPosition);

            etPayDt = (EditText) findViewById(R.id.etDate);
            // Dates are stored as yyyy-MM-dd text. The cursor is closed right after this last
            // read.
            String vStDt = lc.getString(lc.getColumnIndex("c_PaymentDt"));
            lc.close();
            // For an empty or unparsable date, the field stays blank and mYear stays 0, so the
            // picker opens on today.
            if (!"".equals(vStDt)) {
                SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
                Date stdt = null;
                try {
                    stdt = s.parse(vStDt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (stdt != null) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(stdt);

                    mYear = c.get(Calendar.YEAR);
                    mMonth = c.get(Calendar.MONTH);
                    mDay = c.get(Calendar.DAY_OF_MONTH);

                    // Reformatting through the same pattern normalises the text, e.g. a
                    // single-digit month becomes two digits.
                    etPayDt.setText(s.format(c.getTime()));
                }
            }

            etPayDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog(DATE_DIALOG_ID1);
                }
            });

            findViewById(R.id.lPayment).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Payment.this);
                    return true;
                }
            });
            findViewById(R.id.rel2).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_Payment.this);
                    return true;
                }
            });

        }
    }

    /**
     * Called by the framework for showDialog. The dialog built here is kept for that id and shown
     * again later, so it opens on the date known at its first creation.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        final Calendar c = Calendar.getInstance();
        int trYear = c.get(Calendar.YEAR);
        int trMonth = c.get(Calendar.MONTH);
        int trDay = c.get(Calendar.DAY_OF_MONTH);

        switch (id) {
            case DATE_DIALOG_ID1:
                // mYear of 0 marks "no date yet", so the picker starts from the current date
                // instead of year 0.
                if (mYear==0)
                {
                    return new DatePickerDialog(this,mDateSetListener1,trYear,trMonth,trDay);
                }
                else
                {
                    return new DatePickerDialog(this,mDateSetListener1,mYear,mMonth,mDay);
                }


        }
        return null;
    }

    /**
     * Stores the picked date for any later dialog creation and writes it as yyyy-MM-dd text.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    mYear = year;
                    mMonth = month;
                    mDay = day;
                    //this is used for display format
                    etPayDt.setText(mYear + "-" + String.format("%02d",mMonth+1) + "-" + String.format("%02d",mDay));
                }
    };

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }



    /**
     * Save handler taking the clicked view. It validates the input, resolves the method id and the
     * parent id, inserts or updates depending on vmode, and then opens the parent form.
     */
    public void UpdatePayment(View vview) {
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        Intent ibo = null;
        String pTripId = prefs.getString("TripId", null);
        Log.d("UpdatePayment: ", "#### Start " + vmode);
        // Date is checked before amount, so only one error shows at a time. On either error
        // nothing is written and the screen stays open.
        if (etPayDt.getText().toString().trim().equals("")){
            etPayDt.requestFocus();
            etPayDt.setError("Payment date is required");
        }
        else if (etAmount.getText().toString().trim().equals("")){
            etAmount.requestFocus();
            etAmount.setError("Payment amount is required");
        }
        else {
            String s_type_fr;
            //  get Payment method id
            int pos = spinner_meth.getSelectedItemPosition();
            // The key list is fetched again and indexed by the spinner position, which assumes the
            // method table has not changed since onCreate.
            List<String> items_meth_k = db.PayMethK();
            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items_meth_k);
            s_type_fr = adapter2.getItem(pos);
            // Strips the trailing "K" from the key, e.g. "3K" becomes "3", which is then parsed as
            // the method id.
            String c_v = s_type_fr.substring(0, s_type_fr.length() - 1);

            String pType = prefs.getString("PayType", null);
            String pTrans = prefs.getString("TransId", null);
            String pAccom = prefs.getString("AccomId", null);
            String pAttr = prefs.getString("AttrId", null);
            String pExp = prefs.getString("ExpId", null);

            String pForId="";
            // PayType decides both which stored id the payment points to and which form is opened
            // afterwards. ibo stays null for any other type.
            switch (pType) {
                case "TRANSPORT" :
                    pForId = pTrans;
                    ibo = new Intent(form_Payment.this, form_Transport.class);
                    break;
                case "ACCOM" :
                    pForId = pAccom;
                    ibo = new Intent(form_Payment.this, form_Accom.class);
                    break;
                case "ATTRACTION" :
                    pForId = pAttr;
                    ibo = new Intent(form_Payment.this, form_Attr.class);
                    break;
                case "EXPENSE" :
                    pForId = pExp;
                    ibo = new Intent(form_Payment.this, form_Expense.class);
                    break;
            };

            if (vmode.equals(c_new)) {
                Log.d("PAY_INSERT", "#### pType=" + pType + " pTrans=" + pTrans + " pAccom=" + pAccom + " pAttr=" + pAttr + " pExp=" + pExp);
                Log.d("InsertPayment: ", "#### vmode=" + vmode);

                // Writes trip id, parent type, parent id, date text, amount, method id and notes
                // in that order. The "" + prefix turns the Editable values into plain strings.
                boolean is_inserted = db.insertPay(Integer.parseInt(pTripId), pType, Integer.parseInt(pForId), "" + etPayDt.getText().toString(),
                        Double.parseDouble(Util.ifnull(etAmount.getText().toString(), "0.00")), Integer.parseInt(c_v), "" + etNotes.getText().toString());

                if (is_inserted) {
                    Toast.makeText(form_Payment.this, "Payment Inserted", Toast.LENGTH_LONG).show();
                    Log.d("UpdatePayment", "#### INSERT=" + is_inserted);
                } else {
                    Toast.makeText(form_Payment.this, "Payment NOT Inserted", Toast.LENGTH_LONG).show();
                    Log.d("UpdatePayment", "#### INSERT=" + is_inserted);
                }
                // The parent form is opened whether or not the insert succeeded; the toast is the
                // only sign of failure.
                startActivity(ibo);
            }
            else{
                Log.d("PAY_UPDATE", "#### pType=" + pType + " pTrans=" + pTrans + " pAccom=" + pAccom + " pAttr=" + pAttr + " pExp=" + pExp);
                Log.d("UpdatePayment: ", "#### vmode=" + vmode);
                // Same values as the insert, plus t_int to select the row being changed.
                boolean is_updated = db.updatePay(t_int, Integer.parseInt(pTripId), pType, Integer.parseInt(pForId), "" + etPayDt.getText().toString(),
                        Double.parseDouble(Util.ifnull(etAmount.getText().toString(), "0.00")), Integer.parseInt(c_v), "" + etNotes.getText().toString());

                if (is_updated) {
                    Toast.makeText(form_Payment.this, "Payment Updated", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(form_Payment.this, "Payment NOT Updated", Toast.LENGTH_LONG).show();
                }
                startActivity(ibo);
            }
        }
    }

    /**
     * Delete handler taking the clicked view. It asks for confirmation first; only "Yes" removes
     * the payment with id t_int and returns to the parent form.
     */
    public void DeletePayment(View vview){
        Log.d("DeletePayment: ", "#### vmode=" + vmode + " t_int=" + t_int);
        AlertDialog.Builder s = new AlertDialog.Builder(this);
        s.setTitle("Delete");
        s.setMessage("Are you sure you want to delete?");
        s.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                Intent itr = null;
                Intent ibo = null;
                Intent iex = null;
                // Deletion runs before the dialog is dismissed. deletePay's result is treated as a
                // row count below.
                Integer deletedRows = db.deletePay(t_int);
                dialog.dismiss();
                SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                String pType = prefs.getString("PayType", null);

                // The target form is chosen from PayType read at click time. Accommodation and
                // attraction share the ibo variable, and the second switch starts whichever intent
                // was built.
                switch (pType) {
                    case "TRANSPORT" :
                        itr = new Intent(getApplicationContext(), form_Transport.class);
                        break;
                    case "ACCOM" :
                        ibo = new Intent(getApplicationContext(), form_Accom.class);
                        break;
                    case "ATTRACTION" :
                        ibo = new Intent(getApplicationContext(), form_Attr.class);
                        break;
                    case "EXPENSE" :
                        iex = new Intent(getApplicationContext(), form_Expense.class);
                        break;
                };

                // Exactly one deleted row counts as success; 0 or more than one shows the failure
                // toast.
                if (deletedRows == 1) {
                    Toast.makeText(getApplicationContext(),"Payment Deleted",  Toast.LENGTH_LONG).show();
                }
                else {
                    Toast.makeText(getApplicationContext(),"Payment NOT Deleted", Toast.LENGTH_LONG).show();
                }

                switch (pType) {
                    case "TRANSPORT" :
                        startActivity(itr);
                        break;
                    case "ACCOM" :
                        startActivity(ibo);
                        break;
                    case "ATTRACTION" :
                        startActivity(ibo);
                        break;
                    case "EXPENSE" :
                        startActivity(iex);
                        break;
                };

            }
        })
        ;

            // "No" only closes the dialog, leaving the payment and this screen unchanged.
            s.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });

            s.show();
    }

}
