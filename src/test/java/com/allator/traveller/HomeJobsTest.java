/*
 * Exercises the home screen and the settings screens under Robolectric, with Advanced mode as the
 * seeded setting. It covers the trip list and its row colours, what a row tap stores in shared
 * preferences, the photo link, the example trip, the add paths, the help buttons and the settings
 * form. Most tests insert trips through the database helper before starting MainActivity, so
 * assertions read what the screen loads when it starts. The private helpers read back rows,
 * setting values and snackbar text by walking the views. Screens.next takes the activity a screen
 * started last.
 */
package com.allator.traveller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Home and app-wide jobs, each started from MainActivity the way a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * The name under which the example trip is stored and listed.
     */
    private static final String INDIA = "Example trip to India";

    // Every trip is listed, earliest first, with its name, dates and status.
    @Test
    public void tripListShowsEveryTripWithItsDatesAndStatus() {
        Screens.db().insertTrip("Lisbon", "2027-03-01", "2027-03-05", "Planned", 2, 800.0, "N", null);
        // This trip is inserted second but starts earlier, and it is listed first. The list is
        // ordered by start date, not by insertion order.
        Screens.db().insertTrip("Oslo", "2026-01-10", "2026-01-12", "Completed", 2, 900.0, "N", null);
        MainActivity main = Screens.startMain();
        ListView list = main.findViewById(R.id.simpleTripView);
        assertEquals(2, list.getCount());
        // Both dates are shown with their weekday in front.
        assertEquals("Oslo|Sat 2026-01-10|Mon 2026-01-12|Completed", rowText(Screens.shownRow(list, 0)));
        assertEquals("Lisbon|Mon 2027-03-01|Fri 2027-03-05|Planned", rowText(Screens.shownRow(list, 1)));
        // The example button is hidden once any trip is stored.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.bt_example).getVisibility());
    }

    // A row's colour tells the status, and a Planned trip under way is bright green.
    @Test
    public void rowColourFollowsStatusAndWhetherThePlannedTripIsUnderway() {
        // Trace: Underway runs from yesterday to today, so it is under way and bright green.
        // Tomorrow and Coming are Planned but not yet started, so they are plain green. Cancelled
        // is pink and Future is yellow. Start dates rise with each insert, so row i lines up with
        // colours[i].
        Screens.db().insertTrip("Underway", day(-1), day(0), "Planned", 1, 1.0, "N", null);
        Screens.db().insertTrip("Tomorrow", day(1), day(3), "Planned", 1, 1.0, "N", null);
        Screens.db().insertTrip("Coming", day(10), day(12), "Planned", 1, 1.0, "N", null);
        Screens.db().insertTrip("Dropped", day(20), day(22), "Cancelled", 1, 1.0, "N", null);
        Screens.db().insertTrip("Maybe", day(30), day(32), "Future", 1, 1.0, "N", null);
        ListView list = Screens.startMain().findViewById(R.id.simpleTripView);
        int[] colours = { R.color.myBrightGreen, R.color.myGreen, R.color.myGreen, R.color.myPink, R.color.myYellow };
        for (int i = 0; i < colours.length; i++) {
            // The row's own text is the assertion message, so a failure shows which trip had the
            // wrong colour.
            assertEquals(rowText(Screens.shownRow(list, i)), ContextCompat.getColor(list.getContext(), colours[i]),
                    ((ColorDrawable) Screens.shownRow(list, i).getBackground()).getColor());
        }
    }

    // A row tap stores the trip and opens the trip menu in Advanced mode.
    @Test
    public void rowTapStoresTheTripAndOpensTheTripMenu() {
        Screens.db().insertExampleIndia();
        MainActivity main = Screens.chooseTrip(INDIA);
        // The preference file is read in mode 0 (MODE_PRIVATE), the same store the row tap wrote
        // to.
        SharedPreferences prefs = main.getSharedPreferences("MY_PREFS_NAME", 0);
        assertEquals(String.valueOf(Screens.db().getTripIDname(INDIA)), prefs.getString("TripId", null));
        assertEquals(INDIA, prefs.getString("TripName", null));
        // TripStart is stored with its weekday prefix, in the same form the home list shows.
        assertEquals("Fri 2018-04-20", prefs.getString("TripStart", null));
        assertEquals("Planned", prefs.getString("TripStatus", null));
        // A chosen trip starts out with its packing state set to NOT_PACKED.
        assertEquals("NOT_PACKED", prefs.getString("PackMode", null));
        // In Advanced mode the tap leads to the trip menu.
        Screens.next(main, menuTrips.class);
    }

    // Branches under jobs 2 and 5: in Basic mode the row opens the basic itinerary and both add paths
    // open the basic trip form.
    @Test
    public void basicModeOpensTheBasicScreens() {
        Screens.db().insertExampleIndia();
        // Mode is written straight into the database here, so this test does not depend on the
        // settings form.
        Screens.db().updateSetting("Mode", "Basic", "Mode: Basic or Advanced");
        // In Basic mode the same row tap starts the basic itinerary instead of the trip menu.
        Screens.next(Screens.chooseTrip(INDIA), LVbasicItin.class);
        MainActivity main = Screens.startMain();
        Screens.clickText(main, "Add Trip");
        assertEquals("NEW", Screens.next(main, form_basicTrip.class).getIntent().getStringExtra("MODE"));
        Screens.menu(main, R.id.action_add);
        // The add menu item leads to the same basic form as the Add Trip button, again marked NEW.
        assertEquals("NEW", Screens.next(main, form_basicTrip.class).getIntent().getStringExtra("MODE"));
    }

    // The row's photo icon opens the album in a browser, "http://" added when there is no scheme.
    @Test
    public void photoIconOpensTheAlbumInABrowser() {
        Screens.db().insertTrip("Rome", "2027-05-01", "2027-05-09", "Planned", 5, 1200.0, "N", "photos.example/rome");
        MainActivity main = Screens.startMain();
        // shownRow reads row 0, the only trip stored.
        View icon = Screens.shownRow(main.findViewById(R.id.simpleTripView), 0).findViewById(R.id.icon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://photos.example/rome", browser.getDataString());
    }

    // A link with a scheme is kept as it is; a trip without a link shows no icon.
    @Test
    public void photoIconKeepsAGivenSchemeAndIsHiddenWithoutALink() {
        Screens.db().insertTrip("Rome", "2027-05-01", "2027-05-09", "Planned", 5, 1200.0, "N", "https://photos.example/rome");
        // An empty link and a null link are both stored, to check that each of them hides the
        // icon.
        Screens.db().insertTrip("Paris", "2027-06-01", "2027-06-09", "Planned", 5, 1200.0, "N", "");
        Screens.db().insertTrip("Oslo", "2027-07-01", "2027-07-09", "Planned", 5, 1200.0, "N", null);
        MainActivity main = Screens.startMain();
        ListView list = main.findViewById(R.id.simpleTripView);
        // Rows follow start-date order, so row 0 is the trip with a full link and rows 1 and 2 are
        // the two without one.
        Screens.shownRow(list, 0).findViewById(R.id.icon).performClick();
        assertEquals("https://photos.example/rome", shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals(View.INVISIBLE, Screens.shownRow(list, 1).findViewById(R.id.icon).getVisibility());
        assertEquals(View.INVISIBLE, Screens.shownRow(list, 2).findViewById(R.id.icon).getVisibility());
    }

    // The example button and menu item insert the example trip (once), the delete item removes it,
    // and each new home screen lists the result.
    @Test
    public void exampleTripIsAddedAndDeletedFromTheHomeScreen() {
        MainActivity main = Screens.startMain();
        Screens.click(main, R.id.bt_example);
        // Each example action starts a new MainActivity, which reloads the list from the database.
        main = Screens.next(main, MainActivity.class);
        assertEquals(INDIA, names(main));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.bt_example).getVisibility());
        Screens.menu(main, R.id.action_example);
        // Running the insert a second time, with the example already stored, still leaves a single
        // example trip.
        main = Screens.next(main, MainActivity.class);
        assertEquals(INDIA, names(main));
        Screens.menu(main, R.id.action_exampled);
        main = Screens.next(main, MainActivity.class);
        assertEquals("", names(main));
        // Once the list is empty again, the example button comes back.
        assertEquals(View.VISIBLE, main.findViewById(R.id.bt_example).getVisibility());
    }

    // The Add Trip button and the add menu item open an empty trip form in Advanced mode.
    @Test
    public void addTripOpensANewTripForm() {
        MainActivity main = Screens.startMain();
        Screens.clickText(main, "Add Trip");
        form_Trip form = Screens.next(main, form_Trip.class);
        assertEquals("NEW", form.getIntent().getStringExtra("MODE"));
        assertEquals("", ((EditText) form.findViewById(R.id.etName)).getText().toString());
        // A new trip form fills the start date with today, in yyyy-MM-dd form.
        assertEquals(day(0), ((EditText) form.findViewById(R.id.etStart)).getText().toString());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.bt_del).getVisibility());
        Screens.menu(main, R.id.action_add);
        // The add menu item leads to the same advanced form, also marked NEW.
        assertEquals("NEW", Screens.next(main, form_Trip.class).getIntent().getStringExtra("MODE"));
    }

    // How it works opens the help screen; Help and No Ads show their messages.
    @Test
    public void helpButtonsShowTheHelp() {
        MainActivity main = Screens.startMain();
        Screens.clickText(main, "How it works");
        help screen = Screens.next(main, help.class);
        // Only the opening words of the help text are checked, so the rest of the text can change
        // freely.
        assertTrue(((TextView) screen.findViewById(R.id.help)).getText().toString().startsWith("Welcome to The Organized Traveller!"));
        Screens.clickText(main, "Help");
        // Help and No Ads show a snackbar on the home screen itself rather than starting a screen.
        assertTrue(snackbarText(main).startsWith("This page lists all of your trips."));
        Screens.clickText(main, "No Ads");
        assertTrue(snackbarText(main).startsWith("Do you hate the Ads"));
    }

    // Settings lists the values; switching Mode to Basic is saved, listed, and a new home screen follows it.
    @Test
    public void modeSettingSwitchesTheHomeScreenToBasic() {
        // menuSet returns the same MainActivity, so Screens.next can read the settings screen it
        // started.
        LVset list = Screens.next(menuSet(Screens.startMain()), LVset.class);
        assertEquals("Advanced", setting(list, "Mode"));
        form_Set form = openSetting(list, "Mode");
        // The Mode setting shows its own toggle, which is hidden for the other settings.
        assertEquals(View.VISIBLE, form.findViewById(R.id.mode_toggle).getVisibility());
        Screens.click(form, R.id.mode_toggle);
        Screens.click(form, R.id.bt_save);
        assertEquals("Setting Updated", ShadowToast.getTextOfLatestToast());
        // Saving returns to a new settings list, which shows the stored value.
        assertEquals("Basic", setting(Screens.next(form, LVset.class), "Mode"));
        MainActivity main = Screens.startMain();
        Screens.clickText(main, "Add Trip");
        // A home screen started after the change takes the new mode: Add Trip now leads to the
        // basic form.
        Screens.next(main, form_basicTrip.class);
    }

    // Each setting shows only its own control; day counts take numbers, Yes/No toggles.
    @Test
    public void daySettingsTakeNumbersAndYesNoSettingsToggle() {
        LVset list = Screens.next(menuSet(Screens.startMain()), LVset.class);
        form_Set form = openSetting(list, "PackDays");
        // PackDays shows its seeded value of 7 in the number field, and both toggles stay hidden.
        assertEquals("7", ((EditText) form.findViewById(R.id.etNum)).getText().toString());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.bool_toggle).getVisibility());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.mode_toggle).getVisibility());
        ((EditText) form.findViewById(R.id.etNum)).setText("14");
        Screens.click(form, R.id.bt_save);
        list = Screens.next(form, LVset.class);
        assertEquals("14", setting(list, "PackDays"));
        form = openSetting(list, "DocToDo");
        assertEquals(View.VISIBLE, form.findViewById(R.id.bool_toggle).getVisibility());
        assertEquals(View.INVISIBLE, form.findViewById(R.id.etNum).getVisibility());
        Screens.click(form, R.id.bool_toggle);
        Screens.click(form, R.id.bt_save);
        list = Screens.next(form, LVset.class);
        // Tapping the toggle once flips the seeded Yes to No.
        assertEquals("No", setting(list, "DocToDo"));
        // DocDays still holds its value, so saving one setting leaves the others unchanged.
        assertEquals("7", setting(list, "DocDays"));
    }

    /**
     * Taps Settings in the menu and hands back the same activity, so the call can sit inside
     * Screens.next.
     */
    private static Activity menuSet(MainActivity main) {
        Screens.menu(main, R.id.action_set);
        return main;
    }

    /** Taps the LVset row for the key and opens form_Set. */
    private static form_Set openSetting(LVset screen, String key) {
        ListView list = screen.findViewById(R.id.simpleTripView);
        for (int i = 0; i < list.getCount(); i++) {
            // Each row's tvKey text is compared with the key, and the first row that matches is
            // tapped.
            if (key.equals(((TextView) Screens.shownRow(list, i).findViewById(R.id.tvKey)).getText().toString())) {
                Screens.clickRow(list, i);
                return Screens.next(screen, form_Set.class);
            }
        }
        // Fails the test when no row carries this key.
        throw new AssertionError("setting not listed: " + key);
    }

    /** The setting LVset shows on the key's row. */
    private static String setting(LVset screen, String key) {
        // Same row search as openSetting, but the row's tvSetting text is returned and nothing is
        // tapped.
        ListView list = screen.findViewById(R.id.simpleTripView);
        for (int i = 0; i < list.getCount(); i++) {
            View row = Screens.shownRow(list, i);
            if (key.equals(((TextView) row.findViewById(R.id.tvKey)).getText().toString())) {
                return ((TextView) row.findViewById(R.id.tvSetting)).getText().toString();
            }
        }
        throw new AssertionError("setting not listed: " + key);
    }

    private static String rowText(View row) {
        // Joins name, start, end and status with "|", in the order the expected strings use.
        return ((TextView) row.findViewById(R.id.tripName)).getText() + "|" + ((TextView) row.findViewById(R.id.tripStart)).getText()
                + "|" + ((TextView) row.findViewById(R.id.tripEnd)).getText() + "|" + ((TextView) row.findViewById(R.id.tripStatus)).getText();
    }

    private static String names(MainActivity main) {
        ListView list = main.findViewById(R.id.simpleTripView);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            // The names are joined with commas, and the result is empty when no trips are listed.
            names.append(i > 0 ? "," : "").append(((TextView) Screens.shownRow(list, i).findViewById(R.id.tripName)).getText());
        }
        return names.toString();
    }

    private static String snackbarText(Activity activity) {
        // The looper is idled first so the snackbar view has been added before the view tree is
        // searched.
        ShadowLooper.idleMainLooper();
        // The search starts at the window's decor view, since the snackbar is not part of the
        // activity's content layout.
        View found = find(activity.getWindow().getDecorView(), R.id.snackbar_text);
        assertNotNull("no snackbar", found);
        return ((TextView) found).getText().toString();
    }

    /** The last view with this id under view. */
    private static View find(View view, int id) {
        View found = null;
        // The tree is searched depth first in child order, and each later match replaces the one
        // before. The result is the last match in tree order, or null when no view has the id.
        if (view.getId() == id) {
            found = view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = find(((ViewGroup) view).getChildAt(i), id);
                found = child != null ? child : found;
            }
        }
        return found;
    }

    private static String day(int offset) {
        // The date is taken from the default calendar, in the device's time zone.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        // The yyyy-MM-dd format matches the trip dates passed to insertTrip. For example, day(-1)
        // gives yesterday and day(0) gives today.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
