/*
 * Robolectric tests for a trip outline, that is a list of days with planned travel, and for what
 * the outline does to the trip's plans. One test builds an outline from scratch for a new trip.
 * The rest load the India example and open its first outline through the trip menu with
 * openFirstOutline. The tests go through the screens in order: list, outline form, day form,
 * validation list and trip form. They check the screens and the database tables behind them, with
 * the rows helper turning any query into "|"-joined strings. Screens are followed with
 * Screens.next, so each step expects the screen that the last click started.
 */
package com.allator.traveller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Job: a trip's outline (LVoutline, form_Outline, form_Outday, LVoutval) and the plans made from it. */
@RunWith(RobolectricTestRunner.class)
public class PlanOutlineTest {

    /**
     * Trip name used to find the example trip after insertExampleIndia has loaded it.
     */
    private static final String EXAMPLE = "Example trip to India";

    @Test
    public void createsAnOutlineEditsADayAndCreatesPlansFromIt() {
        // A three-day trip with no outline yet, so the outline's days come only from the trip's
        // start and end dates.
        Screens.db().insertTrip("Lisbon", "2027-03-01", "2027-03-03", "Planned", 3, 900.0, "N", "");
        LVoutline outlines = openOutlines("Lisbon");
        Screens.clickText(outlines, "New Outline");
        form_Outline form = Screens.next(outlines, form_Outline.class);
        Screens.type(form, R.id.etDesc, "Rail and coast");
        Screens.type(form, R.id.etPeople, "2");
        Screens.select(form, R.id.status_spn, "Final");
        Screens.clickText(form, "Save");
        // Saving a new outline reopens the outline form rather than the list. The form now holds
        // one day for each date from the trip's start to its end, inclusive, so the three-day trip
        // gives three rows.
        form = Screens.next(form, form_Outline.class);
        assertEquals(List.of("2027-03-01", "2027-03-02", "2027-03-03"), dates(form));

        // Editing the first day gives it travel from Lisbon to Seville via Faro, an overnight stop
        // in Seville, a travel cost of 40 and an overnight cost of 120.
        Screens.clickRow(form.findViewById(R.id.simpleTripViewD), 0);
        form_Outday day = Screens.next(form, form_Outday.class);
        Screens.select(day, R.id.type_spn, "Train");
        Screens.type(day, R.id.etFrom, "Lisbon");
        Screens.type(day, R.id.etTo, "Seville");
        Screens.type(day, R.id.etVia, "Faro");
        Screens.type(day, R.id.etOnite, "Seville");
        Screens.type(day, R.id.etCostT, "40");
        Screens.type(day, R.id.etCostO, "120");
        Screens.clickText(day, "Save");
        form = Screens.next(day, form_Outline.class);
        View first = Screens.row(form.findViewById(R.id.simpleTripViewD), 0);
        // The day row's travel text is built from the From, To and Via fields.
        assertEquals("Lisbon to Seville via Faro", ((TextView) first.findViewById(R.id.travel)).getText().toString());

        // The Generate Plans button shows only because this outline has no plans yet. The second
        // test checks the reverse.
        assertEquals(View.VISIBLE, form.findViewById(R.id.bt_gen).getVisibility());
        Screens.clickText(form, "Generate Plans");
        outlines = Screens.next(form, LVoutline.class);
        ListView list = outlines.findViewById(R.id.simpleTripView);
        assertEquals("200.00", ((TextView) Screens.row(list, 0).findViewById(R.id.cost)).getText().toString());   // 40 x 2 people + 120
        // Generating plans turns the day into one Train transport with two tickets, one for each
        // person. The via stop splits it into two legs, each dated on the day: Lisbon to Faro,
        // then Faro to Seville.
        assertEquals(List.of("Train|Lisbon-Seville|2|Lisbon|Faro|2027-03-01", "Train|Lisbon-Seville|2|Faro|Seville|2027-03-01"),
                rows("SELECT t.c_Type, t.c_Descrip, t.c_Tickets, l.c_TransportFrom, l.c_TransportTo, l.c_FromDt"
                        + " FROM Transport t JOIN TransportLeg l ON l.c_TransportId = t._id ORDER BY l._id"));
        // The overnight stop becomes an included Accom row that runs from the day's date to the
        // next date.
        assertEquals(List.of("Seville|2027-03-01|2027-03-02|Y"), rows("SELECT c_City, c_FromDt, c_ToDt, c_iInclude FROM Accom"));
    }

    @Test
    public void plansDecideWhichOutlineButtonsShowAndSaveChecksTheFields() {
        Screens.db().insertExampleIndia();
        Screens.db().insertTrip("Lisbon", "2027-03-01", "2027-03-03", "Planned", 3, 900.0, "N", "");
        form_Outline withPlans = openFirstOutline(EXAMPLE);
        // The example outline already has plans, so Generate is hidden, and Validate and Fix Dates
        // are shown.
        assertEquals(View.INVISIBLE, withPlans.findViewById(R.id.bt_gen).getVisibility());
        assertEquals(View.VISIBLE, withPlans.findViewById(R.id.bt_valid).getVisibility());
        assertEquals(View.VISIBLE, withPlans.findViewById(R.id.bt_fix).getVisibility());

        LVoutline outlines = openOutlines("Lisbon");
        Screens.clickText(outlines, "New Outline");
        form_Outline form = Screens.next(outlines, form_Outline.class);
        // A new, unsaved outline has none of the five buttons that act on a saved one.
        for (int id : new int[] { R.id.bt_del, R.id.bt_copy, R.id.bt_gen, R.id.bt_valid, R.id.bt_fix }) {
            assertEquals(View.INVISIBLE, form.findViewById(id).getVisibility());
        }
        Screens.type(form, R.id.etDesc, "Rail");
        Screens.type(form, R.id.etPeople, "two");
        Screens.clickText(form, "Save");
        // A people count that is not a number is rejected with an error on its field.
        assertEquals("Number of people must be numeric", ((EditText) form.findViewById(R.id.etPeople)).getError());
        Screens.type(form, R.id.etPeople, "2");
        // The status spinner was never set, so the save does nothing. The count stays at one,
        // which is the example's own outline, and no Lisbon outline is stored.
        Screens.clickText(form, "Save");   // no status chosen
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(1, rows("SELECT _id FROM Outline").size());
    }

    @Test
    public void movingADaySwapsItsDateWithTheNeighbour() {
        Screens.db().insertExampleIndia();
        form_Outline form = openFirstOutline(EXAMPLE);
        ListView days = form.findViewById(R.id.simpleTripViewD);
        Screens.clickRow(days, 0);
        form_Outday day = Screens.next(form, form_Outday.class);
        // The first day cannot move earlier, so its subtract button is hidden.
        assertEquals(View.INVISIBLE, day.findViewById(R.id.bt_subtract).getVisibility());
        // Moving the day later reopens the day form on the next date, carrying the day's content
        // with it. The date it left takes the neighbour's empty travel, which the query below
        // confirms.
        Screens.click(day, R.id.bt_add);
        day = Screens.next(day, form_Outday.class);
        assertEquals("2018-04-21", ((TextView) day.findViewById(R.id.outDay)).getText().toString());
        assertEquals("Melbourne", ((EditText) day.findViewById(R.id.etFrom)).getText().toString());
        assertEquals(View.VISIBLE, day.findViewById(R.id.bt_subtract).getVisibility());
        assertEquals(List.of("2018-04-20|", "2018-04-21|Melbourne"),
                rows("SELECT c_Date, c_TravelFrom FROM OutlineDay WHERE c_Date IN ('2018-04-20', '2018-04-21') ORDER BY c_Date"));
        // Subtract moves the day back, and the form follows it to the earlier date.
        Screens.click(day, R.id.bt_subtract);
        day = Screens.next(day, form_Outday.class);
        assertEquals("2018-04-20", ((TextView) day.findViewById(R.id.outDay)).getText().toString());
    }

    @Test
    public void validationFlagsTheDaysWhosePlansDifferFromTheOutline() {
        Screens.db().insertExampleIndia();
        form_Outline form = openFirstOutline(EXAMPLE);
        Screens.clickText(form, "Validate");
        LVoutval val = Screens.next(form, LVoutval.class);
        assertEquals("Example outline", ((TextView) val.findViewById(R.id.outline)).getText().toString());
        ListView list = val.findViewById(R.id.simpleTripView);
        View agra = null;
        View thekkady = null;
        // Agra keeps the first row with its date, because the agra == null check stops later
        // matches. Thekkady keeps the last row with its date.
        for (int i = 0; i < list.getCount(); i++) {
            View r = Screens.row(list, i);
            String date = ((TextView) r.findViewById(R.id.date)).getText().toString();
            if (agra == null && date.equals("2018-04-22")) {
                agra = r;
            } else if (date.equals("2018-04-26")) {
                thekkady = r;
            }
        }
        assertEquals("New Delhi to Agra", ((TextView) agra.findViewById(R.id.ptravel)).getText().toString());
        // The Agra day's plans differ from the outline, so its row has a mismatch pattern and a
        // pink background. Thekkady matches fully and stays white.
        assertEquals("Y-N-N", ((TextView) agra.findViewById(R.id.valid)).getText().toString());
        assertEquals(ContextCompat.getColor(val, R.color.myPink), ((ColorDrawable) agra.getBackground()).getColor());
        assertEquals("Y-Y-Y", ((TextView) thekkady.findViewById(R.id.valid)).getText().toString());
        assertEquals(Color.WHITE, ((ColorDrawable) thekkady.getBackground()).getColor());
    }

    @Test
    public void copiesAnOutlineWithItsDays() {
        Screens.db().insertExampleIndia();
        form_Outline form = openFirstOutline(EXAMPLE);
        List<String> original = dates(form);
        Screens.clickText(form, "Copy");
        form_Outline copy = Screens.next(form, form_Outline.class);
        // The copy gets the original's description with "Copy of " in front, and the same list of
        // dates.
        assertEquals("Copy of Example outline", ((EditText) copy.findViewById(R.id.etDesc)).getText().toString());
        assertEquals(original, dates(copy));
        // Two days with this via value means the copied day was stored as a new OutlineDay row,
        // next to the original.
        assertEquals(2, rows("SELECT _id FROM OutlineDay WHERE c_TravelVia = 'Mumbai,Kochi'").size());
    }

    @Test
    public void fixDatesFollowsTheTripsNewDates() {
        Screens.db().insertExampleIndia();
        form_Outline form = openFirstOutline(EXAMPLE);
        // The trip's dates are changed through its edit form. Saving returns to the trip menu, and
        // the outline is reopened from there.
        Screens.menu(form, R.id.action_edit);
        form_Trip trip = Screens.next(form, form_Trip.class);
        Screens.type(trip, R.id.etStart, "2018-04-19");
        Screens.type(trip, R.id.etEnd, "2018-05-05");
        Screens.clickText(trip, "Save");
        menuTrips menu = Screens.next(trip, menuTrips.class);
        Screens.menu(menu, R.id.action_outline);
        LVoutline outlines = Screens.next(menu, LVoutline.class);
        Screens.clickRow(outlines.findViewById(R.id.simpleTripView), 0);
        form = Screens.next(outlines, form_Outline.class);
        // Fix Dates rebuilds the days to follow the trip's new dates. The list is reopened to read
        // the stored result.
        Screens.clickText(form, "Fix Dates");
        outlines = Screens.next(form, LVoutline.class);
        Screens.clickRow(outlines.findViewById(R.id.simpleTripView), 0);
        List<String> dates = dates(Screens.next(outlines, form_Outline.class));
        // The new start and end dates, counted inclusively, span 17 days. The first and last rows
        // must be those two dates.
        assertEquals(17, dates.size());
        assertEquals("2018-04-19", dates.get(0));
        assertEquals("2018-05-05", dates.get(16));
    }

    private static LVoutline openOutlines(String trip) {
        menuTrips menu = Screens.openTripMenu(trip);
        Screens.clickText(menu, "Outline");
        return Screens.next(menu, LVoutline.class);
    }

    private static form_Outline openFirstOutline(String trip) {
        LVoutline outlines = openOutlines(trip);
        // Row 0 is taken as the trip's outline. The tests that call this expect the example trip
        // to have just one.
        Screens.clickRow(outlines.findViewById(R.id.simpleTripView), 0);
        return Screens.next(outlines, form_Outline.class);
    }

    private static List<String> dates(Activity form) {
        ListView days = form.findViewById(R.id.simpleTripViewD);
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < days.getCount(); i++) {
            // Dates are read from the Outday items behind the adapter, in list order.
            dates.add(((Outday) days.getItemAtPosition(i)).getdate());
        }
        return dates;
    }

    private static List<String> rows(String sql) {
        // The query runs on the app's own helper database with no arguments, so any values must
        // already be in the SQL text.
        Cursor c = Screens.db().getReadableDatabase().rawQuery(sql, null);
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) {
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < c.getColumnCount(); i++) {
                // Columns are joined with "|". A NULL column comes back from getString as null and
                // is appended as the text "null".
                row.append(i == 0 ? "" : "|").append(c.getString(i));
            }
            rows.add(row.toString());
        }
        // The cursor is closed before the rows are returned.
        c.close();
        return rows;
    }
}
