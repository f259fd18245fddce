/*
 * Builds a screen of expandable link groups from the database. Each folder row from
 * crsFolders("Links") becomes a group named by its c_Folder text, and its children are the
 * c_ItemId strings that crsFolderItems returns for that folder's id. onCreate opens the helper,
 * sets the layout, loads an ad banner, fills expandableListDetail, then hands the titles and map
 * to AdapterLinks. Tapping a child opens its link text in a browser, and gotoLinksEdit starts
 * LVlinks.
 */
package com.allator.traveller;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TVlinks extends MainActivity {
    /**
     * Created in onCreate before any query; every cursor taken from it is closed within the same
     * pass.
     */
    DroidDatabaseHelper db = null;
    ExpandableListView expandableListView;
    ExpandableListAdapter expandableListAdapter;
    List<String> expandableListTitle;
    /**
     * Maps each folder name to its list of child strings; a later folder with the same name
     * replaces the earlier one's list, because put overwrites the key.
     */
    HashMap<String , List<String>> expandableListDetail = new HashMap<>();
    private AdView mAdView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Open Database
        db = new DroidDatabaseHelper(this);

        // The layout must be set before the findViewById calls below, or those lookups find
        // nothing.
        setContentView(R.layout.activity_tvlinks);

        // Ads
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Create the "Links" list view.
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);

        String _sFolder;
        String _sFolderP;
        Integer _iFolderId;
        Integer _iParentId;

        String _lLink;

        List<String> expandableListLinks;

        // Get the Folders.
        Cursor crsFolders = db.crsFolders("Links");
        // Go to the first one from many that came back.
        crsFolders.moveToFirst();

        // For a cursor with no rows, moveToFirst leaves it after the last row, so this loop runs
        // zero times and the screen shows no groups; the inner loop behaves the same for an empty
        // folder.
        while (crsFolders.isAfterLast() == false){
            _iFolderId = crsFolders.getInt(crsFolders.getColumnIndex("c_FolderId"));
            _iParentId = crsFolders.getInt(crsFolders.getColumnIndex("c_ParentId"));
            _sFolder = crsFolders.getString(crsFolders.getColumnIndex("c_Folder"));
            _sFolderP = crsFolders.getString(crsFolders.getColumnIndex("c_FolderP"));

            // Set up the FolderItems as the detail.
            expandableListLinks = new ArrayList<String>();
            // Get the FolderItems.
            Cursor crsFolderItems = db.crsFolderItems(_iFolderId);
            // Go to the first one from many that came back.
            crsFolderItems.moveToFirst();

            while (crsFolderItems.isAfterLast() == false){
                _lLink = crsFolderItems.getString(crsFolderItems.getColumnIndex("c_ItemId"));
                expandableListLinks.add(_lLink);
                crsFolderItems.moveToNext();
            }
            // Closed once per folder, before the next folder's query opens a fresh cursor.
            crsFolderItems.close();

            // Add FolderItems to detail.
            expandableListDetail.put(_sFolder, expandableListLinks);

            crsFolders.moveToNext();
        }

        crsFolders.close();

        // Group order follows the HashMap's key iteration, not the order in which the cursor
        // returned the folders.
        expandableListTitle = new ArrayList<String>(expandableListDetail.keySet());
        expandableListAdapter = new AdapterLinks(this, expandableListTitle, expandableListDetail);
        expandableListView.setAdapter(expandableListAdapter);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // groupPosition indexes expandableListTitle, the list given to the adapter, so the
                // toast names the group the user touched.
                Toast.makeText(getApplicationContext(), expandableListTitle.get(groupPosition) + " list expanded.", Toast.LENGTH_SHORT).show();
            }
        });

        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                Toast.makeText(getApplicationContext(), expandableListTitle.get(groupPosition) + " list collapsed.", Toast.LENGTH_SHORT).show();

            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Get the link.
                String lLink = ((TextView)v.findViewById(R.id.link)).getText().toString();

                // If the link doesn't start with http:// or https://, prefix it.
                if (!lLink.startsWith("http://") && !lLink.startsWith("https://"))
                    lLink = "http://" + lLink;

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(lLink));
                startActivity(browserIntent);

                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });

    }

    /**
     * Only the home item is handled here, closing this screen; any other item falls through to
     * MainActivity's handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();   // Close this activity as if it had called onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts LVlinks on top of this screen without finishing it; the view argument is not read.
     */
    public void gotoLinksEdit(View v){
        // Open the Edit Links Activity screen.
        Intent intent = new Intent(TVlinks.this, LVlinks.class);
        startActivity(intent);

    }

}
