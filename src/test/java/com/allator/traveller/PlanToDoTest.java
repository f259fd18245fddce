/*
 * Robolectric tests for a trip's to-do list. The list collects due items from transport, flights,
 * accommodation, attractions, expenses, checklist, notes and packing. Tests seed the database
 * directly, or create items through the transport screens, then open the list from the trip menu.
 * They read rows column by column through the column helper. A clicked row must open the form of
 * its source item and must leave that item's id in the shared preferences under the key for its
 * kind, which opens checks. Packing and paperwork tests use a trip starting three days from today,
 * so what shows depends on that window and on the pack settings stored in the database.
 */
package com.allator.traveller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the to-do list (LVtodo) of a trip, its rows' source forms and the packed button. */
@RunWith(RobolectricTestRunner.class)
public class PlanToDoTest {

    private static final String EXAMPLE = "Example trip to India";

    @Test
    public void listsWhatIsDueAndARowOpensItsSourceForm() {
        // The example trip plus an attraction and an open expense, so that each of the seven row
        // types is present.
        exampleWithAnUnbookedAttractionAndAnOpenExpense();
        LVtodo todo = openToDo(EXAMPLE);
        List<String> types = column(todo, R.id.todotype);
        for (String type : new String[] { "TRANSPORT", "FLIGHT", "ACCOM", "ATTRACTION", "EXPENSE", "CHECKLIST", "Reminder" }) {
            assertTrue(type + " in " + types, types.contains(type));
        }
        // The row described as Visa is expected to be a note. Saving its form returns to the to-do
        // list rather than the notes list.
        Screens.clickRow(Screens.rows(todo), column(todo, R.id.tododesc).indexOf("Visa"));
        form_Note note = Screens.next(todo, form_Note.class);
        assertEquals("Visa", ((TextView) note.findViewById(R.id.etDesc)).getText().toString());
        Screens.clickText(note, "Save");
        Screens.next(note, LVtodo.class);
    }

    @Test
    public void aNewUnbookedTransportShowsItsReminderUnlessNoBookingIsNeeded() {
        menuTrips menu = Screens.openExampleTripMenu();
        // Both calls add the same train leg. Only the second ticks booking not required, so only
        // the first should produce a to-do row.
        form_Transport saved = addTrainLeg(menu, "CP", false);
        // The transport form returned by the first call serves as the starting screen for the
        // second call's menu.
        saved = addTrainLeg(saved, "Renfe", true);
        Screens.menu(saved, R.id.action_todo);
        LVtodo todo = Screens.next(saved, LVtodo.class);
        List<String> desc = column(todo, R.id.tododesc);
        int row = desc.indexOf("Train (CP) Lisbon-Porto");
        assertTrue(desc.toString(), row >= 0);
        // The action text combines the leg's start date and time in a short form. The status shows
        // ANYTIME.
        assertEquals("Book for 01/05 @ 08:00-", column(todo, R.id.todoactions).get(row));
        assertEquals("ANYTIME", column(todo, R.id.todostatus).get(row));
        assertFalse(desc.toString(), desc.contains("Train (Renfe) Lisbon-Porto"));
    }

    @Test
    public void eachKindOfRowOpensItsOwnForm() {
        exampleWithAnUnbookedAttractionAndAnOpenExpense();
        LVtodo todo = openToDo(EXAMPLE);
        opens(todo, "TRANSPORT", form_Transport.class, "TransId");
        opens(todo, "FLIGHT", form_Transport.class, "TransId");
        opens(todo, "ACCOM", form_Accom.class, "AccomId");
        opens(todo, "ATTRACTION", form_Attr.class, "AttrId");
        opens(todo, "EXPENSE", form_Expense.class, "ExpId");
        opens(todo, "CHECKLIST", form_Tripchecklist.class, "TCkId");
    }

    @Test
    public void packingAndPaperworkShowOnlyInTheirDaysBeforeTheTrip() {
        DroidDatabaseHelper db = Screens.db();
        // The trip starts three days from today, so it falls inside the window in which packing
        // and paperwork rows are shown.
        int trip = tripInThreeDaysWithPacking(db);
        db.insertTransport(trip, "Train", "CP", "X1", 1, 20.0, "Y", "Y", "", "Lisbon-Porto", "", "", "N", 0, "Hours",
                "", "", "", "N");
        // The returned id is kept to check the id the expense row stores when it is clicked.
        long fee = db.insertExp(trip, "Transfer", "Airport taxi", "", "", 30.0, 1, "Y", "O", "", null, "Y", "", "", "");
        LVtodo todo = openToDo("Lisbon");
        List<String> types = column(todo, R.id.todotype);
        assertTrue(types.toString(), types.contains("PACK") && types.contains("PAPERS") && types.contains("PRINT"));
        opens(todo, "PAPERS", form_Transport.class, "TransId");   // a paperwork row opens its item's form
        List<String> desc = column(todo, R.id.tododesc);
        // The gototype column names the kind of screen a row opens. For this expense it is
        // EXPENSES.
        assertEquals("EXPENSES", column(todo, R.id.gototype).get(desc.indexOf("Airport taxi")));
        Screens.clickRow(Screens.rows(todo), desc.indexOf("Airport taxi"));
        Screens.next(todo, form_Expense.class);
        // The stored id is a string, so the long id is turned into one before comparing.
        assertEquals("" + fee, todo.getSharedPreferences("MY_PREFS_NAME", 0).getString("ExpId", null));

        // With packing to-dos switched off, the PACK rows go away but the paperwork rows stay.
        db.updatePackSet("PackToDo", "No");   // the settings screen's stored values
        Screens.menu(todo, R.id.action_todo);
        todo = Screens.next(todo, LVtodo.class);
        types = column(todo, R.id.todotype);
        assertTrue(types.toString(), !types.contains("PACK") && types.contains("PAPERS"));

        db.updatePackSet("DocDays", "2");     // the trip starts in three days, outside a two-day window
        Screens.menu(todo, R.id.action_todo);
        todo = Screens.next(todo, LVtodo.class);
        // With no rows left, the list is empty.
        assertEquals(new ArrayList<String>(), column(todo, R.id.todotype));
    }

    @Test
    public void packedButtonMarksTheItemPacked() {
        DroidDatabaseHelper db = Screens.db();
        int trip = tripInThreeDaysWithPacking(db);
        LVtodo todo = openToDo("Lisbon");
        List<String> desc = column(todo, R.id.tododesc);
        for (String item : new String[] { "Raincoat", "Umbrella" }) {
            // Each item is looked up again in the new list, because every press starts a new
            // LVtodo.
            View pack = Screens.row(Screens.rows(todo), desc.indexOf(item)).findViewById(R.id.bt_pack);
            assertEquals(View.VISIBLE, pack.getVisibility());
            pack.performClick();
            todo = Screens.next(todo, LVtodo.class);
            desc = column(todo, R.id.tododesc);
            // A packed item leaves the to-do list.
            assertFalse(desc.contains(item));
        }
        // Both items, whichever way they were first stored, end up as Packed rows for this trip.
        assertEquals(2, Screens.count("SELECT COUNT(*) FROM TripItem WHERE c_TripId = ? AND c_Status = 'Packed'", trip));
    }

    private static void exampleWithAnUnbookedAttractionAndAnOpenExpense() {
        DroidDatabaseHelper db = Screens.db();
        db.insertExampleIndia();
        // The new rows are attached to the trip by the id looked up from its name.
        int trip = db.getTripIDname(EXAMPLE);
        db.insertAttr(trip, "Agra", "Mughal Gardens", "Attraction", "2018-04-22", "15:00", "", 10.0, "Y", "Y", "N",
                "2018-04-10", "", 0, "", null, "N", "", 2, "");
        db.insertExp(trip, "Visa", "eVisa fee", "2018-04-20", "2018-04-20", 80.0, 2, "Y", "O", "", null, "N",
                "2018-03-01", "", "");
    }

    /** A trip starting in three days whose packing category holds an unpacked and a new item. */
    private static int tripInThreeDaysWithPacking(DroidDatabaseHelper db) {
        // Relative to today, so the test gives the same result whenever it is run.
        LocalDate start = LocalDate.now().plusDays(3);
        int trip = db.insertTrip("Lisbon", start.toString(), start.plusDays(3).toString(), "Planned", 3, 900.0, "N", "")
                .intValue();
        int categ = db.importCateg("Clothes", "N").intValue();
        db.insertTripCateg(trip, categ);
        // Raincoat is added only to the category. Umbrella is also put on the trip as Not Packed.
        // The packed-button test expects both on the list.
        db.insertPackItem(categ, "Raincoat");
        db.insertTripItem(trip, db.importPackItem(categ, "Umbrella").intValue(), "Not Packed");
        return trip;
    }

    private static form_Transport addTrainLeg(Activity from, String company, boolean noBookingNeeded) {
        // Starts from whatever screen it is given, through that screen's transport menu item.
        Screens.menu(from, R.id.action_transport);
        LVtransport transports = Screens.next(from, LVtransport.class);
        Screens.clickText(transports, "Add Transport");
        form_Transport form = Screens.next(transports, form_Transport.class);
        Screens.select(form, R.id.type_spn, "Train");
        Screens.type(form, R.id.etComp, company);
        Screens.type(form, R.id.etDesc, "Lisbon to Porto");
        Screens.type(form, R.id.etTickets, "2");
        if (noBookingNeeded) {
            Screens.click(form, R.id.chkBookNR);
        }
        Screens.clickText(form, "Save");
        // Saving a new transport goes straight to its first leg's form, and saving the leg returns
        // to the transport form, which the method returns.
        form_TransportLeg leg = Screens.next(form, form_TransportLeg.class);
        Screens.type(leg, R.id.etFrom, "Lisbon");
        Screens.type(leg, R.id.etTo, "Porto");
        Screens.type(leg, R.id.etfromdt, "2018-05-01");
        Screens.type(leg, R.id.etfromtm, "08:00");
        Screens.clickText(leg, "Save");
        return Screens.next(leg, form_Transport.class);
    }

    private static LVtodo openToDo(String trip) {
        menuTrips menu = Screens.openTripMenu(trip);
        Screens.clickText(menu, "To Do");
        return Screens.next(menu, LVtodo.class);
    }

    private static void opens(LVtodo todo, String type, Class<? extends Activity> form, String key) {
        // Takes the first row of the given type. Its gotoid text is read before the click, because
        // the click leaves for another screen.
        int position = column(todo, R.id.todotype).indexOf(type);
        String id = column(todo, R.id.gotoid).get(position);
        Screens.rows(todo).setSelection(position);  // scrolls the row into view
        Screens.clickRow(Screens.rows(todo), position);
        Screens.next(todo, form);
        // The type is the failure message, so a failure names which kind of row stored the wrong
        // id.
        assertEquals(type, id, todo.getSharedPreferences("MY_PREFS_NAME", 0).getString(key, null));
    }

    private static List<String> column(Activity todo, int id) {
        // Texts of one view id across all rows, in list order.
        return Screens.rowTexts(Screens.rows(todo), id);
    }
}
