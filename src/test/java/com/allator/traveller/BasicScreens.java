package com.allator.traveller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Test helper for the basic-mode screens: drives them as a user does after choosing Basic mode. */
final class BasicScreens {

    private BasicScreens() {
    }

    /** Settings → Mode row → toggle to Basic → Save, as a user switches the app to basic mode. */
    static void switchToBasic() {
        MainActivity main = Screens.startMain();
        Screens.menu(main, R.id.action_set);
        LVset settings = open(main, LVset.class);
        ListView list = settings.findViewById(R.id.simpleTripView);
        Screens.clickRow(list, position(list, "Mode"));
        form_Set form = open(settings, form_Set.class);
        Screens.click(form, R.id.mode_toggle);
        Screens.click(form, R.id.bt_save);
        open(form, LVset.class);
    }

    /** Opens what {@code from} started last and lets its spinners report their selection. */
    static <T extends Activity> T open(Activity from, Class<T> expected) {
        T activity = Screens.next(from, expected);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Taps the button showing this label (its android:onClick). */
    static void tap(Activity activity, String label) {
        Button button = find(activity.getWindow().getDecorView(), label);
        assertNotNull("no button " + label + " in " + activity.getClass().getSimpleName(), button);
        button.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Chooses this entry in the form's type spinner. */
    static void type(Activity activity, String value) {
        Spinner spinner = activity.findViewById(R.id.type_spn);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (value.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no type " + value);
    }

    /** Answers Yes to the latest confirmation dialog. */
    static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Adds a trip through MainActivity's Add Trip form and opens it from a new MainActivity. */
    static LVbasicItin newTrip(String name, String start, String end, String photos) {
        MainActivity main = Screens.startMain();
        tap(main, "Add Trip");
        form_basicTrip form = open(main, form_basicTrip.class);
        fill(form, R.id.etName, name);
        fill(form, R.id.etStart, start);
        fill(form, R.id.etEnd, end);
        fill(form, R.id.etwww, photos);
        tap(form, "Save");
        MainActivity home = open(form, MainActivity.class);
        ListView trips = home.findViewById(R.id.simpleTripView);
        Screens.clickRow(trips, position(trips, name));
        return open(home, LVbasicItin.class);
    }

    /** Itinerary → Transport → Add Transport → form → Save; returns the transport list it opens. */
    static LVbasicTransport addLeg(LVbasicItin itin, String type, String desc, String date, String time) {
        tap(itin, "Transport");
        LVbasicTransport list = open(itin, LVbasicTransport.class);
        tap(list, "Add Transport");
        form_basicTransport form = open(list, form_basicTransport.class);
        assertEquals(View.INVISIBLE, form.findViewById(R.id.bt_del).getVisibility());
        type(form, type);
        fill(form, R.id.etDesc, desc);
        fill(form, R.id.etFrom, "Rome");
        fill(form, R.id.etTo, "Milan");
        fill(form, R.id.etfDate, date);
        fill(form, R.id.etfTime, time);
        fill(form, R.id.ettDate, date);
        fill(form, R.id.ettTime, "12:00");
        tap(form, "Save");
        return open(form, LVbasicTransport.class);
    }

    /** Itinerary → Hotels → Add Accommodation → form → Save; returns the list it opens. */
    static LVbasicAccom addStay(LVbasicItin itin, String name, String city, String from, String to) {
        tap(itin, "Hotels");
        LVbasicAccom list = open(itin, LVbasicAccom.class);
        tap(list, "Add Accommodation");
        form_basicAccom form = open(list, form_basicAccom.class);
        type(form, "Hotel");
        fill(form, R.id.etName, name);
        fill(form, R.id.etCity, city);
        fill(form, R.id.etfromdt, from);
        fill(form, R.id.etfromtm, "14:00");
        fill(form, R.id.ettodt, to);
        fill(form, R.id.ettotm, "10:00");
        tap(form, "Save");
        return open(form, LVbasicAccom.class);
    }

    /** Opens the attraction list from the itinerary; it reloads itself once for the city filter. */
    static LVbasicAttr attractions(LVbasicItin itin) {
        tap(itin, "Activities");
        return open(open(itin, LVbasicAttr.class), LVbasicAttr.class);
    }

    /** Attraction list → Add Activity → form → Save; returns the list it opens. */
    static LVbasicAttr addAttr(LVbasicAttr list, String name, String city, String date, String time) {
        tap(list, "Add Activity");
        form_basicAttr form = open(list, form_basicAttr.class);
        type(form, "Attraction");
        fill(form, R.id.etName, name);
        fill(form, R.id.etCity, city);
        fill(form, R.id.etDate, date);
        fill(form, R.id.etTime, time);
        tap(form, "Save");
        return open(open(form, LVbasicAttr.class), LVbasicAttr.class);
    }

    /** Position of the list row whose item's text form starts with or names this value. */
    static int position(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            String key = item instanceof Trips ? ((Trips) item).getName()
                    : item instanceof Settings ? ((Settings) item).getKey() : String.valueOf(item);
            if (name.equals(key)) {
                return i;
            }
        }
        throw new AssertionError("not listed: " + name);
    }

    private static Button find(View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = find(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
