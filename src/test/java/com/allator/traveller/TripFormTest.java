/*
 * Drives the trip form end to end: trips are created from MainActivity's add action, saved in
 * form_Trip, and reached again through Screens.openTripMenu and the trip menu's buttons. Packing
 * categories imported beforehand let the tests check what a new trip copies, and table counts show
 * what Save and delete wrote. fill types a name, fixed dates and a status, and is reused to retry
 * a form after a check fails.
 */
package com.allator.traveller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A trip is created, listed with its packing categories and checklist, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class TripFormTest {

    @Test
    public void createsListsEditsAndDeletesATrip() {
        // One category is imported with Yes and one with No; the new trip's category list below
        // shows only Clothes.
        Screens.db().importCateg("Clothes", "Yes");
        Screens.db().importCateg("Ski gear", "No");
        MainActivity main = Screens.startMain();
        Screens.menu(main, R.id.action_add);
        form_Trip form = Screens.next(main, form_Trip.class);
        // An unsaved trip shows no delete button.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.bt_del).getVisibility());
        fill(form, "Lisbon", "Planned");
        Screens.clickText(form, "Save");
        // Saving a new trip lands on its trip menu, which shows the name.
        assertEquals("Lisbon", Screens.text(Screens.next(form, menuTrips.class), R.id.tripName));

        // Listed at home; its row opens the trip menu, whose lists show the Auto category and the checklist.
        menuTrips menu = Screens.openTripMenu("Lisbon");
        assertEquals("Lisbon", Screens.text(menu, R.id.tripName));
        Screens.clickText(menu, "Packing Categories");
        ListView cats = Screens.next(menu, LVtripcat.class).findViewById(R.id.simpleTripView);
        assertEquals(1, cats.getCount());
        assertEquals("Clothes", ((TripCat) cats.getItemAtPosition(0)).getCat());
        Screens.clickText(menu, "Checklist");
        // The new trip's checklist has 10 rows, although this test inserts none.
        assertEquals(10, ((ListView) Screens.next(menu, LVtripchecklist.class).findViewById(R.id.simpleTripView)).getCount());

        Screens.clickText(menu, "Edit Trip");
        form = Screens.next(menu, form_Trip.class);
        assertEquals("Lisbon", Screens.text(form, R.id.etName));
        ((TextView) form.findViewById(R.id.etName)).setText("Lisbon and Porto");
        Screens.clickText(form, "Save");
        assertEquals("Lisbon and Porto", Screens.text(Screens.next(form, menuTrips.class), R.id.tripName));

        // The trip menu opened earlier is reused, and the form it opens must show the renamed
        // trip.
        Screens.clickText(menu, "Edit Trip");
        form = Screens.next(menu, form_Trip.class);
        assertEquals("Lisbon and Porto", Screens.text(form, R.id.etName));
        Screens.click(form, R.id.bt_del);
        Screens.confirm();
        main = Screens.next(form, MainActivity.class);
        assertEquals(0, ((ListView) main.findViewById(R.id.simpleTripView)).getCount());
        // Deleting the trip also removes its checklist rows.
        assertEquals(0, Screens.count("SELECT COUNT(*) FROM TripChecklist"));
    }

    @Test
    public void aNewTripOpensItsPackingListFromTheTripMenuItLandsOn() {
        // importCateg returns the new category's id as a boxed number, so intValue unboxes it for
        // the one packing item.
        Screens.db().importPackItem(Screens.db().importCateg("Clothes", "Yes").intValue(), "Shirt");
        MainActivity main = Screens.startMain();
        Screens.menu(main, R.id.action_add);
        form_Trip form = Screens.next(main, form_Trip.class);
        fill(form, "Lisbon", "Planned");
        Screens.clickText(form, "Save");
        menuTrips menu = Screens.next(form, menuTrips.class);
        // The trip menu reached straight after saving must belong to the new trip, so its packing
        // list holds the single Shirt item.
        Screens.clickText(menu, "Packing List");
        LVtrippack pack = Screens.next(menu, LVtrippack.class);
        assertEquals(1, ((ListView) pack.findViewById(R.id.simpleTripView)).getCount());
    }

    @Test
    public void deleteIsHiddenWhileTheTripHasTransportAccommodationNotesExpensesOrAttractions() {
        // Each table name doubles as the trip name, so openTripMenu finds that trip and the assert
        // message names the table that failed.
        for (String table : new String[] { "Transport", "Accom", "ToDo", "Expenses", "Attractions" }) {
            long trip = Screens.db().insertTrip(table, "2027-03-01", "2027-03-05", "Planned", 0, 0.0, "", "");
            // A row holding only c_TripId is enough to hide delete; the table name is joined into
            // the SQL because a table name can't be a bound parameter.
            Screens.db().getWritableDatabase().execSQL("INSERT INTO " + table + " (c_TripId) VALUES (?)", new Object[] { trip });
            menuTrips menu = Screens.openTripMenu(table);
            Screens.clickText(menu, "Edit Trip");
            assertEquals(table, View.INVISIBLE, Screens.next(menu, form_Trip.class).findViewById(R.id.bt_del).getVisibility());
        }
    }

    @Test
    public void aTripNeedsANameAndAStatus() {
        MainActivity main = Screens.startMain();
        Screens.menu(main, R.id.action_add);
        form_Trip form = Screens.next(main, form_Trip.class);
        fill(form, "", "Planned");
        Screens.clickText(form, "Save");
        assertNotNull(((TextView) form.findViewById(R.id.etName)).getError());
        // A blank status stops the save, so the count is still 0 after both failed attempts.
        fill(form, "Lisbon", "");
        Screens.clickText(form, "Save");
        assertEquals(0, Screens.count("SELECT COUNT(*) FROM Trips"));
        // Future is accepted and stored as chosen.
        fill(form, "Lisbon", "Future");
        Screens.clickText(form, "Save");
        assertEquals(1, Screens.count("SELECT COUNT(*) FROM Trips WHERE c_Status = 'Future'"));
    }

    /**
     * The dates are always 2027-03-01 to 2027-03-05; only name and status change between calls.
     */
    private static void fill(form_Trip form, String name, String status) {
        Screens.type(form, R.id.etName, name);
        Screens.type(form, R.id.etStart, "2027-03-01");
        Screens.type(form, R.id.etEnd, "2027-03-05");
        Screens.select(form, R.id.status_spn, status);
    }
}
