/*
 * Robolectric tests for the trip screens that sum and collect a trip's items: costs with their
 * detail, documents, packing categories and lists, and the trip checklist. Most tests load the
 * India example from MainActivity with fromTripMenu, then open the screen under test from the trip
 * menu. The packing tests first store master categories and items with masterPacking. The flag
 * passed there decides whether a trip starts with them. Every save, delete or button press starts
 * a new list screen, so the tests fetch each new one with Screens.next and look rows up again by
 * their text with rowOf.
 */
package com.allator.traveller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Advanced trip jobs: costs, paperwork, packing and the trip checklist. */
@RunWith(RobolectricTestRunner.class)
public class PrepTripJobsTest {

    /**
     * Name of the example trip that fromTripMenu loads and opens.
     */
    private static final String TRIP = "Example trip to India";

    // ---- 5. Costs ------------------------------------------------------------------------------

    @Test
    public void costsSumByTypeWithATotalAndOpenTheDetailAndItsForm() {
        LVcosts costs = fromTripMenu("Costs", LVcosts.class);
        ListView list = costs.findViewById(R.id.simpleTripView);
        List<String> types = Screens.rowTexts(list, R.id.costtype);
        // The last row is the total, with an empty type after the slash.
        assertEquals("TOTAL/ ", types.get(types.size() - 1));
        // The total amount and the paid total cover all types. The assertions check the example's
        // sums as they are shown, to two decimals.
        assertEquals("4624.00", Screens.rowTexts(list, R.id.costamt).get(types.size() - 1));
        assertEquals("1790.00", Screens.rowTexts(list, R.id.costpaid).get(types.size() - 1));
        int flights = types.indexOf("TRANSPORT/Flight");
        assertEquals("1500.00", Screens.rowTexts(list, R.id.costamt).get(flights));
        // The flights row shows an empty outstanding cell rather than a zero.
        assertEquals("", Screens.rowTexts(list, R.id.costoutst).get(flights));

        Screens.clickRow(list, flights);
        LVcostdetail detail = Screens.next(costs, LVcostdetail.class);
        // The detail header writes the clicked type and subtype apart, with " / " between them.
        assertEquals("TRANSPORT / Flight", ((TextView) detail.findViewById(R.id.textView4)).getText().toString());
        ListView rows = detail.findViewById(R.id.simpleTripView);
        List<String> descs = Screens.rowTexts(rows, R.id.costtype);
        // Six flight rows and a final TOTAL row whose amount equals the summary row's amount.
        assertEquals(7, descs.size());
        assertEquals("TOTAL", descs.get(6));
        assertEquals("1500.00", Screens.rowTexts(rows, R.id.costamt).get(6));

        // A detail row reads as booking reference, then colon, then description. Clicking it opens
        // that transport's form.
        int mel = descs.indexOf("ABC123: Flight MEL-KUL-MEL");
        Screens.clickRow(rows, mel);
        form_Transport form = Screens.next(detail, form_Transport.class);
        assertEquals("Flight MEL-KUL-MEL", ((EditText) form.findViewById(R.id.etDesc)).getText().toString());
    }

    @Test
    public void costDetailRowsOpenTheFormOfTheirTypeAndTheTotalRowNone() {
        LVcosts costs = fromTripMenu("Costs", LVcosts.class);
        ListView list = costs.findViewById(R.id.simpleTripView);
        Screens.clickRow(list, rowOf(list, R.id.costtype, "ACCOM/Hotel"));
        LVcostdetail detail = Screens.next(costs, LVcostdetail.class);
        ListView rows = detail.findViewById(R.id.simpleTripView);
        Screens.clickRow(rows, rowOf(rows, R.id.costtype, "TOTAL"));
        // The TOTAL row starts no screen.
        assertNull(shadowOf(detail).getNextStartedActivity());
        Screens.clickRow(rows, rowOf(rows, R.id.costtype, "Udai Kothi, Udaipur"));
        // Accommodation rows read as name, then city, and open the accommodation form.
        assertEquals("Udaipur", ((EditText) Screens.next(detail, form_Accom.class).findViewById(R.id.etCity)).getText().toString());

        Screens.clickRow(list, rowOf(list, R.id.costtype, "ATTRACTION/Attraction"));
        detail = Screens.next(costs, LVcostdetail.class);
        rows = detail.findViewById(R.id.simpleTripView);
        Screens.clickRow(rows, rowOf(rows, R.id.costtype, "Taj Mahal, Agra"));
        assertEquals("Taj Mahal", ((EditText) Screens.next(detail, form_Attr.class).findViewById(R.id.etName)).getText().toString());

        Screens.clickRow(list, rowOf(list, R.id.costtype, "EXPENSE/Airport Parking"));
        detail = Screens.next(costs, LVcostdetail.class);
        // The parking type is expected to have its expense as the first detail row.
        Screens.clickRow((ListView) detail.findViewById(R.id.simpleTripView), 0);
        assertEquals("Long Term Parking", ((EditText) Screens.next(detail, form_Expense.class).findViewById(R.id.etNotes)).getText().toString());
    }

    // ---- 6. Paperwork --------------------------------------------------------------------------

    @Test
    public void paperworkListsDocumentsOpensTheirFormsAndTheStoredLink() {
        LVdoclist docs = fromTripMenu("Documents", LVdoclist.class);
        ListView list = docs.findViewById(R.id.simpleTripView);
        // The example trip lists 18 documents.
        assertEquals(18, list.getCount());
        int parking = rowOf(list, R.id.gotoobj, "EXPENSES");
        // The download icon stays hidden until the item has a stored document link.
        assertEquals(View.INVISIBLE, Screens.row(list, parking).findViewById(R.id.ddl).getVisibility());

        Screens.clickRow(list, parking);
        form_Expense form = Screens.next(docs, form_Expense.class);
        ((EditText) form.findViewById(R.id.etDoc)).setText("drive.example.org/parking.pdf");
        Screens.clickText(form, "Save");

        docs = Screens.next(form, LVdoclist.class);
        list = docs.findViewById(R.id.simpleTripView);
        View download = Screens.row(list, rowOf(list, R.id.gotoobj, "EXPENSES")).findViewById(R.id.ddl);
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        Intent browser = shadowOf(docs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://drive.example.org/parking.pdf", browser.getDataString());
    }

    @Test
    public void documentRowsOpenTheirFormsAndABookingNotRequiredTransportLeavesTheList() {
        LVdoclist docs = fromTripMenu("Documents", LVdoclist.class);
        ListView list = docs.findViewById(R.id.simpleTripView);
        Screens.clickRow(list, rowOf(list, R.id.gotoobj, "ACCOM"));
        // peekNextStartedActivity leaves the intent queued, so the FROM extra can be checked
        // before the form is started from it.
        assertEquals("DOCLIST", shadowOf(docs).peekNextStartedActivity().getStringExtra("FROM"));
        assertEquals("New Delhi", ((EditText) Screens.next(docs, form_Accom.class).findViewById(R.id.etCity)).getText().toString());
        Screens.clickRow(list, rowOf(list, R.id.gotoobj, "ATTRACTION"));
        assertEquals("Taj Mahal", ((EditText) Screens.next(docs, form_Attr.class).findViewById(R.id.etName)).getText().toString());

        int train = rowOf(list, R.id.ddesc1, "New Delhi-Agra Return");
        // Ticking booking not required on this transport takes it off the documents list, which
        // drops from 18 to 17 rows.
        Screens.clickRow(list, train);
        form_Transport form = Screens.next(docs, form_Transport.class);
        Screens.click(form, R.id.chkBookNR);
        Screens.clickText(form, "Save");
        docs = Screens.next(form, LVdoclist.class);
        list = docs.findViewById(R.id.simpleTripView);
        assertEquals(17, list.getCount());
        assertEquals(-1, Screens.rowTexts(list, R.id.ddesc1).indexOf("New Delhi-Agra Return"));
    }

    // ---- 7. Packing ----------------------------------------------------------------------------

    @Test
    public void tripCategoriesAreAddedEditedAndDeleted() {
        // With "No" the new trip gets none of the master categories, so its category list starts
        // empty.
        masterPacking("No");
        LVtripcat cats = fromTripMenu("Packing Categories", LVtripcat.class);
        assertEquals(0, ((ListView) cats.findViewById(R.id.simpleTripView)).getCount());

        Screens.clickText(cats, "Add Category");
        form_TripCat form = Screens.next(cats, form_TripCat.class);
        Screens.select(form, R.id.sel_Cat, "Clothes");
        Screens.clickText(form, "Save");
        assertEquals("Category added to Trip", ShadowToast.getTextOfLatestToast());
        cats = Screens.next(form, LVtripcat.class);
        ListView list = cats.findViewById(R.id.simpleTripView);
        // Category rows show a bullet before the name.
        assertEquals(List.of("• Clothes"), Screens.rowTexts(list, R.id.tvCateg));

        Screens.clickRow(list, 0);
        form = Screens.next(cats, form_TripCat.class);
        assertEquals("Clothes", ((Spinner) form.findViewById(R.id.sel_Cat)).getSelectedItem());
        // Editing changes the category on the trip in place, so the list still has one row.
        Screens.select(form, R.id.sel_Cat, "Toiletries");
        Screens.clickText(form, "Save");
        cats = Screens.next(form, LVtripcat.class);
        list = cats.findViewById(R.id.simpleTripView);
        assertEquals(List.of("• Toiletries"), Screens.rowTexts(list, R.id.tvCateg));

        Screens.clickRow(list, 0);
        form = Screens.next(cats, form_TripCat.class);
        Screens.clickText(form, "Delete");
        Screens.confirm();
        assertEquals("Category deleted from Trip", ShadowToast.getTextOfLatestToast());
        cats = Screens.next(form, LVtripcat.class);
        assertEquals(0, ((ListView) cats.findViewById(R.id.simpleTripView)).getCount());
    }

    @Test
    public void packingMovesItemsBetweenTheNotPackedAndPackedLists() {
        // With "Yes" the trip starts with the master items, so all three appear as not packed.
        masterPacking("Yes");
        menuTrips menu = fromTripMenu(null, menuTrips.class);
        Screens.menu(menu, R.id.action_packing);
        LVtrippack pack = Screens.next(menu, LVtrippack.class);
        ListView list = pack.findViewById(R.id.simpleTripView);
        // Shirt comes before Socks even though Socks was stored first, so the list is not in the
        // order the items were added.
        assertEquals(List.of("Shirt", "Socks", "Toothbrush"), Screens.rowTexts(list, R.id.tvItem));

        // icon1 marks Socks packed and icon2 marks Toothbrush N/A. Both leave the not-packed list.
        pack = press(pack, rowOf(list, R.id.tvItem, "Socks"), R.id.icon1);
        list = pack.findViewById(R.id.simpleTripView);
        pack = press(pack, rowOf(list, R.id.tvItem, "Toothbrush"), R.id.icon2);
        assertEquals(List.of("Shirt"), Screens.rowTexts((ListView) pack.findViewById(R.id.simpleTripView), R.id.tvItem));

        Screens.click(pack, R.id.bt_showp);
        pack = Screens.next(pack, LVtrippack.class);
        list = pack.findViewById(R.id.simpleTripView);
        assertEquals(List.of("Socks", "Toothbrush"), Screens.rowTexts(list, R.id.tvItem));
        assertEquals(List.of("Packed", "N/A"), Screens.rowTexts(list, R.id.tvStatus));
        // On the packed list, icon3 sends Socks back to not packed.
        pack = press(pack, rowOf(list, R.id.tvItem, "Socks"), R.id.icon3);
        assertEquals(List.of("Toothbrush"), Screens.rowTexts((ListView) pack.findViewById(R.id.simpleTripView), R.id.tvItem));

        Screens.click(pack, R.id.bt_shownp);
        pack = Screens.next(pack, LVtrippack.class);
        list = pack.findViewById(R.id.simpleTripView);
        // Socks is back beside Shirt, and both show Not Packed.
        assertEquals(List.of("Shirt", "Socks"), Screens.rowTexts(list, R.id.tvItem));
        assertEquals(List.of("Not Packed", "Not Packed"), Screens.rowTexts(list, R.id.tvStatus));
    }

    @Test
    public void tripCategoryFormNeedsACategoryAndOffersNoDeleteForANewOne() {
        masterPacking("No");
        LVtripcat cats = fromTripMenu("Packing Categories", LVtripcat.class);
        Screens.clickText(cats, "Add Category");
        form_TripCat form = Screens.next(cats, form_TripCat.class);
        assertEquals(View.INVISIBLE, form.findViewById(R.id.but_del).getVisibility());
        Screens.clickText(form, "Save");
        // Saving with no category chosen starts no screen and stores no trip category.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(0, Screens.count("SELECT COUNT(*) FROM TripCateg"));
    }

    @Test
    public void packingOpensOnTheNotPackedListEachTimeTheTripIsChosen() {
        masterPacking("Yes");
        LVtrippack pack = fromTripMenu("Packing List", LVtrippack.class);
        assertEquals(View.VISIBLE, pack.findViewById(R.id.bt_showp).getVisibility());
        assertEquals(View.INVISIBLE, pack.findViewById(R.id.bt_shownp).getVisibility());
        View row = Screens.row((ListView) pack.findViewById(R.id.simpleTripView), 0);
        // Rows on the not-packed list hide icon3, the button that is used from the packed list.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.icon3).getVisibility());
        Screens.click(pack, R.id.bt_showp);
        pack = Screens.next(pack, LVtrippack.class);
        assertEquals(View.INVISIBLE, pack.findViewById(R.id.bt_showp).getVisibility());
        assertEquals(0, ((ListView) pack.findViewById(R.id.simpleTripView)).getCount());

        // Choosing the trip again opens the packing list on its not-packed view, whichever view
        // was shown last.
        menuTrips menu = Screens.openTripMenu(TRIP);
        Screens.clickText(menu, "Packing List");
        pack = Screens.next(menu, LVtrippack.class);
        assertEquals(3, ((ListView) pack.findViewById(R.id.simpleTripView)).getCount());
    }

    // ---- 8. Trip checklist ---------------------------------------------------------------------

    @Test
    public void checklistItemsAreAddedEditedAndDeleted() {
        LVtripchecklist chk = fromTripMenu("Checklist", LVtripchecklist.class);
        // The example trip has six checklist items.
        assertEquals(6, ((ListView) chk.findViewById(R.id.simpleTripView)).getCount());

        Screens.clickText(chk, "Add Item");
        form_Tripchecklist form = Screens.next(chk, form_Tripchecklist.class);
        ((EditText) form.findViewById(R.id.etItem)).setText("Book airport lounge");
        Screens.select(form, R.id.spnStatus, "Outstanding");
        ((EditText) form.findViewById(R.id.etDate)).setText("2018-04-10");
        Screens.clickText(form, "Save");
        chk = Screens.next(form, LVtripchecklist.class);
        ListView list = chk.findViewById(R.id.simpleTripView);
        assertEquals(7, list.getCount());
        int lounge = rowOf(list, R.id.ckitem, "Book airport lounge");

        Screens.clickRow(list, lounge);
        form = Screens.next(chk, form_Tripchecklist.class);
        assertEquals("2018-04-10", ((EditText) form.findViewById(R.id.etDate)).getText().toString());
        Screens.select(form, R.id.spnStatus, "Complete");
        Screens.clickText(form, "Save");
        chk = Screens.next(form, LVtripchecklist.class);
        list = chk.findViewById(R.id.simpleTripView);
        // The edited item is expected to keep its row position after the save.
        assertEquals("Complete", Screens.rowTexts(list, R.id.ckstatus).get(lounge));

        Screens.clickRow(list, lounge);
        form = Screens.next(chk, form_Tripchecklist.class);
        Screens.clickText(form, "Delete");
        Screens.confirm();
        chk = Screens.next(form, LVtripchecklist.class);
        list = chk.findViewById(R.id.simpleTripView);
        assertEquals(6, list.getCount());
        assertEquals(-1, Screens.rowTexts(list, R.id.ckitem).indexOf("Book airport lounge"));
    }

    @Test
    public void checklistShowsDueAndAnytimeAndItsFormNeedsItemAndStatus() {
        LVtripchecklist chk = fromTripMenu("Checklist", LVtripchecklist.class);
        ListView list = chk.findViewById(R.id.simpleTripView);
        List<String> status = Screens.rowTexts(list, R.id.ckstatus);
        // The list shows Due, Anytime or Complete, not the stored status.
        assertEquals("Due", status.get(rowOf(list, R.id.ckitem, "Buy Foreign Currency")));
        assertEquals("Anytime", status.get(rowOf(list, R.id.ckitem, "Vaccinations")));
        assertEquals("Complete", status.get(rowOf(list, R.id.ckitem, "Check Passport Expiry")));

        Screens.clickText(chk, "Add Item");
        form_Tripchecklist form = Screens.next(chk, form_Tripchecklist.class);
        assertEquals(View.INVISIBLE, form.findViewById(R.id.bt_del).getVisibility());
        Screens.clickText(form, "Save");
        // A save with no item text puts this error on the item field.
        assertEquals("Item is required", ((EditText) form.findViewById(R.id.etItem)).getError().toString());
        ((EditText) form.findViewById(R.id.etItem)).setText("Visa");
        Screens.clickText(form, "Save");
        // With an item but no status chosen, the save starts no screen and the count stays at six.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(6, Screens.count("SELECT COUNT(*) FROM TripChecklist"));

        // an edit that leaves the status alone keeps it
        Screens.clickRow(list, rowOf(list, R.id.ckitem, "Vaccinations"));
        form = Screens.next(chk, form_Tripchecklist.class);
        ((EditText) form.findViewById(R.id.etNotes)).setText("Hep A");
        Screens.clickText(form, "Save");
        Screens.next(form, LVtripchecklist.class);
        // The row shown as Anytime is stored as Outstanding. Saving without touching the status
        // keeps that value.
        assertEquals(1, Screens.count("SELECT COUNT(*) FROM TripChecklist WHERE c_Item = 'Vaccinations' AND c_Notes = 'Hep A' AND c_Status = 'Outstanding'"));
    }

    @Test
    public void checklistResetSetsAllOutstandingAndAddsMissingMasterItems() {
        LVtripchecklist chk = fromTripMenu("Checklist", LVtripchecklist.class);
        Screens.clickText(chk, "Reset");
        chk = Screens.next(chk, LVtripchecklist.class);
        ListView list = chk.findViewById(R.id.simpleTripView);
        // Reset sets every item outstanding and adds the master items the trip lacks, giving 16
        // rows, all shown as Anytime.
        assertEquals(16, list.getCount());
        for (String status : Screens.rowTexts(list, R.id.ckstatus)) {
            assertEquals("Anytime", status);
        }
        // a second reset adds no master item twice
        Screens.clickText(chk, "Reset");
        chk = Screens.next(chk, LVtripchecklist.class);
        // Items already on the trip are not added again, so a second reset still gives 16.
        assertEquals(16, ((ListView) chk.findViewById(R.id.simpleTripView)).getCount());
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** Loads the example trip with MainActivity's button, chooses it and taps the trip menu's button. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T fromTripMenu(String button, Class<T> screen) {
        MainActivity main = Screens.startMain();
        Screens.click(main, R.id.bt_example);
        // Loading the example restarts MainActivity, and that start is taken before the trip menu
        // is opened.
        Screens.next(main, MainActivity.class);
        menuTrips menu = Screens.openTripMenu(TRIP);
        // A null button returns the trip menu itself. The unchecked cast holds only when the
        // caller passes menuTrips.class.
        if (button == null) {
            return (T) menu;
        }
        Screens.clickText(menu, button);
        return Screens.next(menu, screen);
    }

    /** The master packing lists, as the settings screens keep them. */
    private static void masterPacking(String auto) {
        DroidDatabaseHelper db = Screens.db();
        // Both categories get the same flag. Socks is stored before Shirt, which the packing-order
        // assertion relies on.
        int clothes = db.importCateg("Clothes", auto).intValue();
        int toiletries = db.importCateg("Toiletries", auto).intValue();
        db.importPackItem(clothes, "Socks");
        db.importPackItem(clothes, "Shirt");
        db.importPackItem(toiletries, "Toothbrush");
    }

    /** Taps a button on a packing row; the screen shows itself again with the new lists. */
    private static LVtrippack press(LVtrippack pack, int position, int button) {
        ListView list = pack.findViewById(R.id.simpleTripView);
        Screens.row(list, position).findViewById(button).performClick();
        // Runs the work the click queued on the main looper before the next started screen is
        // read.
        ShadowLooper.idleMainLooper();
        return Screens.next(pack, LVtrippack.class);
    }

    private static int rowOf(ListView list, int id, String text) {
        int position = Screens.rowTexts(list, id).indexOf(text);
        // A missing text fails with its name instead of returning -1 as a row position.
        assertTrue("no row " + text, position >= 0);
        return position;
    }
}
