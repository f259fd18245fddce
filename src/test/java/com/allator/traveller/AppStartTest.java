/*
 * Starts the app's screens under Robolectric, using the Screens helpers to build the activities
 * and seed the database. It checks the main screen with no trips and with one trip. It then starts
 * every activity the app declares, once a trip is chosen and the preferences its screens read are
 * set.
 */
package com.allator.traveller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsOnAnEmptyDatabaseWithTheExampleButton() {
        // With no trips, the example button is visible and the trip list has no rows.
        MainActivity main = Screens.startMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.bt_example).getVisibility());
        assertEquals(0, ((ListView) main.findViewById(R.id.simpleTripView)).getCount());
    }

    @Test
    public void listsATripOnceOneExists() {
        Screens.db().insertTrip("Lisbon", "2027-03-01", "2027-03-05", "Planned", 2, 800.0, "N", null);
        MainActivity main = Screens.startMain();
        ListView list = main.findViewById(R.id.simpleTripView);
        assertEquals(1, list.getCount());
        // Row 0 is built by calling the adapter directly, so its tripName text can be read without
        // waiting for layout.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Lisbon", ((TextView) row.findViewById(R.id.tripName)).getText().toString());
        // Once a trip exists, the example button is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.bt_example).getVisibility());
    }

    @Test
    public void everyActivityOpensWithAChosenTrip() throws Exception {
        // The example trip supplies the transport, stay and outline rows whose ids are looked up
        // by trip id below.
        Screens.db().insertExampleIndia();
        MainActivity main = Screens.chooseTrip("Example trip to India");
        String trip = main.getSharedPreferences("MY_PREFS_NAME", 0).getString("TripId", null);
        // What the parent screens store before they open a child screen: the attraction lists'
        // city filter, the chosen transport, stay, outline, packing category, setting and payment.
        main.getSharedPreferences("MY_PREFS_NAME", 0).edit()
                .putString("SelCity", "ALL").putString("SelFirst", "Yes")
                .putString("TransId", Screens.one("SELECT _id FROM Transport WHERE c_TripId = ?", trip))
                .putString("AccomId", Screens.one("SELECT _id FROM Accom WHERE c_TripId = ?", trip))
                .putString("OutlineId", Screens.one("SELECT _id FROM Outline WHERE c_TripId = ?", trip))
                .putString("OutdayId", Screens.one("SELECT d._id FROM OutlineDay d JOIN Outline o ON d.c_OutlineId = o._id WHERE o.c_TripId = ?", trip))
                .putString("CategId", String.valueOf(Screens.db().importCateg("Clothes", "Yes")))
                .putString("SettingKey", "Mode").putString("PayType", "ACCOM").commit();
        // Failures are collected rather than thrown, so one run reports every activity that fails
        // to start, each as its name and exception on its own line.
        StringBuilder failed = new StringBuilder();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // GET_ACTIVITIES lists every activity the app declares, so a newly added activity is
        // covered without editing this test.
        ActivityInfo[] activities = pm.getPackageInfo("com.allator.traveller", PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            // form_Outday is only ever opened on an existing day.
            Intent intent = new Intent().setClassName(info.packageName, info.name)
                    .putExtra("MODE", info.name.endsWith(".form_Outday") ? "EXISTING" : "NEW");
            if (info.name.endsWith(".form_Share")) {
                // form_Share receives a plain-text share intent carrying a link, in the form a
                // share target is sent.
                intent.setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://example.org");
            }
            try {
                // setup() drives the activity through create, start and resume until it is
                // visible, so everything in onCreate runs, including the preference parsing that
                // throws on a missing id.
                assertNotNull(Robolectric.buildActivity(Class.forName(info.name).asSubclass(android.app.Activity.class), intent).setup().get());
            } catch (RuntimeException | Error e) {
                e.printStackTrace();
                failed.append(info.name).append(": ").append(e).append('\n');
            }
        }
        // An empty string means every declared activity started.
        assertEquals("", failed.toString());
    }
}
