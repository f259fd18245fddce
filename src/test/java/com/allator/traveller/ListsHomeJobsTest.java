package com.allator.traveller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home-menu jobs: checklist, bucket list, payment methods and feedback. */
@RunWith(RobolectricTestRunner.class)
public class ListsHomeJobsTest {

    @Test
    public void checklistItemIsAddedEditedAndDeleted() {
        LVchecklist list = fromMenu(R.id.action_checklist, LVchecklist.class);
        Screens.clickText(list, "Add Checklist Item");
        form_Checklist form = Screens.next(list, form_Checklist.class);
        type(form, R.id.etChk, "Sunscreen");
        Screens.clickText(form, "Save");
        list = Screens.next(form, LVchecklist.class);
        assertEquals(11, rows(list).getCount());

        form = open(list, "Sunscreen", form_Checklist.class);
        type(form, R.id.etChk, "Sunscreen SPF50");
        Screens.clickText(form, "Save");
        list = Screens.next(form, LVchecklist.class);
        assertEquals(-1, Screens.rowWith(rows(list), "Sunscreen"));

        form = open(list, "Sunscreen SPF50", form_Checklist.class);
        Screens.clickText(form, "Delete");
        Screens.confirm();
        list = Screens.next(form, LVchecklist.class);
        assertEquals(10, rows(list).getCount());
        assertEquals(-1, Screens.rowWith(rows(list), "Sunscreen SPF50"));
    }

    @Test
    public void defaultChecklistComesBackOnlyWhenTheListIsEmpty() {
        Screens.startMain();
        assertEquals(10, count("SELECT COUNT(*) FROM Checklist"));
        Screens.db().getWritableDatabase().execSQL("DELETE FROM Checklist WHERE c_Item = 'Visas'");
        Screens.startMain();
        assertEquals(9, count("SELECT COUNT(*) FROM Checklist"));
        Screens.db().getWritableDatabase().execSQL("DELETE FROM Checklist");
        Screens.startMain();
        assertEquals(10, count("SELECT COUNT(*) FROM Checklist"));
    }

    @Test
    public void bucketEntryKeepsItsStarsWhenOnlyTheTextIsEdited() {
        LVbucket list = fromMenu(R.id.action_bucket, LVbucket.class);
        Screens.clickText(list, "Add Bucket Item");
        form_Bucket form = Screens.next(list, form_Bucket.class);
        type(form, R.id.etDesc, "Northern lights");
        ((RatingBar) form.findViewById(R.id.Bstars)).setRating(4);
        Screens.clickText(form, "Save");
        list = Screens.next(form, LVbucket.class);
        assertStars(list, "Northern lights", 4);

        form = open(list, "Northern lights", form_Bucket.class);
        type(form, R.id.etDesc, "Northern lights in Tromso");
        Screens.clickText(form, "Save");
        list = Screens.next(form, LVbucket.class);
        assertStars(list, "Northern lights in Tromso", 4);
        assertEquals(4, count("SELECT c_Stars FROM Bucket"));

        form = open(list, "Northern lights in Tromso", form_Bucket.class);
        Screens.clickText(form, "Delete");
        Screens.confirm();
        assertEquals(0, rows(Screens.next(form, LVbucket.class)).getCount());
    }

    @Test
    public void bucketNeedsADescriptionAndMayHaveNoStars() {
        LVbucket list = fromMenu(R.id.action_bucket, LVbucket.class);
        Screens.clickText(list, "Add Bucket Item");
        form_Bucket form = Screens.next(list, form_Bucket.class);
        Screens.clickText(form, "Save");
        assertEquals("Description is required", ((EditText) form.findViewById(R.id.etDesc)).getError().toString());
        assertNull(shadowOf(form).getNextStartedActivity());

        type(form, R.id.etDesc, "Antarctica");
        Screens.clickText(form, "Save");
        assertStars(Screens.next(form, LVbucket.class), "Antarctica", 0);
    }

    @Test
    public void paymentMethodIsAddedEditedAndDeleted() {
        LVmethods list = fromMenu(R.id.action_paymeth, LVmethods.class);
        Screens.clickText(list, "Add Payment Method");
        form_Method form = Screens.next(list, form_Method.class);
        type(form, R.id.etMeth, "Visa");
        Screens.clickText(form, "Save");
        list = Screens.next(form, LVmethods.class);

        form = open(list, "Visa", form_Method.class);
        type(form, R.id.etMeth, "Visa Gold");
        Screens.clickText(form, "Save");
        list = Screens.next(form, LVmethods.class);
        assertEquals(1, rows(list).getCount());

        form = open(list, "Visa Gold", form_Method.class);
        Screens.clickText(form, "Delete");
        Screens.confirm();
        assertEquals(0, rows(Screens.next(form, LVmethods.class)).getCount());
    }

    @Test
    public void deleteIsHiddenWhileAPaymentUsesTheMethod() {
        Screens.db().insertExampleIndia();
        LVmethods list = fromMenu(R.id.action_paymeth, LVmethods.class);
        form_Method form = open(list, "Example payment method", form_Method.class);
        assertEquals(View.INVISIBLE, form.findViewById(R.id.bt_del).getVisibility());
    }

    @Test
    public void feedbackOpensAnEmailToTheHelpScreensAddress() {
        MainActivity main = Screens.startMain();
        Screens.clickText(main, "How it works");
        String help = ((TextView) Screens.next(main, help.class).findViewById(R.id.help)).getText().toString();
        Screens.menu(main, R.id.action_email);
        Intent email = shadowOf(Screens.next(main, Feedback.class)).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        String address = email.getData().getSchemeSpecificPart();
        assertNotEquals("", address);
        assertTrue(help + " lacks " + address, help.contains(address));
    }

    private static <T extends Activity> T fromMenu(int item, Class<T> screen) {
        MainActivity main = Screens.startMain();
        Screens.menu(main, item);
        return Screens.next(main, screen);
    }

    /** Taps the list row showing this text and returns the form it opens. */
    private static <T extends Activity> T open(Activity list, String text, Class<T> form) {
        int row = Screens.rowWith(rows(list), text);
        assertTrue("no row " + text, row >= 0);
        Screens.clickRow(rows(list), row);
        return Screens.next(list, form);
    }

    private static ListView rows(Activity list) {
        return list.findViewById(R.id.simpleTripView);
    }

    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static void assertStars(Activity list, String text, int stars) {
        ListView rows = rows(list);
        View row = rows.getAdapter().getView(Screens.rowWith(rows, text), null, rows);
        int[] ids = { R.id.S1, R.id.S2, R.id.S3, R.id.S4, R.id.S5 };
        for (int i = 0; i < ids.length; i++) {
            assertEquals("star " + (i + 1), i < stars ? View.VISIBLE : View.INVISIBLE, row.findViewById(ids[i]).getVisibility());
        }
    }

    private static int count(String sql) {
        Cursor c = Screens.db().getReadableDatabase().rawQuery(sql, null);
        assertTrue(sql, c.moveToFirst());
        int n = c.getInt(0);
        c.close();
        return n;
    }
}
