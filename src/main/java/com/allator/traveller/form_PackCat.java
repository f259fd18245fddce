/*
 * Shows a form for creating or editing one packing category. The launching intent's "MODE" extra
 * selects the path: "NEW" gives an empty form, and any other value loads the category whose id is
 * stored as "CategId" in the "MY_PREFS_NAME" preferences, together with its item list.
 * UpdatePackCat inserts or updates the row and DeletePackCat removes it; both return to LVpackcat.
 * Tapping an item saves its id as "ItemId" in the same preferences and opens form_PackItem.
 * form_PackItem also reads "CategId", so that key must stay set while the category's items are
 * being edited.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class form_PackCat extends AppCompatActivity {
    //Global Variables
    AdapterPackItem adapterPackItem = null;
    ListView listView = null;
    DroidDatabaseHelper db = null;
    /**
     * Category id parsed from "CategId"; it is set only on the existing path, where UpdatePackCat
     * and DeletePackCat use it.
     */
    Integer t_int;
    ArrayList<PackItem> packitem = null;
    String vmode;
    /**
     * Mode value that selects the create path; every other mode value is treated as an existing
     * category.
     */
    String c_new = "NEW";
    EditText etCateg;
    private AdView mAdView;
    ToggleButton tg_auto;
    /**
     * etAuto is the "Yes"/"No" flag written on save; sAuto is the flag read from the database on
     * load.
     */
    String etAuto,sAuto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Receive MODE and save to vmode
        Intent intent = getIntent();
        // The extra is prefixed with "" before the check, so the value passed to nvl is never
        // null.
        this.vmode = Util.nvl("" + intent.getStringExtra("MODE"), "EXISTING");
        Log.d("form_PackCat", "#### MODE=" + vmode);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_packcat);
        //AdMob
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //For ssetting CategID for EXISTING
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        db = new DroidDatabaseHelper(form_PackCat.this);
        // A new category has no id yet, so its item list, add-item button and delete button are
        // hidden.
        if (vmode.equals(c_new)) { //CREATE NEW
            etCateg = (EditText) findViewById(R.id.etCateg);
            tg_auto = (ToggleButton) findViewById(R.id.auto_toggle);
            TextView textView= (TextView) findViewById(R.id.textViewI);
            textView.setVisibility(View.INVISIBLE);
            findViewById(R.id.add).setVisibility(View.INVISIBLE);
            findViewById(R.id.but_del).setVisibility(View.INVISIBLE);
            // Each touch listener returns true, so touches on these background views are consumed
            // after the keyboard is hidden.
            findViewById(R.id.lpackcat).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Util.hideKeyboard(form_PackCat.this);
                    return true;
                }
            });
            findViewById(R.id.rel2).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Util.hideKeyboard(form_PackCat.this);
                    return true;
                }
            });
        } else { //EXISTING
            // Precondition: "CategId" must hold a numeric id, because parseInt below throws on
            // null or non-numeric text.
            String catId = prefs.getString("CategId", null);
            Log.d("CATEG_EXISTING", "#### catId=" + catId);

            TextView textView = (TextView) findViewById(R.id.categid);
            textView.setText(catId);
            t_int = Integer.parseInt(catId);

            //Fetch and populate Category from DB
            Cursor crsCateg = db.crsCateg(t_int);
            // Assumes the category row exists; if the cursor is empty, reading the columns fails.
            crsCateg.moveToFirst();
            String c_Category = crsCateg.getString(crsCateg.getColumnIndex("c_Category"));
            etCateg = (EditText) findViewById(R.id.etCateg);
            etCateg.setText(c_Category);
            //Toggle
            sAuto=crsCateg.getString(crsCateg.getColumnIndex("c_Auto"));
            crsCateg.close();
            tg_auto = (ToggleButton) findViewById(R.id.auto_toggle);
            // Comparing from the literal side means a null c_Auto leaves the toggle unchecked
            // instead of throwing.
            if("Yes".equals(sAuto))

             {tg_auto.setChecked(true);
             }
            else
            {tg_auto.setChecked(false);
            }
            //arrPackItem
            packitem = db.arrPackItem(t_int);
            // Rows are inflated from the item-form layout and filled from the items loaded for
            // t_int.
            adapterPackItem = new AdapterPackItem(form_PackCat.this, R.layout.activity_form_packitem, packitem);
            listView = (ListView) findViewById(R.id.simpleView);
            listView.setAdapter(adapterPackItem);
            //Make list vissible as per size, set the height of ListView explicitly
            Util.setListViewHeightBasedOnChildren(listView);
            // The id is read from the clicked row's hidden itemId view, not from position, so it
            // matches the database key.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View currentView, int position, long id) {
                    TextView tvItemId = (TextView) currentView.findViewById(R.id.itemId);
                    String sItemId = tvItemId.getText().toString();
                    //Save ItemID in shared Prefs
                    SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("ItemId", sItemId);
                    // commit writes synchronously, so "ItemId" is saved before form_PackItem
                    // starts and reads it in its onCreate.
                    editor.commit();
                    //Goto PackItem Form in EXISTING mode
                    Intent intent = new Intent(form_PackCat.this, form_PackItem.class);
                    intent.putExtra("MODE", "EXISTING");
                    startActivity(intent);
                }
            });
            //If items, then DELETE Button NOT visible
            if ((db.getItemcount(t_int) > 0)) {
                findViewById(R.id.but_del).setVisibility(View.INVISIBLE);
            }
            findViewById(R.id.lpackcat).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Util.hideKeyboard(form_PackCat.this);
                    return true;
                }
            });
            findViewById(R.id.rel2).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Util.hideKeyboard(form_PackCat.this);
                    return true;
                }
            });
        }
    }

    public void UpdatePackCat(View view) {
        Log.d("UpdatePackCat", "#### IN HERE");
        // Whitespace-only names are rejected by trimming, so "  " shows the error and nothing is
        // saved.
        if (etCateg.getText().toString().trim().equals("")) {
            etCateg.requestFocus();
            etCateg.setError("Category Name is required");
        } else {
            // The flag comes from the toggle's displayed label, so it becomes "Yes" only when that
            // label is exactly "Yes" (surrounding spaces are ignored); any other label gives "No".
            if(tg_auto.getText().toString().trim().equals("Yes")) {
                etAuto = "Yes";
            } else {
                etAuto = "No";
            }
            if (vmode.equals(c_new)) { //CREATE NEW
                Log.d("UpdatePackCat", "#### vmode=" + vmode + " etAuto=" + etAuto);
                if (db.insertCateg("" + etCateg.getText().toString(), etAuto)) {
                    Toast.makeText(this, "Category Inserted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Category NOT Inserted", Toast.LENGTH_LONG).show();
                }
                // The list screen opens whether or not the insert succeeded; only the toast
                // differs.
                Intent intent = new Intent(this, LVpackcat.class);
                startActivity(intent);
            } else { //UPDATE EXISTING
                Log.d("UpdatePackCat", "#### vmode=" + vmode + " t_int=" + t_int + " etAuto=" + etAuto);
                if (db.updateCateg(t_int, "" + etCateg.getText().toString(), etAuto)) {
                    Toast.makeText(this, "Category Updated", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Category NOT Updated", Toast.LENGTH_LONG).show();
                }
                Intent intent = new Intent(this, LVpackcat.class);
                startActivity(intent);
            }
        }
    }

    public void DeletePackCat(View view) {
        // Show Yes / No
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Runs only after the user confirms, and it deletes by the t_int loaded in
                // onCreate.
                Integer deletedRows = db.deleteCateg(t_int);
                dialog.dismiss();
                // Only exactly one removed row counts as success; 0 rows gives the failure toast.
                if (deletedRows == 1) {
                    Toast.makeText(getApplicationContext(), "Category Deleted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Category NOT Deleted", Toast.LENGTH_LONG).show();
                }
                //Goto LVpackcat Activity
                Intent intent = new Intent(getApplicationContext(), LVpackcat.class);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Opens the item form in NEW mode; the item's category comes from "CategId" in preferences,
     * which this screen leaves unchanged.
     */
    public void gotoFormItem(View view) {
        Intent intent = new Intent(form_PackCat.this, form_PackItem.class);
        intent.putExtra("MODE", "NEW");
        startActivity(intent);
    }
}
