package com.allator.traveller;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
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

    /** Adds a trip through MainActivity's Add Trip form and opens it from a new MainActivity. */
    static LVbasicItin newTrip(String name, String start, String end, String photos) {
        MainActivity main = Screens.startMain();
        Screens.clickText(main, "Add Trip");
        form_basicTrip form = open(main, form_basicTrip.class);
        Screens.type(form, R.id.etName, name);
        Screens.type(form, R.id.etStart, start);
        Screens.type(form, R.id.etEnd, end);
        Screens.type(form, R.id.etwww, photos);
        Screens.clickText(form, "Save");
        MainActivity home = open(form, MainActivity.class);
        ListView trips = home.findViewById(R.id.simpleTripView);
        Screens.clickRow(trips, position(trips, name));
        return open(home, LVbasicItin.class);
    }

    /** Itinerary → Transport → Add Transport → form → Save; returns the transport list it opens. */
    static LVbasicTransport addLeg(LVbasicItin itin, String type, String desc, String date, String time) {
        Screens.clickText(itin, "Transport");
        LVbasicTransport list = open(itin, LVbasicTransport.class);
        Screens.clickText(list, "Add Transport");
        form_basicTransport form = open(list, form_basicTransport.class);
        assertEquals(View.INVISIBLE, form.findViewById(R.id.bt_del).getVisibility());
        Screens.select(form, R.id.type_spn, type);
        Screens.type(form, R.id.etDesc, desc);
        Screens.type(form, R.id.etFrom, "Rome");
        Screens.type(form, R.id.etTo, "Milan");
        Screens.type(form, R.id.etfDate, date);
        Screens.type(form, R.id.etfTime, time);
        Screens.type(form, R.id.ettDate, date);
        Screens.type(form, R.id.ettTime, "12:00");
        Screens.clickText(form, "Save");
        return open(form, LVbasicTransport.class);
    }

    /** Itinerary → Hotels → Add Accommodation → form → Save; returns the list it opens. */
    static LVbasicAccom addStay(LVbasicItin itin, String name, String city, String from, String to) {
        Screens.clickText(itin, "Hotels");
        LVbasicAccom list = open(itin, LVbasicAccom.class);
        Screens.clickText(list, "Add Accommodation");
        form_basicAccom form = open(list, form_basicAccom.class);
        Screens.select(form, R.id.type_spn, "Hotel");
        Screens.type(form, R.id.etName, name);
        Screens.type(form, R.id.etCity, city);
        Screens.type(form, R.id.etfromdt, from);
        Screens.type(form, R.id.etfromtm, "14:00");
        Screens.type(form, R.id.ettodt, to);
        Screens.type(form, R.id.ettotm, "10:00");
        Screens.clickText(form, "Save");
        return open(form, LVbasicAccom.class);
    }

    /** Opens the attraction list from the itinerary; it reloads itself once for the city filter. */
    static LVbasicAttr attractions(LVbasicItin itin) {
        Screens.clickText(itin, "Activities");
        return open(open(itin, LVbasicAttr.class), LVbasicAttr.class);
    }

    /** Attraction list → Add Activity → form → Save; returns the list it opens. */
    static LVbasicAttr addAttr(LVbasicAttr list, String name, String city, String date, String time) {
        Screens.clickText(list, "Add Activity");
        form_basicAttr form = open(list, form_basicAttr.class);
        Screens.select(form, R.id.type_spn, "Attraction");
        Screens.type(form, R.id.etName, name);
        Screens.type(form, R.id.etCity, city);
        Screens.type(form, R.id.etDate, date);
        Screens.type(form, R.id.etTime, time);
        Screens.clickText(form, "Save");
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
}
