/*
 * Drives one trip's transport screens under Robolectric, starting each test from a trip inserted
 * in chooseTrip and its trip menu. newTransport and openTransport reach form_Transport through
 * LVtransport. Saving a new transport goes on to form_TransportLeg, whose bt_save returns to the
 * transport form and its leg list. Checks read the forms' views, the list row the adapter builds,
 * and SQL on the Transport and TransportLeg tables, with flags joining the two Y/N columns into
 * one string.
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

/** A transport and its legs are added, edited and deleted from the trip's transport list. */
@RunWith(RobolectricTestRunner.class)
public class TripTransportTest {

    /**
     * Row id of the inserted trip; the payment test links its TRANSPORT payment to it.
     */
    private long trip;
    /**
     * Trip menu of that trip; both navigation helpers start from it.
     */
    private menuTrips menu;

    @Before
    public void chooseTrip() {
        trip = Screens.db().insertTrip("Lisbon", "2027-03-01", "2027-03-05", "Planned", 0, 0.0, "", "");
        menu = Screens.openTripMenu("Lisbon");
    }

    @Test
    public void addsEditsAndDeletesATransportAndItsLegs() {
        form_Transport form = newTransport("Flight", "TAP");
        Screens.clickText(form, "Save");
        form_TransportLeg leg = Screens.next(form, form_TransportLeg.class);
        // A leg that is not yet saved shows no delete button.
        assertEquals(View.INVISIBLE, leg.findViewById(R.id.bt_del).getVisibility());
        fillLeg(leg, "LHR", "LIS", "2027-03-01");
        Screens.click(leg, R.id.bt_save);
        form = Screens.next(leg, form_Transport.class);
        // Delete on the transport stays hidden while it has a leg.
        assertEquals(View.INVISIBLE, form.findViewById(R.id.bt_del).getVisibility());

        Screens.clickRow(form.findViewById(R.id.simpleTripViewL), 0);
        leg = Screens.next(form, form_TransportLeg.class);
        assertEquals("LIS", Screens.text(leg, R.id.etTo));
        Screens.type(leg, R.id.etTo, "OPO");
        Screens.click(leg, R.id.bt_save);
        form = Screens.next(leg, form_Transport.class);
        // The edit updated the leg in place: there is still one leg, and it now goes to OPO.
        assertEquals(1, ((ListView) form.findViewById(R.id.simpleTripViewL)).getCount());
        assertEquals(1, Screens.count("SELECT COUNT(*) FROM TransportLeg WHERE c_TransportTo = 'OPO'"));

        Screens.type(form, R.id.etComp, "Ryanair");
        Screens.clickText(form, "Save");
        LVtransport list = Screens.next(form, LVtransport.class);
        ListView rows = list.findViewById(R.id.simpleTripView);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Ryanair", ((TextView) row.findViewById(R.id.transComp)).getText().toString());
        // Neither booking box was ticked, so the row reads Not Booked.
        assertEquals("Not Booked", ((TextView) row.findViewById(R.id.transStat)).getText().toString());
        // A Flight shows the plane icon.
        assertEquals(R.drawable.plane, shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());

        Screens.clickRow(rows, 0);
        form = Screens.next(list, form_Transport.class);
        Screens.clickRow(form.findViewById(R.id.simpleTripViewL), 0);
        leg = Screens.next(form, form_TransportLeg.class);
        Screens.click(leg, R.id.bt_del);
        Screens.confirm();
        form = Screens.next(leg, form_Transport.class);
        // With its only leg deleted the leg list is empty, and then the transport itself is
        // deleted.
        assertEquals(0, ((ListView) form.findViewById(R.id.simpleTripViewL)).getCount());
        Screens.click(form, R.id.bt_del);
        Screens.confirm();
        list = Screens.next(form, LVtransport.class);
        assertEquals(0, ((ListView) list.findViewById(R.id.simpleTripView)).getCount());
    }

    @Test
    public void payOnArrivalIsStoredAsTickedAndEditingKeepsAStoredY() {
        form_Transport form = newTransport("Train", "CP");
        Screens.click(form, R.id.chkPayOA);
        Screens.clickText(form, "Save");
        // flags lists PayOnArrival before BookingNotReqd, so ticking only chkPayOA stores Y,N.
        assertEquals("Y,N", flags());
        form = openTransport();
        assertTrue(((CheckBox) form.findViewById(R.id.chkPayOA)).isChecked());
        // Saving without touching either box keeps the stored values.
        Screens.clickText(form, "Save");
        assertEquals("Y,N", flags());
        form = openTransport();
        // Unticking chkPayOA and ticking chkBookNR swaps the pair to N,Y.
        Screens.click(form, R.id.chkPayOA);
        Screens.click(form, R.id.chkBookNR);
        Screens.clickText(form, "Save");
        assertEquals("N,Y", flags());
    }

    @Test
    public void deleteIsHiddenWhileTheTransportHasAPayment() {
        Screens.clickText(newTransport("Bus", "Flix"), "Save");
        assertEquals(View.VISIBLE, openTransport().findViewById(R.id.bt_del).getVisibility());
        // A TRANSPORT payment is linked to the newest Transport row, which here is the only one.
        Screens.db().insertPay((int) trip, "TRANSPORT", Screens.count("SELECT MAX(_id) FROM Transport"), "2027-02-01", 20.0, 0, "");
        assertEquals(View.INVISIBLE, openTransport().findViewById(R.id.bt_del).getVisibility());
    }

    @Test
    public void requiredFieldsKeepATransportOrLegFromBeingSaved() {
        // An empty kind leaves type_spn without a choice, and its error is set on the spinner's
        // selected view.
        form_Transport form = newTransport("", "TAP");
        Screens.clickText(form, "Save");
        assertNotNull(((TextView) ((Spinner) form.findViewById(R.id.type_spn)).getSelectedView()).getError());
        // With the kind set, the blank description is the next field to block Save.
        Screens.type(form, R.id.etDesc, "");
        Screens.select(form, R.id.type_spn, "Flight");
        Screens.clickText(form, "Save");
        assertNotNull(((TextView) form.findViewById(R.id.etDesc)).getError());
        // Neither failed attempt stored a transport.
        assertEquals(0, Screens.count("SELECT COUNT(*) FROM Transport"));

        Screens.type(form, R.id.etDesc, "Out");
        Screens.clickText(form, "Save");
        form_TransportLeg leg = Screens.next(form, form_TransportLeg.class);
        // A blank date puts an error on etfromdt.
        fillLeg(leg, "LHR", "LIS", "");
        Screens.click(leg, R.id.bt_save);
        assertNotNull(((TextView) leg.findViewById(R.id.etfromdt)).getError());
        // With the date filled, a blank To is the remaining error.
        fillLeg(leg, "LHR", "", "2027-03-01");
        Screens.click(leg, R.id.bt_save);
        assertNotNull(((TextView) leg.findViewById(R.id.etTo)).getError());
        // Neither failed attempt stored a leg.
        assertEquals(0, Screens.count("SELECT COUNT(*) FROM TransportLeg"));
    }

    /** Trip menu, Transport, Add Transport: a new transport with its required fields filled. */
    private form_Transport newTransport(String kind, String company) {
        Screens.clickText(menu, "Transport");
        LVtransport list = Screens.next(menu, LVtransport.class);
        Screens.clickText(list, "Add Transport");
        form_Transport form = Screens.next(list, form_Transport.class);
        // kind goes straight to the spinner, and an empty kind is how the type check is tested.
        Screens.select(form, R.id.type_spn, kind);
        Screens.type(form, R.id.etComp, company);
        Screens.type(form, R.id.etDesc, "Out");
        Screens.type(form, R.id.etTickets, "2");
        return form;
    }

    /** Trip menu, Transport, then a tap on the first row. */
    private form_Transport openTransport() {
        Screens.clickText(menu, "Transport");
        LVtransport list = Screens.next(menu, LVtransport.class);
        Screens.clickRow(list.findViewById(R.id.simpleTripView), 0);
        return Screens.next(list, form_Transport.class);
    }

    /**
     * Sets only From, To and the date, each overwriting the value left by the previous call.
     */
    private static void fillLeg(form_TransportLeg leg, String from, String to, String date) {
        Screens.type(leg, R.id.etFrom, from);
        Screens.type(leg, R.id.etTo, to);
        Screens.type(leg, R.id.etfromdt, date);
    }

    /**
     * Joins the two columns with a comma, so Y and N give Y,N; each test makes a single transport,
     * so there is one row to read.
     */
    private static String flags() {
        return Screens.one("SELECT c_PayOnArrival || ',' || c_BookingNotReqd FROM Transport");
    }
}
