/*
 * Drives the home-menu list screens under Robolectric through their add, edit and delete forms,
 * then checks the rows and table contents each step leaves behind. Each test moves from screen to
 * screen with the Screens helpers, so the screen variable is reassigned after every Save or
 * Delete. Every Delete is followed by Screens.confirm before the list is read again. The
 * checklist, bucket and payment-method lists are all found under simpleTripView, and assertStars
 * reads the star icons of one bucket row.
 */
package com.allator.traveller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
        LVchecklist list = Screens.fromHomeMenu(R.id.action_checklist, LVchecklist.class);
        Screens.clickText(list, "Add Checklist Item");
        form_Checklist form = Screens.next(list, form_Checklist.class);
        Screens.type(form, R.id.etChk, "Sunscreen");
        Screens.clickText(form, "Save");
        list = Screens.next(form, LVchecklist.class);
        // The app starts with ten default checklist items (see the next test), so adding one item
        // gives eleven rows.
        assertEquals(11, Screens.rows(list).getCount());

        form = Screens.openRow(list, R.id.simpleTripView, "Sunscreen", form_Checklist.class);
        Screens.type(form, R.id.etChk, "Sunscreen SPF50");
        Screens.clickText(form, "Save");
        list = Screens.next(form, LVchecklist.class);
        // -1 here means no row shows that text, so the old name's absence shows the edit replaced
        // the entry rather than adding a second one.
        assertEquals(-1, Screens.rowWith(Screens.rows(list), "Sunscreen"));

        form = Screens.openRow(list, R.id.simpleTripView, "Sunscreen SPF50", form_Checklist.class);
        Screens.clickText(form, "Delete");
        Screens.confirm();
        list = Screens.next(form, LVchecklist.class);
        // Ten rows again with the edited name gone means the delete removed the added item and
        // none of the defaults.
        assertEquals(10, Screens.rows(list).getCount());
        assertEquals(-1, Screens.rowWith(Screens.rows(list), "Sunscreen SPF50"));
    }

    @Test
    public void defaultChecklistComesBackOnlyWhenTheListIsEmpty() {
        // Each startMain repeats the start-up check on the Checklist table: a partly emptied list
        // stays as it is, and only an empty one is refilled with the ten defaults.
        Screens.startMain();
        assertEquals(10, Screens.count("SELECT COUNT(*) FROM Checklist"));
        Screens.db().getWritableDatabase().execSQL("DELETE FROM Checklist WHERE c_Item = 'Visas'");
        Screens.startMain();
        assertEquals(9, Screens.count("SELECT COUNT(*) FROM Checklist"));
        Screens.db().getWritableDatabase().execSQL("DELETE FROM Checklist");
        Screens.startMain();
        assertEquals(10, Screens.count("SELECT COUNT(*) FROM Checklist"));
    }

    @Test
    public void bucketEntryKeepsItsStarsWhenOnlyTheTextIsEdited() {
        LVbucket list = Screens.fromHomeMenu(R.id.action_bucket, LVbucket.class);
        Screens.clickText(list, "Add Bucket Item");
        form_Bucket form = Screens.next(list, form_Bucket.class);
        Screens.type(form, R.id.etDesc, "Northern lights");
        ((RatingBar) form.findViewById(R.id.Bstars)).setRating(4);
        Screens.clickText(form, "Save");
        list = Screens.next(form, LVbucket.class);
        assertStars(list, "Northern lights", 4);

        form = Screens.openRow(list, R.id.simpleTripView, "Northern lights", form_Bucket.class);
        Screens.type(form, R.id.etDesc, "Northern lights in Tromso");
        Screens.clickText(form, "Save");
        list = Screens.next(form, LVbucket.class);
        assertStars(list, "Northern lights in Tromso", 4);
        // The query selects the stored stars of the single Bucket row this test made, so the
        // expected 4 is the rating itself, kept through a text-only edit.
        assertEquals(4, Screens.count("SELECT c_Stars FROM Bucket"));

        form = Screens.openRow(list, R.id.simpleTripView, "Northern lights in Tromso", form_Bucket.class);
        Screens.clickText(form, "Delete");
        Screens.confirm();
        assertEquals(0, Screens.rows(Screens.next(form, LVbucket.class)).getCount());
    }

    @Test
    public void bucketNeedsADescriptionAndMayHaveNoStars() {
        LVbucket list = Screens.fromHomeMenu(R.id.action_bucket, LVbucket.class);
        Screens.clickText(list, "Add Bucket Item");
        form_Bucket form = Screens.next(list, form_Bucket.class);
        // Saving with an empty description must put the error on the field and start no further
        // screen, leaving the form open.
        Screens.clickText(form, "Save");
        assertEquals("Description is required", ((EditText) form.findViewById(R.id.etDesc)).getError().toString());
        assertNull(shadowOf(form).getNextStartedActivity());

        Screens.type(form, R.id.etDesc, "Antarctica");
        Screens.clickText(form, "Save");
        // An untouched rating bar saves as zero stars, so all five star icons stay invisible.
        assertStars(Screens.next(form, LVbucket.class), "Antarctica", 0);
    }

    @Test
    public void paymentMethodIsAddedEditedAndDeleted() {
        LVmethods list = Screens.fromHomeMenu(R.id.action_paymeth, LVmethods.class);
        Screens.clickText(list, "Add Payment Method");
        form_Method form = Screens.next(list, form_Method.class);
        Screens.type(form, R.id.etMeth, "Visa");
        Screens.clickText(form, "Save");
        list = Screens.next(form, LVmethods.class);

        form = Screens.openRow(list, R.id.simpleTripView, "Visa", form_Method.class);
        Screens.type(form, R.id.etMeth, "Visa Gold");
        Screens.clickText(form, "Save");
        list = Screens.next(form, LVmethods.class);
        assertEquals(1, Screens.rows(list).getCount());

        form = Screens.openRow(list, R.id.simpleTripView, "Visa Gold", form_Method.class);
        Screens.clickText(form, "Delete");
        Screens.confirm();
        assertEquals(0, Screens.rows(Screens.next(form, LVmethods.class)).getCount());
    }

    @Test
    public void deleteIsHiddenWhileAPaymentUsesTheMethod() {
        // Inserting the example data gives the method named Example payment method a payment that
        // uses it, and its form must then hide the delete button.
        Screens.db().insertExampleIndia();
        LVmethods list = Screens.fromHomeMenu(R.id.action_paymeth, LVmethods.class);
        form_Method form = Screens.openRow(list, R.id.simpleTripView, "Example payment method", form_Method.class);
        assertEquals(View.INVISIBLE, form.findViewById(R.id.bt_del).getVisibility());
    }

    @Test
    public void feedbackOpensAnEmailToTheHelpScreensAddress() {
        MainActivity main = Screens.startMain();
        Screens.clickText(main, "How it works");
        // The help screen's text is read first so the mail address can be matched against it.
        String help = ((TextView) Screens.next(main, help.class).findViewById(R.id.help)).getText().toString();
        Screens.menu(main, R.id.action_email);
        // Choosing the email action opens Feedback, which starts a mailto SENDTO intent; the test
        // reads that intent instead of following it.
        Intent email = shadowOf(Screens.next(main, Feedback.class)).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        String address = email.getData().getSchemeSpecificPart();
        // The address must be non-empty and must appear in the help text, so the two places stay
        // in step.
        assertNotEquals("", address);
        assertTrue(help + " lacks " + address, help.contains(address));
    }

    /**
     * Asserts that, of the five star icons in the row showing the text, the first stars are
     * visible and the rest invisible; for stars 4, S1 to S4 are visible and S5 is invisible.
     */
    private static void assertStars(Activity list, String text, int stars) {
        ListView rows = Screens.rows(list);
        // The row view is built from the adapter, which works whether or not the list has laid
        // that row out yet.
        View row = rows.getAdapter().getView(Screens.rowWith(rows, text), null, rows);
        int[] ids = { R.id.S1, R.id.S2, R.id.S3, R.id.S4, R.id.S5 };
        for (int i = 0; i < ids.length; i++) {
            assertEquals("star " + (i + 1), i < stars ? View.VISIBLE : View.INVISIBLE, row.findViewById(ids[i]).getVisibility());
        }
    }
}
