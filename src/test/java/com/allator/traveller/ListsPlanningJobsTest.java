/*
 * Drives the savings, packing-category and links screens under Robolectric. Some data is created
 * through the app's database helper and the rest through the forms, then the test checks what the
 * screens show and what the tables store. Trip and saving dates are offsets from TODAY, so the
 * expected amounts hold on whatever day the tests run. trip inserts a trip straight into the
 * database. addSaving fills and saves the saving form and returns the list it leads back to.
 * clickLink finds a link by group and title in the expandable tree, taps it and returns the
 * address of the intent that started.
 */
package com.allator.traveller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import java.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Home-menu jobs: savings, packing categories and links. */
@RunWith(RobolectricTestRunner.class)
public class ListsPlanningJobsTest {

    /**
     * Read once when the class loads; every date in these tests is an offset from it, so weeks and
     * fortnights come out whole.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @Test
    public void savingIsAddedEditedAndDeletedAndATripRowOpensItsMenu() {
        trip("Lisbon", TODAY.plusDays(70), "Planned", 5, 300.0);
        LVsaving savings = Screens.fromHomeMenu(R.id.action_saving, LVsaving.class);
        Screens.clickText(savings, "Savings and Leave");
        // The saving starts at TODAY+28 and the trip at TODAY+70, 42 days or six whole weeks
        // apart, which the row check below relies on.
        LVsave list = addSaving(Screens.next(savings, LVsave.class), "Holiday fund", "Savings", TODAY.plusDays(28), "200", "50", "Week");
        form_Save form = Screens.openRow(list, R.id.simpleTripView, "Holiday fund", form_Save.class);
        Screens.type(form, R.id.etAmt, "60");
        Screens.clickText(form, "Save");
        list = Screens.next(form, LVsave.class);
        // The stored weekly amount must follow the edit from 50 to 60.
        assertEquals(60, Screens.count("SELECT c_UnitAmt FROM Saving"));

        // The savings screen is opened again from the home menu, so its trip rows are computed
        // after the edit.
        savings = Screens.fromHomeMenu(R.id.action_saving, LVsaving.class);
        ListView trips = savings.findViewById(R.id.simpleTripView);
        assertEquals("260.00", Screens.rowText(trips, 0, R.id.tripSVrem)); // 6 weeks x 60 + 200 - 300
        // Tapping a trip row opens that trip's menu, which is identified here by the name it
        // shows.
        Screens.clickRow(trips, 0);
        assertEquals("Lisbon", ((TextView) Screens.next(savings, menuTrips.class).findViewById(R.id.tripName)).getText().toString());

        form = Screens.openRow(list, R.id.simpleTripView, "Holiday fund", form_Save.class);
        Screens.clickText(form, "Delete");
        Screens.confirm();
        assertEquals(0, ((ListView) Screens.next(form, LVsave.class).findViewById(R.id.simpleTripView)).getCount());
    }

    @Test
    public void savingsListOnlyUpcomingPlannedTripsAndCarryEarlierTripsCosts() {
        // Only Porto and Tokyo may be listed: Rome is dropped for its Completed status and Paris
        // for its start date already in the past.
        trip("Porto", TODAY.plusDays(70), "Planned", 5, 300.0);
        trip("Tokyo", TODAY.plusDays(140), "Future", 3, 400.0);
        trip("Rome", TODAY.plusDays(100), "Completed", 1, 50.0);
        trip("Paris", TODAY.minusDays(10), "Planned", 1, 50.0);
        LVsaving savings = Screens.fromHomeMenu(R.id.action_saving, LVsaving.class);
        Screens.clickText(savings, "Savings and Leave");
        // Both savings start today with no opening amount: 50 per week of money and one leave day
        // per fortnight; Porto is 70 days (10 weeks, 5 fortnights) away and Tokyo 140 days (20
        // weeks, 10 fortnights) away.
        LVsave list = addSaving(Screens.next(savings, LVsave.class), "Fund", "Savings", TODAY, "0", "50", "Week");
        addSaving(list, "Leave", "Leave Days", TODAY, "0", "1", "Fortnight");

        ListView trips = Screens.fromHomeMenu(R.id.action_saving, LVsaving.class).findViewById(R.id.simpleTripView);
        // Two rows mean both excluded trips are left out, and each later trip's remainder also
        // subtracts the cost and leave of the trip before it.
        assertEquals(2, trips.getCount());
        assertEquals("Porto", Screens.rowText(trips, 0, R.id.tripName));
        assertEquals("200.00", Screens.rowText(trips, 0, R.id.tripSVrem)); // 10 weeks x 50 - 300
        assertEquals("0.0", Screens.rowText(trips, 0, R.id.tripLVrem));    // 5 fortnights - 5 days
        assertEquals("Tokyo", Screens.rowText(trips, 1, R.id.tripName));
        assertEquals("300.00", Screens.rowText(trips, 1, R.id.tripSVrem)); // 20 weeks x 50 - 400 - Porto's 300
        assertEquals("2.0", Screens.rowText(trips, 1, R.id.tripLVrem));    // 10 fortnights - 3 - Porto's 5
    }

    @Test
    public void packingCategoryAndItsItemsAreAddedEditedAndDeleted() {
        LVpackcat cats = Screens.fromHomeMenu(R.id.action_packcat, LVpackcat.class);
        Screens.clickText(cats, "Add Category");
        form_PackCat cat = Screens.next(cats, form_PackCat.class);
        Screens.type(cat, R.id.etCateg, "Clothes");
        // auto_toggle marks the category to be added to new trips automatically, and the category
        // row then shows Auto.
        Screens.click(cat, R.id.auto_toggle);
        Screens.clickText(cat, "Save");
        cats = Screens.next(cat, LVpackcat.class);
        assertEquals("Auto", Screens.rowText(cats.findViewById(R.id.simpleList), 0, R.id.tvAuto));

        // Category and item rows show their names after a bullet, so rows are looked up with that
        // prefix.
        cat = Screens.openRow(cats, R.id.simpleList, "• Clothes", form_PackCat.class);
        // The category's delete button shows only while it holds no items: visible while empty,
        // hidden once Socks is saved.
        assertEquals(View.VISIBLE, cat.findViewById(R.id.but_del).getVisibility());
        Screens.clickText(cat, "Add Item");
        form_PackItem item = Screens.next(cat, form_PackItem.class);
        Screens.type(item, R.id.etItem, "Socks");
        Screens.clickText(item, "Save");
        cat = Screens.next(item, form_PackCat.class);
        assertEquals(View.INVISIBLE, cat.findViewById(R.id.but_del).getVisibility());

        item = Screens.openRow(cat, R.id.simpleView, "• Socks", form_PackItem.class);
        Screens.type(item, R.id.etItem, "Wool socks");
        Screens.clickText(item, "Save");
        cat = Screens.next(item, form_PackCat.class);
        item = Screens.openRow(cat, R.id.simpleView, "• Wool socks", form_PackItem.class);
        Screens.clickText(item, "Delete");
        Screens.confirm();
        cat = Screens.next(item, form_PackCat.class);
        // Deleting the only item leaves the category's item list empty.
        assertEquals(0, ((ListView) cat.findViewById(R.id.simpleView)).getCount());

        // A second toggle click turns auto off again, so the row's Auto text becomes empty and the
        // table stores No.
        Screens.type(cat, R.id.etCateg, "Clothing");
        Screens.click(cat, R.id.auto_toggle);
        Screens.clickText(cat, "Save");
        cats = Screens.next(cat, LVpackcat.class);
        assertEquals("", Screens.rowText(cats.findViewById(R.id.simpleList), 0, R.id.tvAuto));
        assertEquals("No", Screens.one("SELECT c_Auto FROM PackCateg WHERE c_Category = 'Clothing'"));

        cat = Screens.openRow(cats, R.id.simpleList, "• Clothing", form_PackCat.class);
        Screens.clickText(cat, "Delete");
        Screens.confirm();
        assertEquals(0, ((ListView) Screens.next(cat, LVpackcat.class).findViewById(R.id.simpleList)).getCount());
    }

    @Test
    public void aNewTripGetsOnlyTheAutoCategories() {
        // importCateg returns the new category's id; only the category marked Yes should be linked
        // to a trip created afterwards.
        long auto = Screens.db().importCateg("Clothes", "Yes");
        Screens.db().importCateg("Skiing", "No");
        MainActivity main = Screens.startMain();
        Screens.menu(main, R.id.action_add);
        form_Trip form = Screens.next(main, form_Trip.class);
        Screens.type(form, R.id.etName, "Oslo");
        Screens.select(form, R.id.status_spn, "Planned");
        Screens.clickText(form, "Save");
        Screens.next(form, menuTrips.class);
        // group_concat joins all category ids linked to Oslo with commas, so a lone id equal to
        // auto shows Clothes was added once and Skiing was left out.
        assertEquals(String.valueOf(auto), Screens.one("SELECT group_concat(c.c_CategoryId) FROM TripCateg c JOIN Trips t ON t._id = c.c_TripId WHERE t.c_Name = 'Oslo'"));
    }

    @Test
    public void linksAreShownOpenedAndTheirGroupsAndLinksEdited() {
        TVlinks links = Screens.fromHomeMenu(R.id.action_links, TVlinks.class);
        // The links tree starts with seven groups, one of them Hotels holding Agoda.
        assertEquals(7, ((ExpandableListView) links.findViewById(R.id.expandableListView)).getExpandableListAdapter().getGroupCount());
        assertEquals("http://www.agoda.com/", clickLink(links, "Hotels", "Agoda"));

        Screens.clickText(links, "Edit Links");
        LVlinks edit = Screens.next(links, LVlinks.class);
        Screens.clickText(edit, "Add Group");
        form_LinkGroup group = Screens.next(edit, form_LinkGroup.class);
        Screens.type(group, R.id.etDesc, "Museums");
        Screens.clickText(group, "Save");
        edit = Screens.next(group, LVlinks.class);
        Screens.clickText(edit, "Add Link");
        form_LinkItem item = Screens.next(edit, form_LinkItem.class);
        Screens.select(item, R.id.sel_grp, "Museums");
        Screens.type(item, R.id.etTitle, "Louvre");
        Screens.type(item, R.id.etwww, "www.louvre.fr");
        Screens.clickText(item, "Save");
        edit = Screens.next(item, LVlinks.class);

        item = Screens.openRow(edit, R.id.simpleTripView, "Louvre", form_LinkItem.class);
        Screens.type(item, R.id.etTitle, "The Louvre");
        Screens.clickText(item, "Save");
        edit = Screens.next(item, LVlinks.class);
        // Renaming the group after the link was added must carry the link along, which the fresh
        // links tree opened below checks.
        group = Screens.openRow(edit, R.id.simpleTripView, "Museums", form_LinkGroup.class);
        Screens.type(group, R.id.etDesc, "Art museums");
        Screens.clickText(group, "Save");
        edit = Screens.next(group, LVlinks.class);
        assertEquals("http://www.louvre.fr", clickLink(Screens.fromHomeMenu(R.id.action_links, TVlinks.class), "Art museums", "The Louvre"));

        item = Screens.openRow(edit, R.id.simpleTripView, "The Louvre", form_LinkItem.class);
        Screens.clickText(item, "Delete");
        Screens.confirm();
        edit = Screens.next(item, LVlinks.class);
        group = Screens.openRow(edit, R.id.simpleTripView, "Art museums", form_LinkGroup.class);
        Screens.clickText(group, "Delete");
        Screens.confirm();
        edit = Screens.next(group, LVlinks.class);
        // The link is deleted before its group, and afterwards no FolderItems row has a title
        // ending in Louvre.
        assertEquals(-1, Screens.rowWith(edit.findViewById(R.id.simpleTripView), "Art museums"));
        assertEquals(0, Screens.count("SELECT COUNT(*) FROM FolderItems WHERE c_Title LIKE '%Louvre'"));
    }

    @Test
    public void groupNamesMustBeNewAndLinksNeedATitleAndAUrl() {
        TVlinks links = Screens.fromHomeMenu(R.id.action_links, TVlinks.class);
        Screens.clickText(links, "Edit Links");
        LVlinks edit = Screens.next(links, LVlinks.class);
        Screens.clickText(edit, "Add Group");
        form_LinkGroup group = Screens.next(edit, form_LinkGroup.class);
        // Each pair holds a group name and the error it must raise: empty, the reserved name
        // Links, and Hotels, which already exists among the default groups.
        String[][] refused = { { "", "Group name is required" }, { "Links", "Can not use this Group name" }, { "Hotels", "Group name already exists" } };
        for (String[] name : refused) {
            Screens.type(group, R.id.etDesc, name[0]);
            Screens.clickText(group, "Save");
            assertEquals(name[1], ((EditText) group.findViewById(R.id.etDesc)).getError().toString());
        }
        // None of the refused saves may leave the form.
        assertNull(shadowOf(group).getNextStartedActivity());

        Screens.clickText(edit, "Add Link");
        form_LinkItem item = Screens.next(edit, form_LinkItem.class);
        // An empty link form is refused for its missing title, and a titled one for its missing
        // URL.
        Screens.clickText(item, "Save");
        assertEquals("Title is required", ((EditText) item.findViewById(R.id.etTitle)).getError().toString());
        Screens.type(item, R.id.etTitle, "No address");
        Screens.clickText(item, "Save");
        assertEquals("Link URL is required", ((EditText) item.findViewById(R.id.etwww)).getError().toString());
        assertNull(shadowOf(item).getNextStartedActivity());
    }

    private static void trip(String name, LocalDate start, String status, int leave, double cost) {
        // Every trip ends five days after it starts; the leave days and cost feed the savings
        // remainders, and the last two values are the same for every trip made here.
        Screens.db().insertTrip(name, start.toString(), start.plusDays(5).toString(), status, leave, cost, "Estimate above", null);
    }

    private static LVsave addSaving(LVsave list, String name, String unit, LocalDate start, String startAmt, String amt, String per) {
        // Fills the saving form field by field and saves it; dates are typed as LocalDate.toString
        // gives them, year-month-day.
        Screens.clickText(list, "Add Saving");
        form_Save form = Screens.next(list, form_Save.class);
        Screens.type(form, R.id.etName, name);
        Screens.select(form, R.id.unit_spn, unit);
        Screens.type(form, R.id.etStart, start.toString());
        Screens.type(form, R.id.etSAmt, startAmt);
        Screens.type(form, R.id.etAmt, amt);
        Screens.select(form, R.id.ufreq_spn, per);
        Screens.clickText(form, "Save");
        return Screens.next(form, LVsave.class);
    }

    /** Opens the group, taps the link with this title and returns the address it opened. */
    private static String clickLink(TVlinks links, String group, String title) {
        ExpandableListView tree = links.findViewById(R.id.expandableListView);
        ExpandableListAdapter adapter = tree.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            // The group test sits in the loop condition, so groups with another name are passed
            // over without reading their children.
            for (int c = 0; group.equals(adapter.getGroup(g)) && c < adapter.getChildrenCount(g); c++) {
                // The child view is built from the adapter, so its title can be read before the
                // group is expanded.
                View child = adapter.getChildView(g, c, false, null, tree);
                if (title.equals(((TextView) child.findViewById(R.id.desc)).getText().toString())) {
                    // Only the matching group is expanded, and the main looper is idled so the
                    // tree lays out its children before a flat position is clicked.
                    tree.expandGroup(g);
                    ShadowLooper.idleMainLooper();
                    // Flat positions count group rows and visible child rows together, so the
                    // packed group/child position is converted before the click.
                    Screens.clickRow(tree, tree.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)));
                    return shadowOf(links).getNextStartedActivity().getData().toString();
                }
            }
        }
        // Reached when no group of that name holds a child with that title.
        throw new AssertionError("no link " + title + " in " + group);
    }

}
