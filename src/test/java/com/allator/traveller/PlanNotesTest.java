/*
 * Robolectric tests for a trip's notes, each starting on the example trip's notes list. Every test
 * builds notes through the helpers: newNote fills a fresh form, save stores it, open reopens one
 * by its description, and row finds its row in the list. Saving or deleting a note starts a new
 * list screen, so the tests reassign the notes field after each one. Later lookups search that new
 * list. The tests check what the list shows: status text, icon resource and background colour.
 * Some also read the stored flags or the to-do screen that the note feeds.
 */
package com.allator.traveller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import androidx.core.content.ContextCompat;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job: notes of a trip, added, edited and deleted through form_Note and listed by LVnotes. */
@RunWith(RobolectricTestRunner.class)
public class PlanNotesTest {

    /**
     * The list screen currently shown. Each save or delete starts a new list, so this field is
     * reassigned after each one, and the helpers read their rows from it.
     */
    private LVnotes notes;

    @Before
    public void openNotesOfTheExampleTrip() {
        // Runs before each test, so each test begins on the notes list of the example trip.
        menuTrips menu = Screens.openExampleTripMenu();
        Screens.clickText(menu, "Notes");
        notes = Screens.next(menu, LVnotes.class);
    }

    @Test
    public void addsEditsAndDeletesANote() {
        // An included Reminder whose do-date has already passed is expected to show DUE, with the
        // calendar icon and a pink background.
        form_Note form = newNote("Book airport transfer", "Reminder", "2018-04-01");
        Screens.click(form, R.id.inc_toggle);
        Screens.clickText(form, "Save");
        assertEquals("Note Inserted", ShadowToast.getTextOfLatestToast());
        notes = Screens.next(form, LVnotes.class);
        View row = row("Book airport transfer");
        assertEquals("DUE", Screens.text(row, R.id.notestatus));
        assertEquals(R.drawable.cal24, icon(row));
        assertEquals(colour(R.color.myPink), background(row));

        // Reopening the note checks that its do-date was stored and is loaded back into the form.
        form = open("Book airport transfer");
        assertEquals("2018-04-01", ((EditText) form.findViewById(R.id.etDoDt)).getText().toString());
        // Setting Complete changes the status to COMPLETE and the colour from pink to green.
        Screens.click(form, R.id.cmp_toggle);
        Screens.clickText(form, "Save");
        notes = Screens.next(form, LVnotes.class);
        row = row("Book airport transfer");
        assertEquals("COMPLETE", Screens.text(row, R.id.notestatus));
        assertEquals(colour(R.color.myGreen), background(row));

        form = open("Book airport transfer");
        Screens.click(form, R.id.bt_del);
        Screens.confirm();
        assertEquals("Note Deleted", ShadowToast.getTextOfLatestToast());
        notes = Screens.next(form, LVnotes.class);
        // Only one row is left after the delete: the example trip's own note, which this test
        // never touched.
        assertEquals(1, ((ListView) notes.findViewById(R.id.simpleTripView)).getCount());
    }

    @Test
    public void togglesTypeAndDateGiveEachNoteItsIconStatusAndPlaceInTheToDoList() {
        // Each note sets up a different case. A Note left out of the list shows EXCLUDED. An
        // included Investigate note dated far ahead shows FUTURE. An included Link note marked
        // complete shows COMPLETE, whatever its date.
        save(newNote("Hotel ideas", "Note", ""));                          // Include left off
        form_Note form = newNote("Rail pass", "Investigate", "2099-01-01");
        Screens.click(form, R.id.inc_toggle);
        save(form);
        form = newNote("Visa site", "Link", "");
        Screens.click(form, R.id.inc_toggle);
        Screens.click(form, R.id.cmp_toggle);
        save(form);

        View excluded = row("Hotel ideas");
        assertEquals("EXCLUDED", Screens.text(excluded, R.id.notestatus));
        assertEquals(Color.LTGRAY, background(excluded));
        assertEquals(R.drawable.note24, icon(excluded));
        View future = row("Rail pass");
        assertEquals("FUTURE", Screens.text(future, R.id.notestatus));
        assertEquals(colour(R.color.myYellow), background(future));
        assertEquals(R.drawable.bino24, icon(future));
        View complete = row("Visa site");
        assertEquals("COMPLETE", Screens.text(complete, R.id.notestatus));
        assertEquals(R.drawable.link24, icon(complete));
        assertEquals("N", value("c_iInclude", "Hotel ideas"));
        assertEquals("Y", value("c_iComplete", "Visa site"));

        // The to-do list takes only notes that are included and not complete, so the future note
        // appears there and the other two do not.
        Screens.menu(notes, R.id.action_todo);
        LVtodo todo = Screens.next(notes, LVtodo.class);
        ListView list = todo.findViewById(R.id.simpleTripView);
        List<String> due = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            due.add(((ToDoList) list.getItemAtPosition(i)).getdescrip());
        }
        assertTrue(due.contains("Rail pass"));
        assertFalse(due.contains("Hotel ideas") || due.contains("Visa site"));
    }

    @Test
    public void saveNeedsADescriptionAndAType() {
        form_Note form = newNote("", "Reminder", "");
        Screens.clickText(form, "Save");
        // An empty description stops the save and puts this error on the field.
        assertEquals("Description is required", ((EditText) form.findViewById(R.id.etDesc)).getError());
        Screens.type(form, R.id.etDesc, "No type");
        // Choosing the blank spinner entry leaves the type empty. The save then starts no screen
        // and stores nothing, so the trip keeps its single example note.
        Screens.select(form, R.id.type_spn, "");
        Screens.clickText(form, "Save");
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(1, Screens.db().countNote(Screens.db().getTripIDname("Example trip to India")).intValue());
    }

    private form_Note newNote(String desc, String type, String date) {
        // Each new note starts from the list's New Note button. The do-date is typed even when it
        // is empty, so the field is always set explicitly.
        Screens.clickText(notes, "New Note");
        form_Note form = Screens.next(notes, form_Note.class);
        Screens.type(form, R.id.etDesc, desc);
        Screens.select(form, R.id.type_spn, type);
        Screens.type(form, R.id.etDoDt, date);
        return form;
    }

    private void save(form_Note form) {
        Screens.clickText(form, "Save");
        // A save is expected to return to a new list screen, and the field follows it.
        notes = Screens.next(form, LVnotes.class);
    }

    private form_Note open(String desc) {
        // Clicking a row opens the edit form for that note. The row is found by its description,
        // so the test does not depend on the list's order.
        ListView list = notes.findViewById(R.id.simpleTripView);
        Screens.clickRow(list, position(desc));
        return Screens.next(notes, form_Note.class);
    }

    private int position(String desc) {
        ListView list = notes.findViewById(R.id.simpleTripView);
        for (int i = 0; i < list.getCount(); i++) {
            if (desc.equals(((Todo) list.getItemAtPosition(i)).getdescrip())) {
                return i;
            }
        }
        // Fails with the missing description instead of returning -1, which would click a row that
        // does not exist.
        throw new AssertionError("note not listed: " + desc);
    }

    private View row(String desc) {
        return Screens.row(notes.findViewById(R.id.simpleTripView), position(desc));
    }

    private static String value(String column, String desc) {
        // The column name is joined into the SQL text, while the description is bound as a query
        // parameter.
        return Screens.one("SELECT " + column + " FROM ToDo WHERE c_Desc = ?", desc);
    }

    private static int icon(View row) {
        ImageView icon = row.findViewById(R.id.icon);
        // A row without a drawable fails here, before shadowOf is called on a null.
        assertNotNull(icon.getDrawable());
        // The drawable's shadow gives the resource id it was loaded from, so icons can be compared
        // with R.drawable ids.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static int background(View row) {
        // The cast expects every note row to have a plain colour background.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    private int colour(int id) {
        // Resolves the colour resource through the list activity, so expected values match the
        // colours the rows were given.
        return ContextCompat.getColor(notes, id);
    }
}
