/*
 * Checks the example trip's menu navigation in two passes. The first finds every Button under
 * lMenuTrips with the recursive buttons helper, taps it by its label and checks that the screen
 * mapped to that label opens showing the trip's name. The second does the same for each
 * options-menu item. Both maps must match the UI exactly: an unknown label or item fails
 * containsKey, and the size checks at the end catch entries that no control opened.
 */
package com.allator.traveller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every trip menu button and every trip action bar item opens its screen for the chosen trip. */
@RunWith(RobolectricTestRunner.class)
public class TripMenuTest {

    /**
     * Name of the example trip; showsTheTrip compares each opened screen's name field with it.
     */
    private static final String TRIP = "Example trip to India";

    @Test
    public void everyTripMenuButtonAndActionBarItemOpensItsScreenForTheChosenTrip() {
        menuTrips menu = Screens.openExampleTripMenu();

        Map<String, Class<? extends Activity>> buttons = new HashMap<>();
        buttons.put("Edit Trip", form_Trip.class);
        buttons.put("Outline", LVoutline.class);
        buttons.put("Transport", LVtransport.class);
        buttons.put("Accommodation", LVaccom.class);
        buttons.put("Attractions", LVattract.class);
        buttons.put("Sights", LVsights.class);
        buttons.put("Expenses", LVexpense.class);
        buttons.put("Payments", LVpayments.class);
        buttons.put("Costs", LVcosts.class);
        buttons.put("Itinerary", LVitin.class);
        buttons.put("Notes", LVnotes.class);
        buttons.put("To Do", LVtodo.class);
        buttons.put("Checklist", LVtripchecklist.class);
        buttons.put("Documents", LVdoclist.class);
        buttons.put("Packing Categories", LVtripcat.class);
        buttons.put("Packing List", LVtrippack.class);
        buttons.put("Export Trip", form_ExportTrip.class);
        int seen = 0;
        // Every tap is made on menu, so each button is checked from the trip menu rather than from
        // the screen the last tap opened.
        for (View button : buttons(menu.findViewById(R.id.lMenuTrips))) {
            String label = ((Button) button).getText().toString();
            assertTrue("button " + label, buttons.containsKey(label));
            Screens.clickText(menu, label);
            showsTheTrip(Screens.next(menu, buttons.get(label)));
            seen++;
        }
        // Both the map and the layout hold 17 labels, so seen must reach 17; a label missing from
        // the layout leaves seen short, as long as no label appears twice.
        assertEquals(buttons.size(), seen);

        Map<Integer, Class<? extends Activity>> items = new HashMap<>();
        items.put(R.id.action_tripmenu, menuTrips.class);
        items.put(R.id.action_home, MainActivity.class);
        items.put(R.id.action_edit, form_Trip.class);
        items.put(R.id.action_itin, LVitin.class);
        items.put(R.id.action_transport, LVtransport.class);
        items.put(R.id.action_accom, LVaccom.class);
        items.put(R.id.action_attr, LVattract.class);
        items.put(R.id.action_exp, LVexpense.class);
        items.put(R.id.action_pay, LVpayments.class);
        items.put(R.id.action_cost, LVcosts.class);
        items.put(R.id.action_note, LVnotes.class);
        items.put(R.id.action_todo, LVtodo.class);
        items.put(R.id.action_chk, LVtripchecklist.class);
        items.put(R.id.action_outline, LVoutline.class);
        items.put(R.id.action_doc, LVdoclist.class);
        items.put(R.id.action_packcat, LVtripcat.class);
        items.put(R.id.action_packing, LVtrippack.class);
        // The shadow gives the options menu that the activity built, so the items are read as the
        // menu offers them.
        Menu bar = shadowOf(menu).getOptionsMenu();
        for (int i = 0; i < bar.size(); i++) {
            int id = bar.getItem(i).getItemId();
            if (id == R.id.action_exit) {
                continue; // ends the process
            }
            assertTrue("item " + bar.getItem(i).getTitle(), items.containsKey(id));
            Screens.menu(menu, id);
            Activity opened = Screens.next(menu, items.get(id));
            // The home screen has no single trip name, so it is only checked to open.
            if (id != R.id.action_home) {
                showsTheTrip(opened);
            }
        }
        // action_exit is in the bar but not in items, hence the +1: 17 items plus exit make 18.
        assertEquals(items.size() + 1, bar.size());
    }

    private static void showsTheTrip(Activity screen) {
        // form_Trip shows the name in its editable etName field; every other screen in the maps
        // uses tripName.
        TextView name = screen.findViewById(screen instanceof form_Trip ? R.id.etName : R.id.tripName);
        assertEquals(screen.getClass().getSimpleName(), TRIP, name.getText().toString());
    }

    /**
     * Searches the view tree depth first; a Button's children are not searched, and views that are
     * neither Buttons nor ViewGroups are skipped.
     */
    private static List<View> buttons(View view) {
        List<View> found = new ArrayList<>();
        if (view instanceof Button) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(buttons(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
