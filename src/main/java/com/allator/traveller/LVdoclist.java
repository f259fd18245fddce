/*
 * Shows a trip's document list and lets the user either open a document link or jump to the record
 * the document belongs to. onCreate fills the trip header from the "MY_PREFS_NAME" preferences,
 * parses TripId and binds getDoclist's rows with AdapterDoclist. The item click listener takes one
 * of two paths. If the clicked view has id ddl, its tag is opened as a URL with ACTION_VIEW.
 * Otherwise the row's gotoobj text picks the form type, and its gotoid text is stored under the
 * matching id key before that form starts with MODE "EXISTING" and FROM "DOCLIST". gotoHelp gives
 * usage tips.
 */
package com.allator.traveller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class LVdoclist extends MenuClassTrip {

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvdoclist);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Requests a banner ad for adView using a default AdRequest.
        mAdView.loadAd(adRequest);

        db = new DroidDatabaseHelper(this);

        // Load trip details
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String restoredText = prefs.getString("TripName", null);
        String TripId = prefs.getString("TripId", null);
        String TripStart = prefs.getString("TripStart", null);
        String TripEnd = prefs.getString("TripEnd", null);
        // Null defaults show as empty header text; TripId, however, must be a numeric string, or
        // the parse below throws.
        String TripStatus = prefs.getString("TripStatus", null);
        ((TextView) findViewById(R.id.tripName)).setText(restoredText);
        ((TextView) findViewById(R.id.tripId)).setText(TripId);
        ((TextView) findViewById(R.id.tripStart)).setText(TripStart);
        ((TextView) findViewById(R.id.tripEnd)).setText(TripEnd);
        ((TextView) findViewById(R.id.tripStatus)).setText(TripStatus);

        // Init ArrayList and construct the listview
        Integer tripId = Integer.parseInt(TripId);
        // The rows are loaded only for the parsed trip id and handed to the adapter, which builds
        // each lv_doclist row.
        doclist = db.getDoclist(tripId);
        adapterDoclist = new AdapterDoclist(this, R.layout.lv_doclist, doclist);
        listView = findViewById(R.id.simpleTripView);
        listView.setAdapter(adapterDoclist);

        // When user taps on document list
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // This branch runs only when the view passed in is itself the ddl button. A
                // tap anywhere else on the row goes to the form branch.
                if (row.getId() == R.id.ddl) {
                    Log.d("LVdoclist", "#### Button clicked");
                    View parentRow = (View) row.getParent();
                    // The link travels in the view's tag rather than in a text view, so the tag
                    // must hold a String, or the cast fails.
                    String gotoUrl = (String) row.getTag();
                    Log.d("DOWNLOAD", "#### DOWNLOAD url=" + gotoUrl);
                    String url = gotoUrl;
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://" + url;
                    }
                    // ACTION_VIEW lets the system choose which installed app, such as a browser,
                    // handles the link.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } else {
                    Log.d("LVdoclist", "#### ListView clicked");
                    // gotoid holds the record id and gotoobj the kind of record, both read as text
                    // from the tapped row.
                    String clickedId = ((TextView) row.findViewById(R.id.gotoid)).getText().toString();
                    String clickedObj = ((TextView) row.findViewById(R.id.gotoobj)).getText().toString();
                    Log.d("DOCLIST", "#### OBJ=" + clickedObj + " ID=" + clickedId);

                    // Determine expense type and load the correct form
                    int i = -1;
                    // Maps the kind to 0 to 3. The expense kind is matched here as "EXPENSES", and
                    // text that matches none of the four cases leaves i at -1. In that case no
                    // form opens and the editor is never committed. For example, "ACCOM" with id
                    // "5" stores AccomId "5" and opens form_Accom.
                    switch (clickedObj) {
                        case "TRANSPORT":  i = 0; break;
                        case "ACCOM":  i = 1; break;
                        case "ATTRACTION":  i = 2; break;
                        case "EXPENSES":  i = 3; break;
                    }
                    // Save state of currently selected clickedId and pass to next page
                    SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();

                    switch (i) {
                        case 0:  {
                            // TRANSPORT
                            editor.putString("TransId", clickedId);
                            // The id is committed synchronously before startActivity, so it is
                            // saved when the form is launched.
                            editor.commit();
                            Intent intent = new Intent(LVdoclist.this, form_Transport.class);
                            intent.putExtra("MODE", "EXISTING");
                            // FROM marks the document list as the caller; LVcostdetail opens these
                            // same forms without this extra.
                            intent.putExtra("FROM", "DOCLIST");
                            startActivity(intent);
                            break;
                        }
                        case 1: {
                            // ACCOM
                            editor.putString("AccomId", clickedId);
                            editor.commit();
                            // Same steps as the transport branch, with the AccomId key and
                            // form_Accom.
                            Intent intent = new Intent(LVdoclist.this, form_Accom.class);
                            intent.putExtra("MODE", "EXISTING");
                            intent.putExtra("FROM", "DOCLIST");
                            startActivity(intent);
                            break;
                        }
                        case 2: {
                            // ATTRACTION
                            editor.putString("AttrId", clickedId);
                            editor.commit();
                            Intent intent = new Intent(LVdoclist.this, form_Attr.class);
                            intent.putExtra("MODE", "EXISTING");
                            intent.putExtra("FROM", "DOCLIST");
                            startActivity(intent);
                            break;
                        }
                        case 3: {
                            // EXPENSE
                            editor.putString("ExpId", clickedId);
                            editor.commit();
                            Intent intent = new Intent(LVdoclist.this, form_Expense.class);
                            intent.putExtra("MODE", "EXISTING");
                            intent.putExtra("FROM", "DOCLIST");
                            startActivity(intent);
                            break;
                        }
                    }

                }
            }
        });
    }


    /**
     * These fields stay null until onCreate assigns them.
     */
    AdapterDoclist adapterDoclist = null;
    ListView listView = null;
    DroidDatabaseHelper db = null;
    ArrayList<Doclist> doclist = null;

    /** Called when the user taps the Help button */
    public void gotoHelp(View view) {
        Snackbar mySnackbar = Snackbar.make(view, "Shows the link to saved file and indicates whether a hardcopy has been printed.\n\nTip: Use a cloud repository (such as Dropbox or Google Drive) to hold " +
                "your paperwork, then just copy & paste the link into the app.\n\nIf the document is made available offline, then you\u2019ll still be able to access it on your travels.\n\n", Snackbar.LENGTH_INDEFINITE);

        // An empty listener is enough, because Snackbar hides itself once its action is tapped.
        mySnackbar.setAction("Dismiss", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        View snackbarView = mySnackbar.getView();
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        // The tips run to several paragraphs, so the line limit is raised to 25 to avoid cutting
        // them off.
        textView.setMaxLines(25);

        mySnackbar.show();
    }
}
