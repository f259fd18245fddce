/*
 * Drives the basic-mode screens end to end under Robolectric, and each test starts in Basic mode
 * through the @Before method. Tests build their data through the same forms and buttons a user
 * would tap, using the BasicScreens helpers. They then check toasts, list rows, started intents,
 * scheduled alarms and row counts read back with SQL. Each move to another screen goes through
 * open, which takes the activity the previous screen started last and idles the main looper, so
 * spinner selection callbacks have run before the next step reads the screen.
 */
package com.allator.traveller;

import static com.allator.traveller.BasicScreens.addAttr;
import static com.allator.traveller.BasicScreens.addLeg;
import static com.allator.traveller.BasicScreens.addStay;
import static com.allator.traveller.BasicScreens.attractions;
import static com.allator.traveller.BasicScreens.newTrip;
import static com.allator.traveller.BasicScreens.open;
import static com.allator.traveller.Screens.clickText;
import static com.allator.traveller.Screens.confirm;
import static com.allator.traveller.Screens.count;
import static com.allator.traveller.Screens.rowText;
import static com.allator.traveller.Screens.select;
import static com.allator.traveller.Screens.text;
import static com.allator.traveller.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The basic-mode jobs, reached the way a user reaches them after switching Mode to Basic. */
@RunWith(RobolectricTestRunner.class)
public class BasicModeTest {

    /**
     * Runs before every test. switchToBasic goes through Settings → Mode → toggle → Save rather
     * than writing the setting into the database, so the setting form's save path runs each time
     * and leaves its toast behind.
     */
    @Before
    public void basicMode() {
        BasicScreens.switchToBasic();
    }

    @Test
    public void settingsSwitchTheHomeScreenToBasicForms() {
        // This test has no steps of its own before this check. The toast it reads is the one left
        // by the @Before switch, so nothing may run in between that shows another toast.
        assertEquals("Setting Updated", ShadowToast.getTextOfLatestToast());
        // Reading the value from the database shows the toggle was stored, not only shown on the
        // settings list.
        assertEquals("Basic", Screens.db().getSettingVal("Mode"));
        MainActivity main = Screens.startMain();
        // In Basic mode the add menu item must start the basic trip form, not the advanced one. A
        // MODE extra of NEW marks the form as blank, for a new trip.
        Screens.menu(main, R.id.action_add);
        assertEquals("NEW", open(main, form_basicTrip.class).getIntent().getStringExtra("MODE"));
    }

    @Test
    public void tripIsAddedEditedAndOpensItsPhotoLink() {
        // newTrip fills in the form, saves, and reopens the trip from a fresh home screen. The
        // returned itin is therefore the itinerary a user reaches by tapping the trip's row.
        LVbasicItin itin = newTrip("Lisbon", "2027-03-01", "2027-03-03", "photos.example/lisbon");
        assertEquals("Lisbon", text(itin, R.id.tripName));
        // The photo icon on the home screen row opens the album in a browser.
        MainActivity main = Screens.startMain();
        ListView trips = main.findViewById(R.id.simpleTripView);
        // getView builds row 0 straight from the adapter. With one trip stored, that row is this
        // trip, so the click lands on its photo icon.
        trips.getAdapter().getView(0, null, trips).findViewById(R.id.icon).performClick();
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://photos.example/lisbon", browser.getDataString());

        Screens.menu(itin, R.id.action_edit);
        // The itinerary's Edit menu item opens the same basic trip form, loaded with this trip.
        // Reading etEnd shows the stored end date came back into the form.
        form_basicTrip form = open(itin, form_basicTrip.class);
        assertEquals("2027-03-03", text(form, R.id.etEnd));
        type(form, R.id.etName, "Lisbon and Porto");
        clickText(form, "Save");
        assertEquals("Trip Updated", ShadowToast.getTextOfLatestToast());
        // Reading index 0 works because this test made exactly one trip.
        assertEquals("Lisbon and Porto", Screens.db().getTrips().get(0).getName());
        // Saving an edit leads back to the home screen, not to the itinerary it was opened from.
        open(form, MainActivity.class);
    }

    @Test
    public void emptyTripIsDeletedButATripWithPlansOffersNoDelete() {
        LVbasicItin itin = newTrip("Oslo", "2027-06-01", "2027-06-02", "");
        // The itinerary's Trip button is a second way into the trip form, besides the Edit menu
        // item.
        clickText(itin, "Trip");
        form_basicTrip form = open(itin, form_basicTrip.class);
        // Delete is offered here because the new trip has no legs, stays, attractions or notes
        // yet.
        assertEquals(View.VISIBLE, form.findViewById(R.id.bt_del).getVisibility());
        clickText(form, "Delete");
        // confirm answers the delete dialog. Without it the trip stays stored and the toast below
        // never appears.
        confirm();
        assertEquals("Trip Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, (int) Screens.db().countTrips());

        // The example trip comes with stored plans. It is opened through the home list, and then
        // through the Edit menu item, to reach its form.
        Screens.db().insertExampleIndia();
        MainActivity main = Screens.chooseTrip("Example trip to India");
        LVbasicItin example = open(main, LVbasicItin.class);
        Screens.menu(example, R.id.action_edit);
        // With plans attached, the form keeps its Delete button hidden (INVISIBLE, not GONE).
        assertEquals(View.INVISIBLE, open(example, form_basicTrip.class).findViewById(R.id.bt_del).getVisibility());
    }

    @Test
    public void itineraryShowsEachDayWithItsLegsStaysAndDatedAttractions() {
        LVbasicItin itin = newTrip("Rome", "2027-05-01", "2027-05-03", "");
        addLeg(itin, "Train", "Train to Milan", "2027-05-02", "09:00");
        addStay(itin, "Hotel Roma", "Rome", "2027-05-01", "2027-05-03");
        // The second attraction has no date and no time, so it must not show up in the itinerary
        // checked below. Only dated items are placed under a day.
        addAttr(addAttr(attractions(itin), "Colosseum", "Rome", "2027-05-02", "10:00"), "Forum", "Rome", "", "");
        itin = open(Screens.chooseTrip("Rome"), LVbasicItin.class);
        ListView list = itin.findViewById(R.id.simpleTripView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Itin row = (Itin) list.getItemAtPosition(i);
            // Each row is reduced to type, event date and first description, so the whole list can
            // be compared as one string.
            rows.add(row.gettype() + " " + row.geteventdt() + " " + row.getdesc1());
        }
        // Each day of the trip gets a DATE header row whose description is null, followed by that
        // day's items. The stay spans all three days but appears once, on its start day. The leg's
        // description is its from-to places, which addLeg always types as Rome and Milan, not the
        // text typed into the form. The Forum, which has no date, is absent.
        assertEquals("[DATE 2027-05-01 null, Hotel 2027-05-01 Hotel Roma, Rome, DATE 2027-05-02 null,"
                + " Train 2027-05-02 Rome-Milan, Attraction 2027-05-02 Colosseum, Rome, DATE 2027-05-03 null]",
                rows.toString());
        // The header row shows the weekday of its date.
        assertEquals("Sat", rowText(list, 0, R.id.itinday));
        Screens.clickRow(list, 0);
        // Tapping a DATE header starts no activity.
        assertNull(shadowOf(itin).getNextStartedActivity());
        // Each item opens its form from the itinerary, and saving it returns there.
        Class<?>[] forms = { form_basicAccom.class, form_basicTransport.class, form_basicAttr.class };
        // These positions point at the hotel, leg and attraction rows in the list checked above.
        // Changing the data added at the start of the test shifts them.
        int[] positions = { 1, 3, 4 };
        for (int i = 0; i < forms.length; i++) {
            Screens.clickRow(list, positions[i]);
            Activity form = open(itin, forms[i].asSubclass(Activity.class));
            // Each form opened from the itinerary carries FROM set to ITIN. After Save, the next
            // screen is the itinerary again, not the item's own list.
            assertEquals("ITIN", form.getIntent().getStringExtra("FROM"));
            clickText(form, "Save");
            open(form, LVbasicItin.class);
        }
        String[] buttons = { "Transport", "Hotels", "Activities", "Notes" };
        Class<?>[] screens = { LVbasicTransport.class, LVbasicAccom.class, LVbasicAttr.class, LVbasicNotes.class };
        for (int i = 0; i < buttons.length; i++) {
            clickText(itin, buttons[i]);
            // Each of the four buttons starts its own list screen. Every open reads what itin
            // started last, so the list screens are never closed or used further.
            open(itin, screens[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void transportLegIsAddedEditedAndDeletedAndADatedLegGetsItsReminder() {
        LVbasicItin itin = newTrip("Paris", "2027-07-01", "2027-07-05", "");
        // addLeg ends on the transport list it returns to after Save. Its form types the same date
        // for departure and arrival, with arrival at 12:00.
        LVbasicTransport list = addLeg(itin, "Flight", "Flight to Milan", "2027-07-02", "08:30");
        assertEquals("Transport Inserted", ShadowToast.getTextOfLatestToast());
        ListView rows = list.findViewById(R.id.simpleTripView);
        assertEquals(1, rows.getCount());
        assertEquals("Flight to Milan", rowText(rows, 0, R.id.transDesc));
        // The transId field of the row holds the leg's id. It ties the Calendar query below to
        // this one leg.
        String leg = rowText(rows, 0, R.id.transId);
        String calendar = "SELECT COUNT(*) FROM Calendar WHERE c_ObjType = 'TRANSPORT' AND c_ObjId = ?";
        // One Calendar row exists because the leg was saved with both a date and a time.
        assertEquals(1, count(calendar, leg));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // The reminder goes off at the start of the departure day.
        assertEquals(new GregorianCalendar(2027, Calendar.JULY, 2).getTimeInMillis(),
                shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs());

        Screens.clickRow(rows, 0);
        form_basicTransport form = open(list, form_basicTransport.class);
        // The edit form reloads the stored departure time.
        assertEquals("08:30", text(form, R.id.etfTime));
        type(form, R.id.etDesc, "Flight to Linate");
        clickText(form, "Save");
        assertEquals("Transport Updated", ShadowToast.getTextOfLatestToast());
        list = open(form, LVbasicTransport.class);
        rows = list.findViewById(R.id.simpleTripView);
        assertEquals("Flight to Linate", rowText(rows, 0, R.id.transDesc));
        // After the edit there is still one Calendar row and one alarm. Saving a leg replaces its
        // reminder instead of adding a second one.
        assertEquals(1, count(calendar, leg));
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        Screens.clickRow(rows, 0);
        form = open(list, form_basicTransport.class);
        clickText(form, "Delete");
        confirm();
        assertEquals("Transport Deleted", ShadowToast.getTextOfLatestToast());
        // Deleting the leg also cancels its alarm.
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(0, ((ListView) open(form, LVbasicTransport.class).findViewById(R.id.simpleTripView)).getCount());
        // Both tables are empty. A transport with a single leg is removed together with that leg.
        assertEquals(0, count("SELECT COUNT(*) FROM Transport"));
        assertEquals(0, count("SELECT COUNT(*) FROM TransportLeg"));
    }

    @Test
    public void legGetsAReminderOnlyWithBothDateAndTime() {
        LVbasicItin itin = newTrip("Milan", "2027-07-01", "2027-07-05", "");
        // The leg is saved with a date but an empty time, so the first check finds no Calendar row
        // at all.
        LVbasicTransport list = addLeg(itin, "Train", "Train to Milan", "2027-07-02", "");
        assertEquals("Transport Inserted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("SELECT COUNT(*) FROM Calendar"));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);

        // First pass: adding 09:15 to the dated leg schedules one alarm. Second pass: clearing the
        // time again drops the count back to 0. Each pass reopens row 0 from the list the previous
        // save returned to.
        String[] times = {"09:15", ""};
        int[] scheduled = {1, 0};
        for (int i = 0; i < times.length; i++) {
            Screens.clickRow((ListView) list.findViewById(R.id.simpleTripView), 0);
            form_basicTransport form = open(list, form_basicTransport.class);
            type(form, R.id.etfTime, times[i]);
            clickText(form, "Save");
            assertEquals("Transport Updated", ShadowToast.getTextOfLatestToast());
            assertEquals(scheduled[i], shadowOf(alarms).getScheduledAlarms().size());
            // Keeping the returned list lets the next pass click its row and open the form it
            // starts.
            list = open(form, LVbasicTransport.class);
        }
    }

    @Test
    public void transportListHasARowPerLegAndDeletingOneLegKeepsTheOthers() {
        Screens.db().insertExampleIndia();
        LVbasicItin itin = open(Screens.chooseTrip("Example trip to India"), LVbasicItin.class);
        // The trip id limits the leg count to this trip's legs.
        int trip = Screens.db().getTripIDname("Example trip to India");
        clickText(itin, "Transport");
        LVbasicTransport list = open(itin, LVbasicTransport.class);
        ListView rows = list.findViewById(R.id.simpleTripView);
        // The expected row count comes from TransportLeg, not from Transport. The list shows one
        // row per leg, so a transport with two legs gives two rows.
        int legs = count("SELECT COUNT(*) FROM TransportLeg WHERE c_TripId = ?", trip);
        assertEquals(legs, rows.getCount());
        // The first row is the first leg of the two-leg Air Asia X return flight.
        assertEquals("D7 215 : Melbourne to KL", rowText(rows, 0, R.id.transFT));
        Screens.clickRow(rows, 0);
        form_basicTransport form = open(list, form_basicTransport.class);
        clickText(form, "Delete");
        confirm();
        // Deleting from a leg's form removes only that leg. The list shrinks by exactly one row.
        assertEquals(legs - 1, ((ListView) open(form, LVbasicTransport.class).findViewById(R.id.simpleTripView)).getCount());
        // The other leg of the same flight is still stored and still attached to its transport.
        assertEquals(1, count("SELECT COUNT(*) FROM TransportLeg l JOIN Transport t ON l.c_TransportId = t._id"
                + " WHERE t.c_Descrip = 'Flight MEL-KUL-MEL'"));
    }

    @Test
    public void stayIsAddedEditedAndDeleted() {
        LVbasicItin itin = newTrip("Vienna", "2027-08-01", "2027-08-04", "");
        // addStay always picks the Hotel type and fixed check-in and check-out times, 14:00 and
        // 10:00.
        LVbasicAccom list = addStay(itin, "Hotel Sacher", "Vienna", "2027-08-01", "2027-08-04");
        assertEquals("Accom Inserted", ShadowToast.getTextOfLatestToast());
        ListView rows = list.findViewById(R.id.simpleTripView);
        assertEquals(1, rows.getCount());
        assertEquals("Hotel Sacher", rowText(rows, 0, R.id.accName));
        assertEquals("Vienna", rowText(rows, 0, R.id.accCity));

        Screens.clickRow(rows, 0);
        form_basicAccom form = open(list, form_basicAccom.class);
        // The edit form reloads the stored name before it is overwritten.
        assertEquals("Hotel Sacher", text(form, R.id.etName));
        type(form, R.id.etName, "Hotel Imperial");
        clickText(form, "Save");
        assertEquals("Accom Updated", ShadowToast.getTextOfLatestToast());
        list = open(form, LVbasicAccom.class);
        rows = list.findViewById(R.id.simpleTripView);
        assertEquals("Hotel Imperial", rowText(rows, 0, R.id.accName));

        Screens.clickRow(rows, 0);
        form = open(list, form_basicAccom.class);
        clickText(form, "Delete");
        confirm();
        assertEquals("Accom Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) open(form, LVbasicAccom.class).findViewById(R.id.simpleTripView)).getCount());
        // The sum of both counts is zero, so deleting the stay leaves no AccomOption rows behind
        // either.
        assertEquals(0, count("SELECT COUNT(*) FROM Accom") + count("SELECT COUNT(*) FROM AccomOption"));
    }

    @Test
    public void stayEndingBeforeItStartsIsRefused() {
        LVbasicItin itin = newTrip("Vienna", "2027-08-01", "2027-08-04", "");
        clickText(itin, "Hotels");
        LVbasicAccom list = open(itin, LVbasicAccom.class);
        clickText(list, "Add Accommodation");
        form_basicAccom form = open(list, form_basicAccom.class);
        select(form, R.id.type_spn, "Hotel");
        type(form, R.id.etName, "Hotel Sacher");
        type(form, R.id.etCity, "Vienna");
        type(form, R.id.etfromdt, "2027-08-04");
        type(form, R.id.etfromtm, "14:00");
        // The To date here falls three days before the From date, which is what the form has to
        // reject.
        type(form, R.id.ettodt, "2027-08-01");
        type(form, R.id.ettotm, "10:00");
        clickText(form, "Save");
        // The refusal shows up as an error set on the To date field, with this exact text.
        assertEquals("To Date must be > From Date", ((TextView) form.findViewById(R.id.ettodt)).getError().toString());
        // No activity is started, so the form stays open for correction.
        assertNull(shadowOf(form).getNextStartedActivity());
        // Nothing is written to the table.
        assertEquals(0, count("SELECT COUNT(*) FROM Accom"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void attractionIsAddedEditedDeletedAndTheCityFiltersTheList() {
        LVbasicItin itin = newTrip("Italy", "2027-09-01", "2027-09-05", "");
        LVbasicAttr list = addAttr(attractions(itin), "Colosseum", "Rome", "2027-09-02", "10:00");
        assertEquals("Attraction Inserted", ShadowToast.getTextOfLatestToast());
        // The second attraction has no date or time. It is added to a different city, so the city
        // filter has two values to choose from.
        list = addAttr(list, "Duomo", "Milan", "", "");
        ListView rows = list.findViewById(R.id.simpleTripView);
        assertEquals(2, rows.getCount());

        Spinner city = list.findViewById(R.id.city_spn);
        // Milan is selected by its position in the spinner's adapter. Idling the looper lets the
        // selection callback run, and the list then starts itself again, which the next open picks
        // up.
        city.setSelection(((ArrayAdapter<String>) city.getAdapter()).getPosition("Milan"));
        ShadowLooper.idleMainLooper();
        list = open(list, LVbasicAttr.class);
        rows = list.findViewById(R.id.simpleTripView);
        // Only the Milan attraction is left in the filtered list.
        assertEquals(1, rows.getCount());
        assertEquals("Duomo", rowText(rows, 0, R.id.attrName));

        Screens.clickRow(rows, 0);
        form_basicAttr form = open(list, form_basicAttr.class);
        type(form, R.id.etName, "Duomo di Milano");
        clickText(form, "Save");
        assertEquals("Attraction Updated", ShadowToast.getTextOfLatestToast());
        // The saved form returns to the list, and that list starts itself once more for the city
        // filter, so two opens are needed here, as in the attractions helper.
        list = open(open(form, LVbasicAttr.class), LVbasicAttr.class);
        rows = list.findViewById(R.id.simpleTripView);
        // Row 0 is the edited Milan attraction, so the city filter was still set after coming back
        // from the form.
        assertEquals("Duomo di Milano", rowText(rows, 0, R.id.attrName));

        Screens.clickRow(rows, 0);
        form = open(list, form_basicAttr.class);
        clickText(form, "Delete");
        confirm();
        assertEquals("Attraction Deleted", ShadowToast.getTextOfLatestToast());
        // One attraction is left, and it is not the Milan one that was deleted.
        assertEquals(1, count("SELECT COUNT(*) FROM Attractions"));
        assertEquals(0, count("SELECT COUNT(*) FROM Attractions WHERE c_City = 'Milan'"));
    }

    @Test
    public void attractionGetsAReminderOnlyWithBothDateAndTime() {
        LVbasicItin itin = newTrip("Italy", "2027-09-01", "2027-09-05", "");
        // Both attractions have a date, but only the first has a time.
        LVbasicAttr list = addAttr(addAttr(attractions(itin), "Colosseum", "Rome", "2027-09-02", "10:00"), "Pantheon", "Rome", "2027-09-03", "");
        assertEquals("Attraction Inserted", ShadowToast.getTextOfLatestToast());
        String calendar = "SELECT COUNT(*) FROM Calendar c JOIN Attractions a ON c.c_ObjId = a._id"
                + " WHERE c.c_ObjType = 'ATTRACTION' AND a.c_AttrName = ?";
        // The query joins Calendar to Attractions by id, so each reminder can be checked by
        // attraction name.
        assertEquals(1, count(calendar, "Colosseum"));
        assertEquals(0, count(calendar, "Pantheon"));
        addAttr(list, "Trevi", "Rome", "3 Sept", "11:00");                // a date typed by hand
        assertEquals("Attraction Inserted", ShadowToast.getTextOfLatestToast());
        // A date typed by hand still saves the attraction, but no Calendar row is made for it even
        // though a time is given.
        assertEquals(0, count(calendar, "Trevi"));
    }

    @Test
    public void noteIsAddedEditedAndDeleted() {
        LVbasicItin itin = newTrip("Berlin", "2027-10-01", "2027-10-03", "");
        clickText(itin, "Notes");
        LVbasicNotes list = open(itin, LVbasicNotes.class);
        clickText(list, "Add Note");
        form_basicNote form = open(list, form_basicNote.class);
        // The Reminder type is picked on the spinner before the fields are filled in.
        select(form, R.id.type_spn, "Reminder");
        type(form, R.id.etDesc, "Buy rail pass");
        type(form, R.id.etDoDt, "2027-09-20");
        clickText(form, "Save");
        assertEquals("Note Inserted", ShadowToast.getTextOfLatestToast());
        list = open(form, LVbasicNotes.class);
        ListView rows = list.findViewById(R.id.simpleTripView);
        assertEquals(1, rows.getCount());
        assertEquals("Buy rail pass", rowText(rows, 0, R.id.notedesc));

        Screens.clickRow(rows, 0);
        form = open(list, form_basicNote.class);
        // The edit form reloads the stored do-by date as it was saved.
        assertEquals("2027-09-20", text(form, R.id.etDoDt));
        type(form, R.id.etDesc, "Buy rail passes");
        type(form, R.id.etDoDt, "next week");                                         // a date typed by hand
        clickText(form, "Save");
        assertEquals("Note Updated", ShadowToast.getTextOfLatestToast());
        list = open(form, LVbasicNotes.class);
        rows = list.findViewById(R.id.simpleTripView);
        assertEquals("Buy rail passes", rowText(rows, 0, R.id.notedesc));

        Screens.clickRow(rows, 0);
        form = open(list, form_basicNote.class);
        // Free text typed into the date field is stored and shown back as typed.
        assertEquals("next week", text(form, R.id.etDoDt));
        clickText(form, "Delete");
        confirm();
        assertEquals("Note Deleted", ShadowToast.getTextOfLatestToast());
        // After the delete, the list that opens is empty.
        assertEquals(0, ((ListView) open(form, LVbasicNotes.class).findViewById(R.id.simpleTripView)).getCount());
    }

    @Test
    public void everyTripMenuItemOpensItsScreen() {
        LVbasicItin itin = newTrip("Madrid", "2027-11-01", "2027-11-02", "");
        // action_attr comes first: nothing has stored the city filter yet. action_exit is never tapped.
        int[] items = { R.id.action_attr, R.id.action_home, R.id.action_edit, R.id.action_itin,
                R.id.action_transport, R.id.action_accom, R.id.action_note };
        // This array runs in step with items: entry i is the screen that menu item i must start.
        Class<?>[] screens = { LVbasicAttr.class, MainActivity.class, form_basicTrip.class, LVbasicItin.class,
                LVbasicTransport.class, LVbasicAccom.class, LVbasicNotes.class };
        for (int i = 0; i < items.length; i++) {
            Screens.menu(itin, items[i]);
            // Each open reads what itin started last, so the menu is always tapped on the same
            // itinerary and none of the opened screens is used further.
            open(itin, screens[i].asSubclass(Activity.class));
        }
    }
}
