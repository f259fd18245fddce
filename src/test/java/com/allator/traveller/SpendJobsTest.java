/*
 * Robolectric tests that drive the example trip's attractions, expenses, payments and reminders
 * the way a user would, through the Screens helper. Each test presses the home screen's example
 * button, chooses the trip and reaches the trip menu. From there it opens a list screen, opens a
 * form from a row or the add button, and types into fields, picks spinner entries or taps buttons
 * by their android:onClick name. It then checks the result three ways: the latest toast, the rows
 * the list shows (read through its adapter), and the database rows found with SQL. The reminder
 * tests also inspect the shadow AlarmManager and NotificationManager. Every screen hop goes
 * through Screens.next, which asserts the class of the activity just started and builds it from
 * that intent.
 */
package com.allator.traveller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Attractions, expenses, payments and reminders of a trip, driven from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SpendJobsTest {

    /**
     * Must equal the name the home list shows for the example trip, because openTripMenu matches
     * rows by Trips.getName() and fails with "trip not listed" otherwise.
     */
    private static final String TRIP = "Example trip to India";

    // Attractions

    @Test
    public void attractionIsAddedEditedAndDeleted() {
        menuTrips menu = tripMenu();
        // tap searches the window for the view whose android:onClick is gotoLVattr and asserts
        // that view is shown before clicking it.
        Screens.tap(menu, "gotoLVattr");
        LVattract list = Screens.next(menu, LVattract.class);
        // saveAttraction returns the list that the form starts after saving, so the new row is
        // read from that screen and not from the one the add began on.
        list = saveAttraction(list, "Varanasi", "Ganges boat ride", "", "", false);
        assertEquals("Attraction Inserted", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.rowTexts(Screens.rows(list), R.id.attrName).contains("Ganges boat ride"));
        // The query checks each value the form was given: type Tour from the spinner, 2 tickets,
        // and include false stored as 'N'. The _id is kept as text and added to later queries to
        // follow the same row through edit and delete.
        String id = Screens.oneOrNull("SELECT _id FROM Attractions WHERE c_AttrName = 'Ganges boat ride'"
                + " AND c_City = 'Varanasi' AND c_AttrType = 'Tour' AND c_Tickets = 2 AND c_iInclude = 'N'");
        assertNotNull(id);

        Screens.tapRow(Screens.rows(list), R.id.attrName, "Ganges boat ride");
        form_Attr form = Screens.next(list, form_Attr.class);
        Screens.type(form, R.id.etName, "Sunrise boat ride");
        // The rename is checked under the same _id, so this save changed the existing row instead
        // of adding one.
        Screens.tap(form, "UpdateAttr");
        list = Screens.next(form, LVattract.class);
        assertEquals("Sunrise boat ride", Screens.oneOrNull("SELECT c_AttrName FROM Attractions WHERE _id = " + id));

        Screens.tapRow(Screens.rows(list), R.id.attrName, "Sunrise boat ride");
        form = Screens.next(list, form_Attr.class);
        Screens.tap(form, "DeleteAttr");
        // DeleteAttr only asks for confirmation; the row goes and the toast appears only after
        // confirm presses the dialog's positive button.
        Screens.confirm();
        assertEquals("Attraction Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.rowTexts(Screens.rows(Screens.next(form, LVattract.class)), R.id.attrName).contains("Sunrise boat ride"));
        assertNull(Screens.oneOrNull("SELECT _id FROM Attractions WHERE _id = " + id));
    }

    @Test
    public void cityChosenInTheSpinnerFiltersTheAttractions() {
        menuTrips menu = tripMenu();
        Screens.menu(menu, R.id.action_attr);
        LVattract list = Screens.next(menu, LVattract.class);
        // rowTexts counts only rows that have an attrName view, so 17 is the number of attraction
        // rows listed with no city chosen.
        assertEquals(17, Screens.rowTexts(Screens.rows(list), R.id.attrName).size());
        Spinner city = list.findViewById(R.id.city_spn);
        // Selection is made by the adapter's position for "Agra"; idling the looper lets the
        // spinner's listener run, and that listener starts a new LVattract.
        city.setSelection(((ArrayAdapter<String>) city.getAdapter()).getPosition("Agra"));
        ShadowLooper.idleMainLooper();
        LVattract agra = Screens.next(list, LVattract.class);
        assertEquals(Arrays.asList("Taj Mahal", "Agra Fort", "Tomb of Itimad-ud-Daulah", "Fatehpur Sikri"),
                Screens.rowTexts(Screens.rows(agra), R.id.attrName));
        // The reopened screen keeps Agra selected, so its spinner and its rows agree.
        assertEquals("Agra", ((Spinner) agra.findViewById(R.id.city_spn)).getSelectedItem());
    }

    @Test
    public void sightsListsTheIncludedAttractionsWithoutADate() {
        menuTrips menu = tripMenu();
        Screens.tap(menu, "gotoLVattr");
        LVattract list = Screens.next(menu, LVattract.class);
        // Both attractions are saved without a date: the first is included and the second is
        // excluded.
        list = saveAttraction(list, "Varanasi", "Ganges boat ride", "", "", true);
        saveAttraction(list, "Varanasi", "Silk market", "", "", false);
        // The trip menu built earlier is still usable, so the test taps it directly instead of
        // going back through the screens.
        Screens.tap(menu, "gotoLVsights");
        LVsights sights = Screens.next(menu, LVsights.class);
        // The trip's own attractions are all dated; the excluded one is left out.
        assertEquals(Arrays.asList("Ganges boat ride"), Screens.rowTexts(Screens.rows(sights), R.id.attrName));
    }

    @Test
    public void attractionFormGuardsItsDeleteAndRequiredFields() {
        menuTrips menu = tripMenu();
        Screens.tap(menu, "gotoLVattr");
        LVattract list = Screens.next(menu, LVattract.class);
        Screens.tapRow(Screens.rows(list), R.id.attrName, "Taj Mahal");
        // Taj Mahal and Agra Fort are both example rows, but only Agra Fort's form shows the
        // delete button.
        assertEquals(View.INVISIBLE, Screens.next(list, form_Attr.class).findViewById(R.id.bt_del).getVisibility());
        Screens.tapRow(Screens.rows(list), R.id.attrName, "Agra Fort");
        assertEquals(View.VISIBLE, Screens.next(list, form_Attr.class).findViewById(R.id.bt_del).getVisibility());

        // A form opened from the add button hides delete, because it has no row yet.
        Screens.tap(list, "gotoFormAttr");
        form_Attr form = Screens.next(list, form_Attr.class);
        assertEquals(View.INVISIBLE, form.findViewById(R.id.bt_del).getVisibility());
        Screens.type(form, R.id.etName, "Nameless city");
        Screens.tap(form, "UpdateAttr");
        assertEquals("City is required", form.<EditText>findViewById(R.id.etCity).getError().toString());
        // The missing city stops the save: the error is set on etCity and no row with that name
        // exists.
        assertNull(Screens.oneOrNull("SELECT _id FROM Attractions WHERE c_AttrName = 'Nameless city'"));
    }

    // Expenses

    @Test
    public void expenseIsAddedEditedAndDeleted() {
        menuTrips menu = tripMenu();
        Screens.tap(menu, "gotoLVexp");
        LVexpense list = Screens.next(menu, LVexpense.class);
        Screens.tap(list, "gotoFormExp");
        form_Expense form = Screens.next(list, form_Expense.class);
        // fillExpense sets type Tourist Pass, per Once, 1 ticket and cost 30, and leaves the
        // include toggle as the form sets it; the query below expects 'Y'.
        fillExpense(form, "Museum pass", "2018-04-21", "2018-04-23");
        Screens.tap(form, "UpdateExp");
        assertEquals("Expense Inserted", ShadowToast.getTextOfLatestToast());
        list = Screens.next(form, LVexpense.class);
        assertTrue(Screens.rowTexts(Screens.rows(list), R.id.expdtl).contains("Museum pass"));
        String id = Screens.oneOrNull("SELECT _id FROM Expenses WHERE c_Notes = 'Museum pass' AND c_ExpenseType = 'Tourist Pass'"
                + " AND c_Per = 'Once' AND c_CostAmt = 30 AND c_FromDt = '2018-04-21' AND c_iInclude = 'Y'");
        assertNotNull(id);

        Screens.tapRow(Screens.rows(list), R.id.expdtl, "Museum pass");
        form = Screens.next(list, form_Expense.class);
        Screens.type(form, R.id.etCost, "35.50");
        Screens.tap(form, "UpdateExp");
        list = Screens.next(form, LVexpense.class);
        // "35.50" reads back as "35.5", so the cost is stored as a number and not as the typed
        // text.
        assertEquals("35.5", Screens.oneOrNull("SELECT c_CostAmt FROM Expenses WHERE _id = " + id));

        Screens.tapRow(Screens.rows(list), R.id.expdtl, "Museum pass");
        form = Screens.next(list, form_Expense.class);
        Screens.tap(form, "DeleteExp");
        Screens.confirm();
        assertEquals("Expense Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.rowTexts(Screens.rows(Screens.next(form, LVexpense.class)), R.id.expdtl).contains("Museum pass"));
        assertNull(Screens.oneOrNull("SELECT _id FROM Expenses WHERE _id = " + id));
    }

    @Test
    public void expenseFormGuardsItsDeleteAndDateRange() {
        menuTrips menu = tripMenu();
        Screens.menu(menu, R.id.action_exp);
        LVexpense list = Screens.next(menu, LVexpense.class);
        Screens.tapRow(Screens.rows(list), R.id.expdtl, "Long Term Parking");
        // The example's Long Term Parking expense opens with delete hidden.
        assertEquals(View.INVISIBLE, Screens.next(list, form_Expense.class).findViewById(R.id.bt_del).getVisibility());

        Screens.tap(list, "gotoFormExp");
        form_Expense form = Screens.next(list, form_Expense.class);
        fillExpense(form, "Backwards", "2018-04-23", "2018-04-21");
        Screens.tap(form, "UpdateExp");
        // A To date before the From date sets an error on etToDt and stores nothing.
        assertEquals("To Date must be > From Date", form.<EditText>findViewById(R.id.etToDt).getError().toString());
        assertNull(Screens.oneOrNull("SELECT _id FROM Expenses WHERE c_Notes = 'Backwards'"));
        Screens.type(form, R.id.etFromDt, "2099-01-01");                              // a later start and no end
        Screens.type(form, R.id.etToDt, "");
        // An empty To date passes the range check, so an expense may be open-ended.
        Screens.tap(form, "UpdateExp");
        assertEquals("Expense Inserted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCostShownInTheDeviceLanguageSavesUnchanged() {
        // The default locale is saved here and restored in finally, so later tests do not run
        // under German formatting.
        Locale given = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);                                            // writes 12,50 for 12.5
        try {
            menuTrips menu = tripMenu();
            Screens.menu(menu, R.id.action_exp);
            LVexpense list = Screens.next(menu, LVexpense.class);
            String cost = Screens.one("SELECT c_CostAmt FROM Expenses WHERE c_Notes = 'Long Term Parking'");
            Screens.tapRow(Screens.rows(list), R.id.expdtl, "Long Term Parking");
            // The form is saved without edits, so under the German locale the cost it shows must
            // be read back to the value that was stored.
            Screens.tap(Screens.next(list, form_Expense.class), "UpdateExp");
            assertEquals("Expense Updated", ShadowToast.getTextOfLatestToast());
            // Compares the stored text before and after, so any change in the saved value fails
            // the test.
            assertEquals(cost, Screens.one("SELECT c_CostAmt FROM Expenses WHERE c_Notes = 'Long Term Parking'"));
        } finally {
            Locale.setDefault(given);
        }
    }

    // Payments

    @Test
    public void paymentsOnEachKindOfItemAreSummedPerMethod() {
        MainActivity main = Screens.startMain();
        // The example button is pressed here directly, because the home screen is needed first to
        // add a payment method.
        Screens.click(main, R.id.bt_example);
        Screens.menu(main, R.id.action_paymeth);
        LVmethods methods = Screens.next(main, LVmethods.class);
        Screens.tap(methods, "gotoFormMeth");
        form_Method method = Screens.next(methods, form_Method.class);
        Screens.type(method, R.id.etMeth, "Card");
        // "Card" must exist before the payment forms open, since Screens.select throws when a
        // spinner has no such entry.
        Screens.tap(method, "UpdateMeth");
        // openTripMenu starts a fresh home screen, chooses the trip on it and opens its menu.
        menuTrips menu = Screens.openTripMenu(TRIP);

        Screens.tap(menu, "gotoLVtransport");
        LVtransport transports = Screens.next(menu, LVtransport.class);
        // Row 0 of each list is used, because only the payment matters, not which item it pays
        // for.
        Screens.clickRow(Screens.rows(transports), 0);
        pay(Screens.next(transports, form_Transport.class), form_Transport.class, "10");
        Screens.tap(menu, "gotoLVaccom");
        LVaccom stays = Screens.next(menu, LVaccom.class);
        Screens.clickRow(Screens.rows(stays), 0);
        pay(Screens.next(stays, form_Accom.class), form_Accom.class, "20");
        Screens.tap(menu, "gotoLVattr");
        LVattract attractions = Screens.next(menu, LVattract.class);
        Screens.tapRow(Screens.rows(attractions), R.id.attrName, "Agra Fort");
        pay(Screens.next(attractions, form_Attr.class), form_Attr.class, "30");
        Screens.tap(menu, "gotoLVexp");
        LVexpense expenses = Screens.next(menu, LVexpense.class);
        Screens.clickRow(Screens.rows(expenses), 0);
        // pay returns the expense form that the payment form reopens, and the payments summary is
        // opened from that form's menu.
        form_Expense expense = pay(Screens.next(expenses, form_Expense.class), form_Expense.class, "40");

        Screens.menu(expense, R.id.action_pay);
        ListView summary = Screens.rows(Screens.next(expense, LVpayments.class));
        // The example trip's own payments (1790.00) were made with its example method.
        assertEquals(Arrays.asList("Example payment method", "Card", "TOTAL"), Screens.rowTexts(summary, R.id.paymeth));
        // Card holds 10 + 20 + 30 + 40 = 100.00, and TOTAL is 1790.00 + 100.00 = 1890.00, each
        // shown with two decimals.
        assertEquals(Arrays.asList("1790.00", "100.00", "1890.00"), Screens.rowTexts(summary, R.id.amtpaid));
    }

    @Test
    public void paymentNeedsADate() {
        menuTrips menu = tripMenu();
        Screens.tap(menu, "gotoLVexp");
        LVexpense list = Screens.next(menu, LVexpense.class);
        Screens.clickRow(Screens.rows(list), 0);
        form_Expense expense = Screens.next(list, form_Expense.class);
        Screens.click(expense, R.id.addpay);
        form_Payment payment = Screens.next(expense, form_Payment.class);
        // The payment form opened from an expense shows EXPENSE as the kind of item it pays for.
        assertEquals("EXPENSE", ((TextView) payment.findViewById(R.id.fortype)).getText().toString());
        Screens.type(payment, R.id.etAmt, "5");
        Screens.tap(payment, "UpdatePayment");
        assertEquals("Payment date is required", payment.<EditText>findViewById(R.id.etDate).getError().toString());
        // Payments holds exactly one EXPENSE row after the dateless save was refused.
        assertEquals("1", Screens.oneOrNull("SELECT COUNT(*) FROM Payments WHERE c_ObjType = 'EXPENSE'"));
    }

    // Reminders

    @Test
    public void datedAttractionRemindsThroughAlarmAndNotificationUntilDeleted() throws Exception {
        menuTrips menu = tripMenu();
        Screens.tap(menu, "gotoLVattr");
        LVattract list = Screens.next(menu, LVattract.class);
        list = saveAttraction(list, "Varanasi", "Ganges boat ride", "2030-06-01", "14:30", true);
        String id = Screens.oneOrNull("SELECT _id FROM Attractions WHERE c_AttrName = 'Ganges boat ride'");
        // The reminder is tied to the attraction by a Calendar row keyed on c_ObjType 'ATTRACTION'
        // and the attraction's _id.
        String cal = Screens.oneOrNull("SELECT _id FROM Calendar WHERE c_ObjType = 'ATTRACTION' AND c_ObjId = " + id);
        assertNotNull(cal);
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();
        // The trigger is the date alone parsed in the default time zone, which is midnight at the
        // start of 2030-06-01; the 14:30 time does not move it.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2030-06-01").getTime(), alarm.getTriggerAtMs());
        // The alarm's PendingIntent is a broadcast to AlarmReceiver, and its saved intent is kept
        // to deliver by hand.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

        Context app = RuntimeEnvironment.getApplication();
        // onReceive is called directly with the saved intent, as delivery would do when the alarm
        // fired.
        new AlarmReceiver().onReceive(app, fired);
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // The notification title joins city and type ("Varanasi: Tour"), and its text is the
        // attraction's name.
        assertEquals("Varanasi: Tour", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ganges boat ride", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        // list is still the screen saveAttraction returned, which already shows the dated
        // attraction.
        Screens.tapRow(Screens.rows(list), R.id.attrName, "Ganges boat ride");
        form_Attr form = Screens.next(list, form_Attr.class);
        Screens.tap(form, "DeleteAttr");
        Screens.confirm();
        // Deleting the attraction removes its scheduled alarm as well.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void stayWithAChosenOptionSchedulesAReminder() throws Exception {
        menuTrips menu = tripMenu();
        Screens.menu(menu, R.id.action_accom);
        LVaccom stays = Screens.next(menu, LVaccom.class);
        Screens.clickRow(Screens.rows(stays), 0);
        form_Accom form = Screens.next(stays, form_Accom.class);
        // Saving the first stay unchanged is enough to schedule its reminder.
        Screens.tap(form, "UpdateAccom");
        assertEquals("Accom Updated", ShadowToast.getTextOfLatestToast());
        // The form's accomid view shows the stay's _id, which the queries below use.
        String stay = ((TextView) form.findViewById(R.id.accomid)).getText().toString();
        assertNotNull(Screens.oneOrNull("SELECT _id FROM Calendar WHERE c_ObjType = 'ACCOM' AND c_ObjId = " + stay));
        ShadowAlarmManager.ScheduledAlarm alarm = onlyAlarm();
        String from = Screens.oneOrNull("SELECT c_FromDt FROM Accom WHERE _id = " + stay);
        // The trigger is midnight at the start of the stay's c_FromDt, the same rule as for
        // attractions.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse(from).getTime(), alarm.getTriggerAtMs());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void attractionRemindsOnlyWithDateAndTime() {
        menuTrips menu = tripMenu();
        Screens.tap(menu, "gotoLVattr");
        LVattract list = Screens.next(menu, LVattract.class);
        list = saveAttraction(list, "Varanasi", "Ganges boat ride", "2030-06-01", "", true);
        // A date with no time schedules nothing and writes no Calendar row.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals("0", Screens.oneOrNull("SELECT COUNT(*) FROM Calendar"));

        Screens.tapRow(Screens.rows(list), R.id.attrName, "Ganges boat ride");
        form_Attr form = Screens.next(list, form_Attr.class);
        Screens.type(form, R.id.etTime, "09:00");
        Screens.tap(form, "UpdateAttr");
        list = Screens.next(form, LVattract.class);
        // Adding the time on edit yields one alarm and one Calendar row.
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals("1", Screens.oneOrNull("SELECT COUNT(*) FROM Calendar"));

        // Clearing the date and time on an edit takes the reminder away again.
        Screens.tapRow(Screens.rows(list), R.id.attrName, "Ganges boat ride");
        form = Screens.next(list, form_Attr.class);
        // ClearDtTm empties the date and time, so the following save takes the alarm away.
        Screens.tap(form, "ClearDtTm");
        Screens.tap(form, "UpdateAttr");
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    // Helpers

    /** The example trip, made with the home screen's example button, chosen on the home screen. */
    private static menuTrips tripMenu() {
        // bt_example makes the example trip that openTripMenu then finds by name.
        Screens.click(Screens.startMain(), R.id.bt_example);
        return Screens.openTripMenu(TRIP);
    }

    /** Adds an attraction of type Tour for 2 through the list's add button and returns the reopened list. */
    private static LVattract saveAttraction(LVattract list, String city, String name, String date, String time, boolean include) {
        Screens.tap(list, "gotoFormAttr");
        form_Attr form = Screens.next(list, form_Attr.class);
        Screens.type(form, R.id.etCity, city);
        Screens.type(form, R.id.etName, name);
        // select sets the spinner position and idles the looper so the form's onItemSelected
        // records Tour.
        Screens.select(form, R.id.type_spn, "Tour");
        Screens.type(form, R.id.etTickets, "2");
        Screens.type(form, R.id.etDate, date);
        Screens.type(form, R.id.etTime, time);
        ((ToggleButton) form.findViewById(R.id.inc_toggle)).setChecked(include);
        // UpdateAttr saves the attraction, and the form then starts LVattract, which next asserts
        // and returns.
        Screens.tap(form, "UpdateAttr");
        return Screens.next(form, LVattract.class);
    }

    /**
     * Only fills the fields; the caller taps UpdateExp, so each test can check a rejected save as
     * well as an accepted one.
     */
    private static void fillExpense(form_Expense form, String description, String from, String to) {
        Screens.type(form, R.id.etNotes, description);
        Screens.select(form, R.id.type_spn, "Tourist Pass");
        Screens.select(form, R.id.per_spn, "Once");
        Screens.type(form, R.id.etTickets, "1");
        Screens.type(form, R.id.etCost, "30");
        Screens.type(form, R.id.etFromDt, from);
        Screens.type(form, R.id.etToDt, to);
    }

    /** Adds a payment by Card through the form's add-payment button; the payment form returns to the item's form. */
    private static <T extends MenuClassTrip> T pay(T form, Class<T> formClass, String amount) {
        Screens.click(form, R.id.addpay);
        form_Payment payment = Screens.next(form, form_Payment.class);
        // A fixed payment date is used because a payment without one is rejected, as
        // paymentNeedsADate shows.
        Screens.type(payment, R.id.etDate, "2018-03-01");
        // "Card" exists only where the test added it first; select throws in any other case.
        Screens.select(payment, R.id.meth_spn, "Card");
        Screens.type(payment, R.id.etAmt, amount);
        Screens.click(payment, R.id.bt_upd);
        assertEquals("Payment Inserted", ShadowToast.getTextOfLatestToast());
        // Saving the payment restarts the item's own form, and formClass lets next assert that
        // class for each kind of item.
        return Screens.next(payment, formClass);
    }

    private static ShadowAlarmManager alarms() {
        // The shadow of the application's AlarmManager records what was scheduled without any real
        // alarm firing.
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    private static ShadowAlarmManager.ScheduledAlarm onlyAlarm() {
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        // Fails unless exactly one alarm is scheduled, so a duplicate or a missing reminder both
        // show up.
        assertEquals(1, scheduled.size());
        return scheduled.get(0);
    }
}
