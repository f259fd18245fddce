/*
 * Shows a form for creating or editing one item of the current packing category. The category
 * comes from "CategId" in the "MY_PREFS_NAME" preferences in both modes. In existing mode, the
 * item is the one whose id form_PackCat stored under "ItemId". Saving inserts or updates the item
 * under that category id. Saving or deleting then reopens form_PackCat without a MODE extra, which
 * takes its existing-category path and reloads the list.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class form_PackItem extends AppCompatActivity {

    //Global Variables
    DroidDatabaseHelper db = null;
    /**
     * Item id parsed from "ItemId"; it is set only on the existing path and is used by
     * UpdatePackItem and DeletePackItem.
     */
    Integer t_int;
    String vmode;
    String c_new = "NEW";
    EditText etItem;
    private AdView mAdView;
    TextView tvCat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Receive MODE and save to vmode
        Intent intent = getIntent();
        // Only "NEW" selects the create path; because of the "" prefix, a missing extra reaches
        // nvl as the text "null".
        this.vmode = Util.nvl("" + intent.getStringExtra("MODE"), "EXISTING");
        Log.d("form_PackItem", "#### MODE=" + vmode);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_packitem);
        //AdMob
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //Get CategId in both MODE(New/Existing)
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        // Read in both modes; parseInt below throws if "CategId" is unset or not numeric.
        String catId = prefs.getString("CategId", null);

        //get category and display
        db = new DroidDatabaseHelper(form_PackItem.this);
        String sCatname= db.getCatName(Integer.parseInt(catId));

        tvCat = (TextView) findViewById(R.id.heading2);
        tvCat.setText("in Category: "+sCatname);

        if (vmode.equals(c_new)) { //CREATE NEW
            etItem = (EditText) findViewById(R.id.etItem);
            // A new item has no row yet, so there is nothing to delete.
            findViewById(R.id.but_del).setVisibility(View.INVISIBLE);
            findViewById(R.id.lpackitem).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Util.hideKeyboard(form_PackItem.this);
                    return true;
                }
            });
        } else { //EXISTING
            // Existing mode also needs "ItemId" to be numeric for parseInt.
            String itemId = prefs.getString("ItemId", null);
            Log.d("ITEM_EXISTING", "#### itemId=" + itemId);

            TextView textView = (TextView) findViewById(R.id.itemid);
            textView.setText(itemId);
            t_int = Integer.parseInt(itemId);

            //Fetch and populate Item from DB
            Cursor crsItem = db.crsPackItem(t_int);
            // Assumes the item row exists; an empty cursor makes the column read fail.
            crsItem.moveToFirst();
            String c_Item = crsItem.getString(crsItem.getColumnIndex("c_Item"));
            crsItem.close();
            etItem = (EditText) findViewById(R.id.etItem);
            etItem.setText(c_Item);

            findViewById(R.id.lpackitem).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Util.hideKeyboard(form_PackItem.this);
                    return true;
                }
            });
        }
    }

    public void UpdatePackItem(View view) {
        //Get CategId in both MODE(New/Existing)
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        // "CategId" is read again here, so the item is saved under the category stored at click
        // time, not under the one read in onCreate.
        String catId = prefs.getString("CategId", null);
        Log.d("UpdatePackItem", "#### IN HERE");
        // Blank or whitespace-only text blocks saving and puts the error on the field.
        if (etItem.getText().toString().trim().equals("")) {
            etItem.requestFocus();
            etItem.setError("Item is required");
        } else {
            if (vmode.equals(c_new)) { //CREATE NEW
                Log.d("UpdateItem: ", "#### vmode=" + vmode);
                if (db.insertPackItem(Integer.parseInt(catId),"" + etItem.getText().toString())) {
                    Toast.makeText(this, "Item Inserted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Item NOT Inserted", Toast.LENGTH_LONG).show();
                }
                // No MODE extra is passed, so form_PackCat takes its existing path and reloads the
                // category from "CategId" with the changed item list.
                Intent intent = new Intent(this, form_PackCat.class);
                startActivity(intent);
            } else { //UPDATE EXISTING
                Log.d("UpdateItem: ", "#### vmode=" + vmode + " t_int=" + t_int);
                if (db.updatePackItem(t_int, Integer.parseInt(catId),"" + etItem.getText().toString())) {
                    Toast.makeText(this, "Item Updated", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Item NOT Updated", Toast.LENGTH_LONG).show();
                }
                Intent intent = new Intent(this, form_PackCat.class);
                startActivity(intent);
            }
        }
    }

    public void DeletePackItem(View view) {
        // Show Yes / No
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Runs only after confirmation and deletes by the t_int parsed in onCreate.
                Integer deletedRows = db.deletePackItem(t_int);
                dialog.dismiss();
                // Success means exactly one removed row; 0 rows shows the failure toast, and
                // form_PackCat reopens either way.
                if (deletedRows == 1) {
                    Toast.makeText(getApplicationContext(), "Item Deleted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Item NOT Deleted", Toast.LENGTH_LONG).show();
                }
                //Goto PackCat Activity
                Intent intent = new Intent(getApplicationContext(), form_PackCat.class);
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
}
