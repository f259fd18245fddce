/*
 * Drives one trip's accommodation screens under Robolectric, starting each test from a trip that
 * chooseTrip inserts and whose trip menu it opens. newStay and openStay reach form_Accom through
 * the menu and LVaccom. saveOption and fillOption fill a form_AccomO and return to form_Accom.
 * icon reads which drawable resource an ImageView was built from. Checks read the forms' views and
 * also count rows in the Accom and AccomOption tables, so a test sees what Save stored.
 */
package com.allator.traveller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A stay and its shortlisted options are added, one is chosen, and the stay is edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class TripAccomTest {

    /**
     * Row id of the trip inserted before each test; the payment test links its payment row to it.
     */
    private long trip;
    /**
     * Trip menu of that trip; newStay and openStay start from it, so it must be set before a test
     * body runs.
     */
    private menuTrips menu;

    @Before
    public void chooseTrip() {
        trip = Screens.db().insertTrip("Lisbon", "2027-03-01", "2027-03-05", "Planned", 0, 0.0, "", "");
        // Opened by name, so this must match the name given to insertTrip.
        menu = Screens.openTripMenu("Lisbon");
    }

    @Test
    public void addsAStayAndItsOptionsChoosesOneEditsAndDeletesIt() {
        form_Accom form = newStay();
        // A stay that is not yet saved shows no delete button.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.bt_del).getVisibility());
        // Saving a new stay goes straight on to its first option form, not back to the list.
        Screens.clickText(form, "Save");
        form = saveOption(Screens.next(form, form_AccomO.class), "Hotel Avenida", "Hotel");
        Screens.click(form, R.id.addopt);
        form = saveOption(Screens.next(form, form_AccomO.class), "Casa Azul", "B&B");
        assertEquals(2, ((ListView) form.findViewById(R.id.simpleTripViewL)).getCount());
        // Delete stays hidden while the stay has options, and shows only after both are removed
        // below.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.bt_del).getVisibility());

        // Choosing Casa Azul in sel_spn marks the chosen option; the city is changed in the same
        // save to check that edits to the stay itself are kept.
        Screens.select(form, R.id.sel_spn, "Casa Azul");
        Screens.type(form, R.id.etCity, "Lisboa");
        Screens.clickText(form, "Save");
        LVaccom list = Screens.next(form, LVaccom.class);
        ListView rows = list.findViewById(R.id.simpleTripView);
        // Passing a null convertView makes the adapter build a fresh row, so its fields can be
        // read without laying out the list.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Lisboa", Screens.text(row, R.id.accomCity));
        assertEquals("Casa Azul", Screens.text(row, R.id.accomName));
        // The chosen option is a B&B, so the row shows the bb icon.
        assertEquals(R.drawable.bb, icon(row, R.id.icon));

        Screens.clickRow(rows, 0);
        form = Screens.next(list, form_Accom.class);
        assertEquals("Casa Azul", ((Spinner) form.findViewById(R.id.sel_spn)).getSelectedItem());
        ListView options = form.findViewById(R.id.simpleTripViewL);
        // Only the Casa Azul row may carry greentick; icon gives 0 for the other rows, whose
        // selIcon has no drawable.
        for (int i = 0; i < options.getCount(); i++) {
            View option = options.getAdapter().getView(i, null, options);
            boolean chosen = "Casa Azul".equals(Screens.text(option, R.id.oname));
            assertEquals(chosen ? R.drawable.greentick : 0, icon(option, R.id.selIcon));
        }

        // Row 0 is deleted twice, because after each delete the rebuilt form moves the remaining
        // option up to row 0; left only counts the two options.
        for (int left = 2; left > 0; left--) {
            Screens.clickRow(form.findViewById(R.id.simpleTripViewL), 0);
            form_AccomO option = Screens.next(form, form_AccomO.class);
            Screens.click(option, R.id.bt_del);
            // Deletion goes through a confirmation dialog, and confirm accepts it before the form
            // is expected back.
            Screens.confirm();
            form = Screens.next(option, form_Accom.class);
        }
        assertEquals(View.VISIBLE, form.findViewById(R.id.bt_del).getVisibility());
        Screens.click(form, R.id.bt_del);
        Screens.confirm();
        list = Screens.next(form, LVaccom.class);
        assertEquals(0, ((ListView) list.findViewById(R.id.simpleTripView)).getCount());
    }

    @Test
    public void deleteIsHiddenWhileTheStayHasAPayment() {
        Screens.clickText(newStay(), "Save");
        assertEquals(View.VISIBLE, openStay().findViewById(R.id.bt_del).getVisibility());
        // An ACCOM payment is linked to the newest Accom row, found with MAX(_id), which here is
        // the only stay.
        Screens.db().insertPay((int) trip, "ACCOM", Screens.count("SELECT MAX(_id) FROM Accom"), "2027-02-01", 90.0, 0, "");
        assertEquals(View.INVISIBLE, openStay().findViewById(R.id.bt_del).getVisibility());
    }

    @Test
    public void payOnArrivalIsStoredAsTickedAndEditingKeepsAStoredY() {
        form_Accom form = newStay();
        // Ticking chkPayOA before the first save must store Y in c_PayOnArrival.
        Screens.click(form, R.id.chkPayOA);
        Screens.clickText(form, "Save");
        assertEquals(1, Screens.count("SELECT COUNT(*) FROM Accom WHERE c_PayOnArrival = 'Y'"));
        form = openStay();
        assertTrue(((CheckBox) form.findViewById(R.id.chkPayOA)).isChecked());
        // Saving again without touching the box must keep the stored Y, so the count stays 1.
        Screens.clickText(form, "Save");
        assertEquals(1, Screens.count("SELECT COUNT(*) FROM Accom WHERE c_PayOnArrival = 'Y'"));
    }

    @Test
    public void aStayNeedsACityOrderedDatesAndTimesAndAnOptionItsFields() {
        form_Accom form = newStay();
        // 28 February falls before the 1 March from date, so Save puts this error on ettodt.
        Screens.type(form, R.id.ettodt, "2027-02-28");
        Screens.clickText(form, "Save");
        assertEquals("To Date must be > From Date", ((TextView) form.findViewById(R.id.ettodt)).getError().toString());
        Screens.type(form, R.id.ettodt, "2027-03-04");
        // A to date of 4 March passes the date check, so the blank to time is now the only thing
        // blocking Save.
        Screens.type(form, R.id.ettotm, "");
        Screens.clickText(form, "Save");
        assertNotNull(((TextView) form.findViewById(R.id.ettotm)).getError());
        assertEquals(0, Screens.count("SELECT COUNT(*) FROM Accom"));

        Screens.type(form, R.id.ettotm, "11:00");
        Screens.clickText(form, "Save");
        form_AccomO option = Screens.next(form, form_AccomO.class);
        // An empty kind leaves type_spn without a choice, and its error is set on the spinner's
        // selected view.
        fillOption(option, "Hotel Avenida", "");
        Screens.clickText(option, "Save");
        assertNotNull(((TextView) ((Spinner) option.findViewById(R.id.type_spn)).getSelectedView()).getError());
        fillOption(option, "Hotel Avenida", "Hotel");
        // With a kind chosen, the blank rate is the one missing field.
        Screens.type(option, R.id.etRate, "");
        Screens.clickText(option, "Save");
        assertNotNull(((TextView) option.findViewById(R.id.etRate)).getError());
        assertEquals(0, Screens.count("SELECT COUNT(*) FROM AccomOption"));
    }

    /** Trip menu, Accommodation, Add Accommodation: a new stay with its required fields filled. */
    private form_Accom newStay() {
        Screens.clickText(menu, "Accommodation");
        LVaccom list = Screens.next(menu, LVaccom.class);
        Screens.clickText(list, "Add Accommodation");
        form_Accom form = Screens.next(list, form_Accom.class);
        // These values pass every stay check: the to date of 2027-03-04 is after the from date and
        // both times are filled, so Save succeeds unless a test changes one of them.
        Screens.type(form, R.id.etCity, "Lisbon");
        Screens.type(form, R.id.etfromdt, "2027-03-01");
        Screens.type(form, R.id.etfromtm, "14:00");
        Screens.type(form, R.id.ettodt, "2027-03-04");
        Screens.type(form, R.id.ettotm, "11:00");
        return form;
    }

    /** Trip menu, Accommodation, then a tap on the first row. */
    private form_Accom openStay() {
        Screens.clickText(menu, "Accommodation");
        LVaccom list = Screens.next(menu, LVaccom.class);
        Screens.clickRow(list.findViewById(R.id.simpleTripView), 0);
        return Screens.next(list, form_Accom.class);
    }

    /**
     * Returns the form_Accom that the save leads back to, and callers must go on with this
     * returned form.
     */
    private static form_Accom saveOption(form_AccomO option, String name, String kind) {
        fillOption(option, name, kind);
        Screens.clickText(option, "Save");
        return Screens.next(option, form_Accom.class);
    }

    /**
     * Room and rate are fixed; kind is handed to Screens.select as given, even when empty.
     */
    private static void fillOption(form_AccomO option, String name, String kind) {
        Screens.type(option, R.id.etName, name);
        Screens.type(option, R.id.etRoom, "Double");
        Screens.type(option, R.id.etRate, "90");
        Screens.select(option, R.id.type_spn, kind);
    }

    /**
     * Gives the resource id the drawable was created from, or 0 when the view has no drawable, so
     * rows without an icon compare equal to 0.
     */
    private static int icon(View row, int id) {
        ImageView view = row.findViewById(id);
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
