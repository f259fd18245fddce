/*
 * Edits one link, a row with title, notes, URL and parent group, in new or existing mode chosen by
 * the MODE intent extra. onCreate fills a spinner with the groups under the "Links" folder. In
 * existing mode it also reads the link id from the "ItemId" shared preference and prefills the
 * fields. Group names and group keys come from two lists, FolderV and FolderK, used side by side:
 * the spinner shows names, and its positions are translated into keys, so both lists must share
 * order and length. UpdateItem and DeleteItem write through DroidDatabaseHelper and then open
 * LVlinks, while OpenWWW hands the URL field to a viewer app.
 */
package com.allator.traveller;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

// Link item form
public class form_LinkItem extends MainActivity {

    private AdView mAdView;

    /**
     * t_int is the id of the link being edited and stays 0 in new mode; t_parent is the id of the
     * "Links" folder, whose children are the selectable groups.
     */
    int t_int, t_parent;
    /**
     * i_sel and s_sel hold the current link's group id, as read from the cursor and as a key
     * string with a "K" suffix; they are used only to preselect the spinner.
     */
    String      vmode, s_sel;
    int         i_sel;
    private Spinner spinner_grp;

    TextView 	 tvID;
    EditText     etTitle, etWWW, etNotes;
    String      c_new = "NEW";

    DroidDatabaseHelper db = null;

    protected void onCreate(Bundle savedInstanceState) {
        // Any MODE value other than exactly "NEW" takes the existing-record path below.
        vmode = Util.nvl(""+getIntent().getStringExtra("MODE"),"EXISTING");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_linkitem);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);

        SharedPreferences sharedpreferences = this.getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);

        if(vmode.equals(c_new)) {
            // New record
            // DONT prefills the fields
            etTitle = (EditText) findViewById(R.id.etTitle);
            etNotes = (EditText) findViewById(R.id.etNotes);
            etWWW   = (EditText) findViewById(R.id.etwww);

            spinner_grp = (Spinner) findViewById(R.id.sel_grp);

            t_parent = db.getFolderID("Links");
            // FolderV gives display names and FolderK the matching keys; only the names are
            // attached to the spinner, and UpdateItem maps the chosen position back into the key
            // list.
            List<String> lst_groups = db.FolderV(t_parent);
            List<String> lst_k_groups = db.FolderK(t_parent);

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lst_groups);
            ArrayAdapter<String> k_dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lst_k_groups);

            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_grp.setAdapter(dataAdapter);

            Button btDel = (Button) findViewById(R.id.bt_del);
            // A new link has nothing to delete, so the delete button is hidden.
            btDel.setVisibility(View.INVISIBLE);

            View v = this.findViewById(R.id.fItem);

            // Returning true consumes touches on the background view, so tapping outside a field
            // hides the keyboard.
            v.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_LinkItem.this);
                    return true;
                }
            });

        } else {

            // Existing record
            // Prefills the fields
            String t_id = sharedpreferences.getString("ItemId", null);
            Log.d("form_LinkItem", "#### itemId=" + t_id);

            tvID = (TextView)findViewById(R.id.lID);
            tvID.setText(t_id);
            // Precondition: ItemId must hold a decimal integer string; otherwise Integer.parseInt
            // throws NumberFormatException.
            t_int = Integer.parseInt(t_id);

            Cursor item = db.crsFolderItem(t_int);
            // The cursor stays open until the group id is read further down, and it must hold at
            // least one row or the getString calls throw.
            item.moveToFirst();

            String c_title = 	item.getString(item.getColumnIndex("c_Title"));

            etTitle = (EditText) findViewById(R.id.etTitle);
            etTitle.setText(c_title);

            String c_notes = 	item.getString(item.getColumnIndex("c_Text"));

            etNotes = (EditText) findViewById(R.id.etNotes);
            etNotes.setText(c_notes);

            String c_www = 	item.getString(item.getColumnIndex("c_www"));

            etWWW = (EditText) findViewById(R.id.etwww);
            etWWW.setText(c_www);

            spinner_grp = (Spinner) findViewById(R.id.sel_grp);

            t_parent = db.getFolderID("Links");
            List<String> lst_groups = db.FolderV(t_parent);
            List<String> lst_k_groups = db.FolderK(t_parent);

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lst_groups);
            ArrayAdapter<String> k_dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lst_k_groups);

            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_grp.setAdapter(dataAdapter);

            i_sel = item.getInt(item.getColumnIndex("c_FolderId"));
            item.close();
            // Keys in FolderK are the folder id followed by "K", so a link in folder 12 gives
            // "12K"; the key's index in the key list is the spinner position of the matching name.
            s_sel = Integer.toString(i_sel) + "K";

            // ArrayAdapter.getPosition returns -1 when the key is not in the list, for example
            // when the link's folder is not a child of "Links".
            int spinnerPosition = k_dataAdapter.getPosition(s_sel);
            spinner_grp.setSelection(spinnerPosition);

            View v = this.findViewById(R.id.fItem);

            v.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    Util.hideKeyboard(form_LinkItem.this);
                    return true;
                }
            });

        }
    }


    // Update /delete functions
    public void UpdateItem(View view) {
        Log.d("UpdateItem: ", "#### Start=" + vmode);

        t_parent = db.getFolderID("Links");

        // Title and URL are required and checked in that order, while notes may be empty; only the
        // first failing field gets an error and focus.
        if (etTitle.getText().toString().trim().equals("")) {
            etTitle.requestFocus();
            etTitle.setError("Title is required");
        } else if (etWWW.getText().toString().trim().equals("")) {
            etWWW.requestFocus();
            etWWW.setError("Link URL is required");
        } else {

            int loc = spinner_grp.getSelectedItemPosition();

            // The key list is fetched again and indexed by the spinner position, which relies on
            // FolderK returning the same order as the FolderV list the spinner shows.
            List<String> lst_groups = db.FolderK(t_parent);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lst_groups);

            // Folder keys end with "K"; strip it to get the folder id
            String sk = dataAdapter.getItem(loc);
            // Dropping the last character turns a key like "12K" into "12", which parses to folder
            // id 12. With no groups, the selected position is -1 and getItem throws, so at least
            // one group must exist.
            String sf = sk.substring(0, sk.length() - 1);

            if(vmode.equals(c_new)){

                Log.d("UpdateItem I: ", "#### vmode=" + vmode) ;
                // All three text values are trimmed before storing; a result above zero counts as
                // a successful insert.
                long result = db.insertFolderItem(Integer.parseInt(sf), etTitle.getText().toString().trim(), etNotes.getText().toString().trim(), etWWW.getText().toString().trim() );

                if(result > 0) {
                    Toast.makeText(this,"Link Inserted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this,"Link NOT Inserted", Toast.LENGTH_LONG).show();
                }

                // Invoke List Activity
                Intent i = new Intent(getApplicationContext(), LVlinks.class);
                startActivity(i);
            } else {

                Log.d("UpdateItem U: ", "#### vmode=" + vmode + " t_int=" + t_int) ;
                // Rewrites the link loaded in onCreate, including its group if the user picked
                // another one in the spinner.
                boolean upd = db.updateFolderItem(t_int, Integer.parseInt(sf), etTitle.getText().toString().trim(), etNotes.getText().toString().trim(), etWWW.getText().toString().trim() );

                if(upd) {
                    Toast.makeText(this,"Link Updated", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this,"Link NOT Updated", Toast.LENGTH_LONG).show();
                }

                // Invoke List Activity
                Intent i = new Intent(getApplicationContext(), LVlinks.class);
                startActivity(i);

            }
        }
    }

    // Delete function
    public void DeleteItem(View view) {
        // Confirm delete (present dialog if yes delete, no cancel dialog)
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete?");

        /**
         * Yes = delete record
         */
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Deletes the link id loaded in onCreate; only a count of exactly 1 is reported as
                // deleted.
                Integer delete_result = db.deleteFolderItem(t_int);

                dialog.dismiss();
                if(delete_result == 1) {
                    Toast.makeText(getApplicationContext(),"Link Deleted", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(),"Link NOT Deleted", Toast.LENGTH_LONG).show();
                }

                // Invoke List Activity
                Intent i = new Intent(getApplicationContext(), LVlinks.class);
                startActivity(i);

            }
        });

        /**
         * No = cancel dialog
         */
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Do nothing
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    // Open the link in a browser
    public void OpenWWW(View view) {

        // Uses whatever the field holds now, whether or not it has been saved.
        String url = etWWW.getText().toString();

        if (!url.startsWith("http://") && !url.startsWith("https://"))

            url = "http://" + url;

        // ACTION_VIEW on the parsed URI lets the system choose a browser or another app that
        // handles it.
        Intent browse = new Intent( Intent.ACTION_VIEW, Uri.parse(url));
        startActivity( browse );
    }

    /**
     * Handle the ActionBar home button
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes this activity; all other items go to the superclass handler.
        switch(item.getItemId()) { //respond to menu item selection
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
