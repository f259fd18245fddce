/*
 * Takes text shared from another app through ACTION_SEND and files it in the local trip database
 * as a link, transport, hotel, attraction, expense or note. handleSendText puts the text in an
 * editable field and fills three spinners (object kind, trip, city) from fixed values and
 * DroidDatabaseHelper. Its listeners copy each selection into sObj, sTrip and sCity. UpdateShare
 * reads those fields, so it relies on handleSendText having run first. UpdateShare validates the
 * choices, inserts one record, writes the trip and new record id to the "MY_PREFS_NAME"
 * preferences, then opens the matching editor screen and finishes.
 */
package com.allator.traveller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class form_Share extends AppCompatActivity {
    private Spinner spinner_trip;
    private Spinner spinner_city;
    private Spinner spinner_obj;
    EditText  etShare;
    /**
     * sObj, sTrip and sCity hold the current spinner selections and are set only by the listeners.
     * vText and vLink receive the shared text, split by whether it looks like a URL.
     */
    String    etObj, etTrip, sTrip, sObj, sCity, vText, vCity, sub, vTripS, vLink;
    /**
     * vTrip is the numeric trip id parsed from the selected trip key. accId is the existing
     * accommodation id found for a hotel share, and stays 0 or less when none exists.
     */
    int       vTrip, vTripI, accId;
    DroidDatabaseHelper db = null;
    /**
     * Row id returned by whichever insert ran. A value above zero is treated as a successful
     * insert.
     */
    Long      lObj;
    private AdView mAdView;

    /**
     * The leading empty entry makes position 0 an empty choice, which UpdateShare treats as not
     * chosen. The other entries must match the case labels in both switches in UpdateShare. "Note"
     * has no case of its own and reaches the default branch.
     */
    private static final String[] sp_obj={"","Transport", "Hotel", "Attraction", "Expense", "Note", "Link"};

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_form_share);

        // One helper instance serves both the spinner lists and the inserts in UpdateShare.
        db = new DroidDatabaseHelper(this);

        // Inflate the mAdView from the layout..
        mAdView = findViewById(R.id.adView);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        Log.d("form_Share", "#### onCreate");

        // Routing depends on both the action and the MIME type. A null type, or any action other
        // than the two send actions, skips every handler.
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                handleSendText(intent); // Handle text being sent
            } else if (type.startsWith("image/")) {
                handleSendImage(intent); // Handle single image being sent
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                handleSendMultipleImages(intent); // Handle multiple images being sent
            }
        }
    }

    /**
     * Builds the whole form from the shared text and registers the spinner listeners. If the extra
     * text is missing it returns before any view or listener is set up.
     */
    void handleSendText(Intent intent) {

        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (sharedText == null) {
            return;
        }

        if (sharedText != null) {
            Log.d("form_Share", "#### onCreate sharedText="+sharedText);
            etShare = findViewById(R.id.etShare);
            etShare.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            etShare.setText(sharedText);
            etShare.getBackground().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);

            // The object spinner is backed by the fixed sp_obj array, so its positions line up
            // with those entries.
            spinner_obj = findViewById(R.id.object_spn);
            ArrayAdapter<String> adapterObj = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, sp_obj);

            adapterObj.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_obj.setAdapter(adapterObj);
            spinner_obj.getBackground().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);

            spinner_trip = findViewById(R.id.trip_spn);
            // Trip names and trip keys come back as two separate lists that are matched by
            // position. UpdateShare reads the key at the trip spinner's selected position, so both
            // lists must keep the same order and length.
            List <String> tripNames = db.listTripV(); // Values
            List <String> tripKeys = db.listTripK(); // Keys
            ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, tripNames);
            ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, tripKeys);

            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_trip.setAdapter(adapter1);
            if (vTripI > 0) {
                // Keys have the form of a number followed by "K". For example, trip 12 is looked
                // up as "12K" in the key adapter to find its position.
                vTripS = Integer.toString(vTripI)+"K";
                int spinnerPosition = adapter2.getPosition(vTripS);
                spinner_trip.setSelection(spinnerPosition);
            }
            spinner_trip.getBackground().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);

            spinner_city = findViewById(R.id.city_spn);
            List<String> cities = db.listCity();

            final ArrayAdapter<String> adapterS = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, cities);
            adapterS.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_city.setAdapter(adapterS);
            spinner_city.getBackground().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);

            // Touching the background layout hides the soft keyboard. Returning true consumes the
            // touch.
            View myLayout = findViewById(R.id.lShare);
            myLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch (View v, MotionEvent event) {
                    Util.hideKeyboard(form_Share.this);
                    return true;
                }
            });
        }

        // Spinners report their initial position once laid out, so sTrip, sObj and sCity get a
        // value even if the user never changes a spinner.
        spinner_trip.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                sTrip = (String) parent.getItemAtPosition(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinner_obj.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                sObj = (String) parent.getItemAtPosition(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                sCity = (String) parent.getItemAtPosition(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    void handleSendImage(Intent intent) {
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    void handleSendMultipleImages(Intent intent) {
        intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }

    /**
     * Validates in a fixed order: object first, then trip, then city. Trip and city are not
     * required for a Link. Only one of the trip or city errors is shown at a time, because city is
     * checked only after trip passes. Flagging the object does not by itself stop the insert path.
     */
    public void UpdateShare(View view) {
        int spnP1 = spinner_trip.getSelectedItemPosition();
        int spnP2 = spinner_obj.getSelectedItemPosition();
        int spnP3 = spinner_city.getSelectedItemPosition();

        if (sObj.toString().trim().equals("")) {
            TextView tv = (TextView) spinner_obj.getSelectedView();
            // The selected view is made focusable in touch mode just long enough to take focus, so
            // the error is shown on it. Focusability is then restored. An empty error string shows
            // only the error icon.
            tv.setFocusableInTouchMode(true);
            tv.requestFocus();
            tv.setFocusableInTouchMode(false);
            tv.setError("");
        }
        if (sTrip.toString().trim().equals("") && !sObj.toString().trim().equals("Link")) {
            TextView tv = (TextView) spinner_trip.getSelectedView();
            tv.setFocusableInTouchMode(true);
            tv.requestFocus();
            tv.setFocusableInTouchMode(false);
            tv.setError("");
        }
        else if (sCity.toString().trim().equals("") && !sObj.toString().trim().equals("Link")) {
            TextView tv = (TextView) spinner_city.getSelectedView();
            tv.setFocusableInTouchMode(true);
            tv.requestFocus();
            tv.setFocusableInTouchMode(false);
            tv.setError("");
        }
        else {
            // A fresh key adapter is built so the trip spinner position can be mapped back to its
            // key.
            List<String> tripKeys = db.listTripK(); // Keys
            ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, tripKeys);
            // At position 0 vTrip is not changed from its current value. Otherwise the trailing
            // "K" is dropped and the rest is parsed, for example "7K" becomes 7.
            if (spnP1 > 0) {
                String item = (String)adapter2.getItem(spnP1);
                vTrip = Integer.parseInt(item.substring(0, item.length() - 1));
            }
            int stop = Math.min(etShare.getText().toString().length(), 4);
            sub = etShare.getText().toString().substring(0, stop);
            if (sub.equals("http") || sub.equals("www.")) {
                vText = "";
                vLink = etShare.getText().toString();
            } else {
                vText = etShare.getText().toString();
                vLink = "";
            }
            Log.d("UpdateShare: ", "#### sTrip=" + sTrip + " sObj=" + sObj + " vTrip=" + vTrip + " sCity=" + sCity);
                // Each object kind calls its own insert, and every kind except Link is attached to
                // vTrip. Any value not matched here, including "Note", inserts a to-do record.
                switch (sObj) {
                    case "Link":
                        // Links go to a folder item with 0 as its first argument and no trip. They
                        // store the link, or the plain text when no link was detected.
                        lObj = db.insertFolderItem (0, "", "", vLink.isEmpty() ? vText : vLink);
                        break;
                    case "Transport":
                        lObj = db.insertTransport (vTrip, null, null, null, 0, 0.0, "Y", "N", null, sCity, vLink, "", "N", null, null, null, vText, null, "N");
                        break;
                    case "Hotel":
                        // A hotel share first looks for accommodation already recorded for this
                        // trip and city. If one exists, the text is added as an option under it.
                        // Otherwise a new accommodation record is created.
                        accId = db.getAccomID (vTrip, sCity);
                        Log.d("UpdateShare", "#### accId=" + accId);
                        if (accId > 0) {
                            lObj = db.insertAccomOption (accId, null, 0, vText, null, null, 0.0, null, "N");
                        } else {
                            lObj = db.insertAccom (vTrip, sCity, null, null, null, null, null, "Y", "N", vLink, "", 0, "N", "N", null, null, vText, null);
                        }
                        break;
                    case "Attraction":
                        lObj = db.insertAttr (vTrip, sCity, vText, null, null, null, null, 0.0, "Y", "N", "N", null, "", 0, vLink, "", "N", "", 0, null);
                        break;
                    case "Expense":
                        lObj = db.insertExp (vTrip, null, vText, null, null, 0.0, 0, "Y", null, vLink, "", "N", null, null, null);
                        break;
                    default:
                        lObj = db.insertToDo (vTrip, null, null, "Y", "N", null, vLink, "", vText);
                        break;
                }
            if (lObj > 0) {
                Toast.makeText(this, sObj + " Inserted", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, sObj + " NOT Inserted", Toast.LENGTH_LONG).show();
            }
            // We need an Editor object to make preference changes.
            SharedPreferences sharedPreferences = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("TripId", String.valueOf(vTrip));
            editor.putString("TripName", db.getTripName (vTrip));
            editor.putString("TripStart", db.getTripStart (vTrip));
            editor.putString("TripEnd", db.getTripEnd (vTrip));
            editor.putString("TripStatus", db.getTripStatus (vTrip));
            editor.putString("PackMode", "NOT_PACKED");
            // Mirrors the insert switch. Each branch stores the new id under its own key and
            // commits before starting the editor, so the id is written when the next screen reads
            // it. Each branch passes MODE EXISTING and FROM SHARE, then finishes so this form
            // leaves the back stack.
            switch (sObj) {
                case "Link":
                    editor.putString("ItemId", lObj.toString());
                    editor.commit();
                    Intent myIntentI = new Intent(form_Share.this, form_LinkItem.class);
                    myIntentI.putExtra("MODE", "EXISTING");
                    myIntentI.putExtra("FROM", "SHARE");
                    startActivity(myIntentI);
                    finish();
                    break;
                case "Transport":
                    editor.putString("TransId", lObj.toString());
                    editor.commit();
                    Intent myIntent3 = new Intent(form_Share.this, form_Transport.class);
                    myIntent3.putExtra("MODE", "EXISTING");
                    myIntent3.putExtra("FROM", "SHARE");
                    startActivity(myIntent3);
                    finish();
                    break;
                case "Hotel":
                    // When the share was added as an option under an existing accommodation, that
                    // accommodation's id is opened rather than the option's row id.
                    if (accId > 0) {
                        editor.putString("AccomId", String.valueOf(accId));
                        editor.commit();
                        Intent myIntent1 = new Intent(form_Share.this, form_Accom.class);
                        myIntent1.putExtra("MODE", "EXISTING");
                        myIntent1.putExtra("FROM", "SHARE");
                        startActivity(myIntent1);
                        finish();
                    } else {
                        editor.putString("AccomId", lObj.toString());
                        editor.commit();
                        Intent myIntent2 = new Intent(form_Share.this, form_Accom.class);
                        myIntent2.putExtra("MODE", "EXISTING");
                        myIntent2.putExtra("FROM", "SHARE");
                        startActivity(myIntent2);
                        finish();
                    }
                    break;
                case "Attraction":
                    editor.putString("AttrId", lObj.toString());
                    editor.commit();
                    Intent myIntent4 = new Intent(form_Share.this, form_Attr.class);
                    myIntent4.putExtra("MODE", "EXISTING");
                    myIntent4.putExtra("FROM", "SHARE");
                    startActivity(myIntent4);
                    finish();
                    break;
                case "Expense":
                    editor.putString("ExpId", lObj.toString());
                    editor.commit();
                    Intent myIntent5 = new Intent(form_Share.this, form_Expense.class);
                    myIntent5.putExtra("MODE", "EXISTING");
                    myIntent5.putExtra("FROM", "SHARE");
                    startActivity(myIntent5);
                    finish();
                    break;
                default:
                    editor.putString("NoteId", lObj.toString());
                    editor.commit();
                    Intent myIntent = new Intent(form_Share.this, form_Note.class);
                    myIntent.putExtra("MODE", "EXISTING");
                    myIntent.putExtra("FROM", "SHARE");
                    startActivity(myIntent);
                    finish();
                    break;
            }
        }
    }

    /**
     * Shows help text until the user taps Dismiss. Tapping the action closes the Snackbar, so the
     * click listener needs no body. Raising the max lines keeps the long message from being cut
     * off.
     */
    public void gotoHelp(View view) {
        Snackbar snackbar = Snackbar.make(view, "Items (such as links, notes etc) can be added to the app from the Share menu of your device.", Snackbar.LENGTH_INDEFINITE)
                .setAction("Dismiss", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(25);
        snackbar.show();
    }

    /**
     * Same pattern as gotoHelp, explaining what the city ('In') choice fills for each object kind.
     */
    public void gotoHelpC(View view) {
        Snackbar snackbar = Snackbar.make(view, "'In' will populate the City for Hotel & Attraction or Description for Transport.", Snackbar.LENGTH_INDEFINITE)
                .setAction("Dismiss", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(25);
        snackbar.show();
    }

    /**
     * Same pattern, explaining why only links skip the trip requirement, which matches the Link
     * exemption in UpdateShare.
     */
    public void gotoHelpO(View view) {
        Snackbar snackbar = Snackbar.make(view, "Links do not require a trip as they are added to MyLinks. Other objects require a trip.", Snackbar.LENGTH_INDEFINITE)
                .setAction("Dismiss", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(25);
        snackbar.show();
    }

    /**
     * Same pattern, explaining where links and other objects are stored after sharing.
     */
    public void gotoHelpT(View view) {
        Snackbar snackbar = Snackbar.make(view, "Links get added to MyLinks. Other objects get added to the chosen trip.", Snackbar.LENGTH_INDEFINITE)
                .setAction("Dismiss", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(25);
        snackbar.show();
    }
}
