/*
 * Runs the home screen that lists every trip and starts the other screens. onCreate reads the
 * "Mode" setting and the trips through DroidDatabaseHelper, binds the trips to the list with
 * AdapterTrips, and shows the example button only when there are no trips. A row click copies that
 * row's trip fields into the "MY_PREFS_NAME" preferences, which the trip menu classes also open,
 * and then starts an advanced or basic trip screen. The mode read once in onCreate is shared by
 * the row listener, the action bar handler and addTrip. The default checklist is seeded when its
 * count is zero.
 */
package com.allator.traveller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /**
     * Banner ad view, found and given one ad request in onCreate.
     */
    private AdView mAdView;
    /**
     * Value of the "Mode" setting, assigned only in onCreate. "Advanced" selects the full trip
     * screens and any other value selects the basic ones. A changed setting therefore applies only
     * once this activity is created again, for example through action_home.
     */
    String mode;
    /**
     * Adapter over tripsList using the lv_trips row layout, built once in onCreate.
     */
    AdapterTrips adapterTrips = null;
    ListView listView = null;
    /**
     * Database helper created at the start of onCreate, before any query in this class, and reused
     * by the menu and button handlers.
     */
    DroidDatabaseHelper db = null;
    /**
     * Trips as returned by db.getTrips(); this is the list the adapter displays.
     */
    ArrayList<Trips> tripsList = null;

    private final static int PERMISSIONS_READ_CALENDAR = 100;
    private final static int PERMISSIONS_WRITE_CALENDAR = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Initializes the Mobile Ads SDK before the banner below asks for its first ad.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        db = new DroidDatabaseHelper(this);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Must run before the listener and menu handlers below, since they compare mode with
        // "Advanced".
        mode = db.getSettingVal("Mode");
        Log.d("MainActivity", "#### mode=" + mode);

        tripsList = db.getTrips();
        adapterTrips = new AdapterTrips(this, R.layout.lv_trips, tripsList);
        listView = (ListView)findViewById(R.id.simpleTripView);
        listView.setAdapter(adapterTrips);

        // Decides whether the example button shows. With 0 trips it is VISIBLE; with 3 it is
        // INVISIBLE, which hides it but, unlike GONE, keeps its space in the layout.
        Integer iTrips = db.countTrips();
        Button btExample = (Button) findViewById(R.id.bt_example);
        if (iTrips > 0){
            btExample.setVisibility(View.INVISIBLE);
        } else {
            btExample.setVisibility(View.VISIBLE);
        }

        // Views whose id is icon open their tag as a link. Any other clicked view has its
        // trip fields copied into shared preferences before the next screen opens.
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener(){
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Chosen when the clicked view's id is icon; every other view takes the
                        // preference-copy path below.
                        if (view.getId() == R.id.icon){
                            View parentRow = (View) view.getParent();
                            // The view's tag is cast to String and used as the link; its scheme is
                            // checked just below.
                            String link = (String)view.getTag();
                            // Add a scheme so the photo album link can be opened in a browser
                            if(!(link.startsWith("http://") || link.startsWith("https://")))
                                link = "http://" + link;
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                            startActivity(browserIntent);
                        } else {
                            // Values come from the row's TextViews, so the stored trip is exactly
                            // what the row displays, including the id read as text from tripId.
                            TextView tripNameTV = (TextView) view.findViewById(R.id.tripName);
                            String tripName = tripNameTV.getText().toString();
                            TextView tripIdTV = (TextView) view.findViewById(R.id.tripId);
                            String tripId = tripIdTV.getText().toString();
                            TextView tripStartTV = (TextView) view.findViewById(R.id.tripStart);
                            String tripStart = tripStartTV.getText().toString();
                            TextView tripEndTV = (TextView) view.findViewById(R.id.tripEnd);
                            String tripEnd = tripEndTV.getText().toString();
                            TextView tripStatusTV = (TextView) view.findViewById(R.id.tripStatus);
                            String tripStatus = tripStatusTV.getText().toString();

                            // Each selection writes the five trip keys and resets PackMode to
                            // NOT_PACKED, replacing the values left by any previously selected
                            // trip.
                            SharedPreferences.Editor editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
                            editor.putString("TripId", tripId);
                            editor.putString("TripName", tripName);
                            editor.putString("TripStart", tripStart);
                            editor.putString("TripEnd", tripEnd);
                            editor.putString("TripStatus", tripStatus);
                            editor.putString("PackMode", "NOT_PACKED");
                            // commit() writes synchronously, so the values are stored before the
                            // next screen starts and reads them.
                            editor.commit();

                            // "Advanced" opens menuTrips; any other mode goes straight to
                            // LVbasicItin.
                            if(mode.equals("Advanced")) {
                                Intent window = new Intent(MainActivity.this, menuTrips.class);
                                startActivity(window);
                            } else {
                                Intent window = new Intent(MainActivity.this, LVbasicItin.class);
                                startActivity(window);
                            }
                        }
                    }
                }
        );

        // Seed the default checklist when it is empty
        Integer iChk = db.countChk();
        // Seeds only when the count is exactly zero. Deleting some entries never brings the
        // defaults back; they return only after every entry is gone.
        if (iChk == 0){
            db.insertChk("Airport Parking");
            db.insertChk("Buy Foreign Currency");
            db.insertChk("Inform Banks");
            db.insertChk("Visas");
            db.insertChk("Check Passport Expiry");
            db.insertChk("Vaccinations");
            db.insertChk("Travel Insurance");
            db.insertChk("Power Adapter");
            db.insertChk("Travel Cards");
            db.insertChk("International Drivers Licence");
        }
    }

    /**
     * Shows a long message in a Snackbar that stays until dismissed. The Dismiss action's listener
     * is empty, but a Snackbar still closes when its action is tapped, so the button works.
     */
    public void noAds(View view){
        View mainView = view;
        String text = "Do you hate the Ads at the bottom of every page?." + "\n\n" +
                "If so, there is a NoAds version of The Organized Traveller on the Google Play Store." + "\n\n" +
                "The Google Gods will not allow me to put a link to it here, but i figure anyone that's planning their own trips, rather than using a travel agent, should have no trouble finding it." + "\n\n" +
                "It's called 'The Organized Traveller (No-Ads)'...it took me ages to come up with that!";

        Snackbar snackbar = Snackbar
                .make(mainView, text, Snackbar.LENGTH_INDEFINITE)
                .setAction("Dismiss", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
        View sbView = snackbar.getView();
        // Raises the line limit on the Snackbar's own text view so the whole multi-paragraph
        // message shows instead of being cut short.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setMaxLines(25);

        snackbar.show();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_activity_bar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true for every item, including ids not listed, so no click is passed on to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            // Same branching as addTrip: the "MODE" extra "NEW" goes to form_Trip in advanced mode
            // and to form_basicTrip otherwise.
            case R.id.action_add:
                Log.d("MainActivity", "#### ADD TRIP mode=" + mode);
                if(mode.equals("Advanced")) {
                    Intent window = new Intent(this, form_Trip.class);
                    window.putExtra("MODE", "NEW");
                    startActivity(window);
                } else {
                    Intent window = new Intent(this, form_basicTrip.class);
                    window.putExtra("MODE", "NEW");
                    startActivity(window);
                }
                break;
            case R.id.action_packcat: {
                Intent window = new Intent(this, LVpackcat.class);
                startActivity(window);
                break;
            }
            case R.id.action_saving: {
                Intent window = new Intent(this, LVsaving.class);
                startActivity(window);
                break;
            }
            case R.id.action_paymeth: {
                Intent window = new Intent(this, LVmethods.class);
                startActivity(window);
                break;
            }
            // Starts a new MainActivity on top instead of returning to an existing one. This
            // re-runs onCreate, so mode, the trips and the example button are all read again.
            case R.id.action_home: {
                Intent window = new Intent(this, MainActivity.class);
                startActivity(window);
                break;
            }
            case R.id.action_links: {
                Intent window = new Intent(this, TVlinks.class);
                startActivity(window);
                break;
            }
            case R.id.action_set: {
                Intent window = new Intent(this, LVset.class);
                startActivity(window);
                break;
            }
            // finish() closes this screen, then System.exit(0) ends the whole process.
            case R.id.action_exit: {
                finish();
                System.exit(0);
                break;
            }
            case R.id.action_example: {
                // After the example data is inserted, a new MainActivity starts so its onCreate
                // reloads the list and hides the example button.
                db.insertExampleIndia();
                Intent window = new Intent(this, MainActivity.class);
                startActivity(window);
                break;
            }
            case R.id.action_exampled: {
                // Deletes the example data, then restarts this screen so the list and the example
                // button reflect the new trip count.
                db.deleteExampleIndia();
                Intent window = new Intent(this, MainActivity.class);
                startActivity(window);
                break;
            }
            case R.id.action_bucket: {
                Intent window = new Intent(this, LVbucket.class);
                startActivity(window);
                break;
            }
            case R.id.action_import: {
                Intent window = new Intent(this, Import.class);
                startActivity(window);
                break;
            }
            case R.id.action_export: {
                Intent window = new Intent(this, DBexport.class);
                startActivity(window);
                break;
            }
            case R.id.action_importdb: {
                Intent window = new Intent(this, form_Importdb.class);
                startActivity(window);
                break;
            }
            case R.id.action_email: {
                Intent window = new Intent(this, Feedback.class);
                startActivity(window);
                break;
            }
            case R.id.action_checklist: {
                Intent window = new Intent(this, LVchecklist.class);
                startActivity(window);
                break;
            }
        }
        return true;
    }

    /**
     * Button handler that starts the advanced or basic trip form in "NEW" mode, depending on the
     * mode read in onCreate.
     */
    public void addTrip(View view){
        Log.d("MainActivity", "#### addTrip mode=" + mode);
        if(mode.equals("Advanced")) {
            Intent window = new Intent(this, form_Trip.class);
            window.putExtra("MODE", "NEW");
            startActivity(window);
        } else {
            Intent window = new Intent(this, form_basicTrip.class);
            window.putExtra("MODE", "NEW");
            startActivity(window);
        }
    }

    /**
     * Button counterpart of the action_example menu item: it inserts the example, then restarts
     * this screen to reload the list.
     */
    public void gotoExampleIndia(View view){
        db.insertExampleIndia();
        Intent window = new Intent(this, MainActivity.class);
        startActivity(window);
    }

    public void gotoHowItWorks(View view){
        Intent window = new Intent(this, help.class);
        startActivity(window);
    }

    /**
     * Shows the page help in an indefinite Snackbar. It works the same way as noAds, with a
     * 25-line text limit and a Dismiss action.
     */
    public void gotoHelp(View view){
        View mainView = view;
        String text = "This page lists all of your trips. Just click on the row to see the trip menu" + "\n\n" +
                "You can also click on the photo icon (if you can see it) to take you to your photo album. If " +
                "you can't see it, The URL of your photo album can be entered in the trip details page along with trip " +
                "start and end dates";

        Snackbar snackbar = Snackbar
                .make(mainView, text, Snackbar.LENGTH_INDEFINITE)
                .setAction("Dismiss", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        textView.setMaxLines(25);

        snackbar.show();

    }
}
