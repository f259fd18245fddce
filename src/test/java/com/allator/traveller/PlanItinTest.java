/*
 * Opens the example trip's itinerary before each test, then checks its rows: date headers, the
 * item rows under them, and the form each item opens. Row positions come from the example trip,
 * with dates at rows 0 and 4 and a flight, a stay and an attraction at rows 1, 3 and 5.
 */
package com.allator.traveller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import androidx.core.content.ContextCompat;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: the itinerary (LVitin) of a trip, its date headers and items, and the forms its items open. */
@RunWith(RobolectricTestRunner.class)
public class PlanItinTest {

    private LVitin itin;
    private ListView list;

    @Before
    public void openTheExampleItinerary() {
        menuTrips menu = Screens.openExampleTripMenu();
        Screens.clickText(menu, "Itinerary");
        itin = Screens.next(menu, LVitin.class);
        list = itin.findViewById(R.id.simpleTripView);
    }

    @Test
    public void showsDatesWithTheirItemsAndAnItemOpensItsForm() {
        View date = Screens.row(list, 0);
        assertEquals("2018-04-20", Screens.text(date, R.id.itindate));
        assertEquals("Fri", Screens.text(date, R.id.itinday));
        // A date header row is drawn with the myBlack colour as its plain background.
        assertEquals(ContextCompat.getColor(itin, R.color.myBlack), ((ColorDrawable) date.getBackground()).getColor());
        View flight = Screens.row(list, 1);
        assertEquals("ABC123:D7 215: Melbourne-KL [20kg,1A/1B]", Screens.text(flight, R.id.itindesc1));
        assertEquals("Paid", Screens.text(flight, R.id.itinstatus));
        assertEquals("2018-04-21", Screens.text(Screens.row(list, 4), R.id.itindate));

        // Tapping a date header opens nothing, while tapping an item opens its form, and Save on
        // that form leads back to the itinerary.
        Screens.clickRow(list, 0);
        assertNull(shadowOf(itin).getNextStartedActivity());
        Screens.clickRow(list, 1);
        form_Transport form = Screens.next(itin, form_Transport.class);
        assertEquals("Air Asia X", Screens.text(form, R.id.etComp));
        Screens.clickText(form, "Save");
        Screens.next(form, LVitin.class);
    }

    @Test
    public void staysAndAttractionsOpenTheirOwnForms() {
        Screens.clickRow(list, 3);
        form_Accom accom = Screens.next(itin, form_Accom.class);
        // Each form receives the chosen item's id as a string in the MY_PREFS_NAME preferences, so
        // it is compared with the row item's id as text.
        assertEquals(itemId(3), accom.getSharedPreferences("MY_PREFS_NAME", 0).getString("AccomId", null));
        Screens.clickRow(list, 5);
        form_Attr attr = Screens.next(itin, form_Attr.class);
        assertEquals(itemId(5), attr.getSharedPreferences("MY_PREFS_NAME", 0).getString("AttrId", null));
    }

    private String itemId(int position) {
        // getgotoid is the id the item row passes on to its form; it is turned to text to match
        // the stored preference.
        Itin item = (Itin) list.getItemAtPosition(position);
        return String.valueOf(item.getgotoid());
    }
}
