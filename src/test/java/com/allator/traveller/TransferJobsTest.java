/*
 * Robolectric tests drive the app's screens through the Screens helper to export one trip or back
 * up the whole database into the public Downloads folder. They then read those pipe-separated
 * files and load them back through the import and restore screens. A file is checked by tallying
 * the record type before the first '|' on each line. Database state is compared before and after
 * with dbProfile, a single string of per-table row counts plus counts of child rows joined to
 * their own parents. download() fails unless exactly one file matches a prefix, so a test may
 * write at most one file of each kind.
 */
package com.allator.traveller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Trip export and import, database backup and restore, and text shared into a trip. */
@RunWith(RobolectricTestRunner.class)
public class TransferJobsTest {

    /**
     * Name of the trip that insertExampleIndia is expected to create. Tests choose and share into
     * the trip by this name, and the exported TRIP record must carry it.
     */
    private static final String EXAMPLE = "Example trip to India";

    @Before
    public void mountDownloads() {
        // Both setup steps run before every test because the exporters write into the public
        // Downloads folder. The backup test revokes this permission again to reach the permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void exportsTheChosenTripWithCostsAndAsTravelbug() throws IOException {
        Screens.db().insertExampleIndia();
        MainActivity main = Screens.chooseTrip(EXAMPLE);
        // Reads the chosen trip's id from the preferences the app keeps the choice in. Both the
        // export file name and the TRIP record contain this id.
        String id = main.getSharedPreferences("MY_PREFS_NAME", 0).getString("TripId", null);
        form_ExportTrip form = openExport(main);
        // Ticking chkCost adds PAYMENT and PAYMETH records and keeps real costs (300.0 below). The
        // unticked test expects 0.0 instead.
        Screens.click(form, R.id.chkCost);
        Screens.clickText(form, "Export Trip");
        assertEquals("Trip #" + id + " exported into DOWNLOAD folder", ShadowToast.getTextOfLatestToast());
        // The trailing underscore after the id keeps, for example, trip 1 from also matching a
        // file for trip 12.
        List<String> trip = lines(download("ExportTrip_" + id + "_"));
        assertEquals("THE_ORGANIZED_TRAVELLER|", trip.get(0));
        assertTrue(trip.get(1), trip.get(1).startsWith("TRIP|" + id + "|" + EXAMPLE + "|2018-04-20|2018-05-07|Planned|"));
        // tally returns a TreeMap, so toString lists the keys in sorted order and the comparison
        // is stable.
        assertEquals("{ACCOM=8, ACCOMOPTION=8, ATTRACTION=17, CHECK=6, EXPENSE=1, OUTDAY=18, OUTLINE=1, PAYMENT=8, PAYMETH=1, "
                + "THE_ORGANIZED_TRAVELLER=1, TODO=1, TRANSPORT=8, TRANSPORTLEG=16, TRIP=1}", tally(trip).toString());
        assertTrue(trip.stream().anyMatch(l -> l.startsWith("TRANSPORT|") && l.contains("|Air Asia X|ABC123|2|300.0|")));

        // The Travelbug file has its own header and no options, payments or outline records. Its
        // 16 TRANSPORT records match the 16 TRANSPORTLEG records of the trip file.
        Screens.clickText(form, "Export Travelbug");
        List<String> bug = lines(download("TravelBug_" + id + "_"));
        assertEquals("TRAVELBUG|", bug.get(0));
        assertEquals("{ACCOM=8, ATTRACTION=17, TODO=1, TRANSPORT=16, TRAVELBUG=1, TRIP=1}", tally(bug).toString());
    }

    @Test
    public void importsAnExportedTripAndReplacesItOnASecondImport() throws IOException {
        Screens.db().insertExampleIndia();
        MainActivity main = Screens.chooseTrip(EXAMPLE);
        form_ExportTrip form = openExport(main);
        Screens.click(form, R.id.chkCost);
        Screens.clickText(form, "Export Trip");
        File file = download("ExportTrip_");
        // The profile is taken after the export and before clearing, so the import must rebuild
        // exactly this state.
        String before = dbProfile();
        // This menu item empties the trips, as the zero count confirms.
        Screens.menu(main, R.id.action_exampled);
        assertEquals("0", Screens.one("SELECT COUNT(*) FROM Trips"));

        importTrip(main, file);
        assertEquals("Trip Inserted", ShadowToast.getTextOfLatestToast());
        assertEquals(before, dbProfile());
        // Importing the same file a second time must replace the trip rather than add a copy, so
        // the profile stays unchanged.
        importTrip(main, file);
        assertEquals(before, dbProfile());
    }

    @Test
    public void backsUpEveryTableIntoDownloadsAndReturnsHome() throws IOException {
        Screens.db().insertExampleIndia();
        MainActivity main = Screens.startMain();
        // Revoked after MainActivity is up so that DBexport has to ask for the permission itself.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.menu(main, R.id.action_export);
        DBexport export = Screens.next(main, DBexport.class);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals(storage[0], shadowOf(export).getLastRequestedPermission().requestedPermissions[0]);
        // No toast yet, because the export waits for the permission answer instead of writing.
        assertNull(ShadowToast.getTextOfLatestToast());                             // waits for the answer
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // Plays the user's grant back through the callback with request code 1, after the shadow
        // already holds the permission.
        export.onRequestPermissionsResult(1, storage, new int[] {PackageManager.PERMISSION_GRANTED});
        // Runs the work posted to the main looper so that the toast and the next activity exist.
        ShadowLooper.idleMainLooper();
        assertEquals("Database exported into DOWNLOAD folder", ShadowToast.getTextOfLatestToast());
        Screens.next(export, MainActivity.class);
        List<String> backup = lines(download("OrganizedTraveller_"));
        assertEquals("THE_ORGANIZED_TRAVELLER_DB|", backup.get(0));
        // The expected tally is built from live row counts, with the header counted once.
        Map<String, Integer> tables = new TreeMap<>(Map.of("THE_ORGANIZED_TRAVELLER_DB", 1));
        for (String[] t : TABLES) {
            tables.merge(t[0], Integer.valueOf(Screens.one("SELECT COUNT(*) FROM " + t[1])), Integer::sum);
        }
        // Empty tables write no records, so they are dropped. For example, if Bucket has 0 rows,
        // no BUCKET key is expected.
        tables.values().removeIf(rows -> rows == 0);
        assertEquals(tables, tally(backup));
        assertEquals(Integer.valueOf(16), tally(backup).get("TRANSPORTLEG"));
    }

    @Test
    public void restoresABackupWithNewIdsAndSchedulesItsRemindersAgain() throws IOException {
        Screens.db().insertExampleIndia();
        MainActivity main = Screens.chooseTrip(EXAMPLE);
        menuTrips menu = Screens.next(main, menuTrips.class);
        Screens.clickText(menu, "Attractions");
        LVattract attractions = Screens.next(menu, LVattract.class);
        // Saving row 1 unchanged keeps its 2018 date, so that reminder is already past.
        Screens.clickRow(attractions.findViewById(R.id.simpleTripView), 1);
        form_Attr attraction = Screens.next(attractions, form_Attr.class);
        Screens.clickText(attraction, "Save");                                        // a reminder on its day in 2018
        LVattract again = Screens.next(attraction, LVattract.class);
        Screens.clickRow(again.findViewById(R.id.simpleTripView), 2);
        attraction = Screens.next(again, form_Attr.class);
        Screens.type(attraction, R.id.etDate, "2099-05-01");                          // a reminder still ahead
        Screens.clickText(attraction, "Save");
        String before = dbProfile();
        // Highest trip id before the restore. After a delete-first restore, the rows come back
        // under new ids.
        String oldTrip = Screens.one("SELECT MAX(_id) FROM Trips");
        File backup = backUp(main);

        // True toggles deletion on, so the restore replaces the data instead of adding to it.
        DBimport restore = openRestore(main, true);
        pick(restore, Activity.RESULT_OK, backup);
        assertEquals("Database Imported", ShadowToast.getTextOfLatestToast());
        Screens.next(restore, MainActivity.class);
        assertEquals(before, dbProfile());
        assertFalse(oldTrip.equals(Screens.one("SELECT MAX(_id) FROM Trips")));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        // Each scheduled alarm becomes "inCal inTitle" from the intent saved in its PendingIntent,
        // with -1 if inCal is missing.
        List<String> scheduled = alarms.getScheduledAlarms().stream().map(a -> shadowOf(a.operation).getSavedIntent())
                .map(i -> i.getIntExtra("inCal", -1) + " " + i.getStringExtra("inTitle")).collect(Collectors.toList());
        // One "calendarId name date" entry per Calendar row and its attraction, joined with
        // commas.
        String reminders = Screens.one("SELECT group_concat(c._id || ' ' || a.c_AttrName || ' ' || a.c_PlannedDt, ',') FROM Calendar c JOIN Attractions a ON a._id = c.c_ObjId");
        // Drops the trailing date before matching. For example, "5 Fort 2099-05-01" becomes "5
        // Fort", which is compared with the alarm strings.
        List<String> restored = Arrays.stream(reminders.split(","))                 // only the reminder ahead is set again
                .filter(r -> scheduled.contains(r.substring(0, r.lastIndexOf(' ')))).collect(Collectors.toList());
        // Exactly one restored reminder has a live alarm, and it is the future one. The past 2018
        // reminder is not scheduled again.
        assertEquals(reminders, 1, restored.size());
        assertTrue(reminders, restored.get(0).endsWith(" 2099-05-01"));
    }

    @Test
    public void savesSharedTextAsAnAttractionOfTheChosenTripAndOpensIt() {
        Screens.db().insertExampleIndia();
        Intent send = sendText("Camel safari at sunset");
        // Checks that the manifest resolves a text/plain SEND to form_Share before any other
        // activity.
        assertEquals(form_Share.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(send, 0).get(0).activityInfo.name);
        form_Share share = share(send, "Attraction", EXAMPLE, "Jaipur");
        assertEquals("Attraction Inserted", ShadowToast.getTextOfLatestToast());
        form_Attr attr = Screens.next(share, form_Attr.class);
        assertEquals("Camel safari at sunset", ((EditText) attr.findViewById(R.id.etName)).getText().toString());
        // EXAMPLE is bound to the ? parameter instead of being spliced into the SQL.
        assertEquals("Jaipur", Screens.one("SELECT c_City FROM Attractions WHERE c_AttrName = 'Camel safari at sunset' AND c_TripId = "
                + "(SELECT _id FROM Trips WHERE c_Name = ?)", EXAMPLE));
        // The shared trip is the current one, and its packing list opens on the not-packed items.
        Screens.menu(attr, R.id.action_packing);
        assertEquals(View.VISIBLE, Screens.next(attr, LVtrippack.class).findViewById(R.id.bt_showp).getVisibility());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void exportLeavesCostsAndPaymentsOutUnlessTheBoxIsTicked() throws IOException {
        Screens.db().insertExampleIndia();
        // chkCost is left unticked here.
        Screens.clickText(openExport(Screens.chooseTrip(EXAMPLE)), "Export Trip");
        List<String> trip = lines(download("ExportTrip_"));
        assertFalse(tally(trip).containsKey("PAYMENT") || tally(trip).containsKey("PAYMETH"));
        // The same transport now exports with cost 0.0 instead of 300.0.
        assertTrue(trip.stream().anyMatch(l -> l.contains("|Air Asia X|ABC123|2|0.0|")));
    }

    @Test
    public void aBasicTransportWithAMultiLineNoteExportsOnOneLineAndImportsBack() throws IOException {
        // The trip menu stays open and is used again at the export step below.
        menuTrips menu = Screens.openExampleTripMenu();
        // The Basic-mode transport form for the chosen trip, as its transport list opens it.
        form_basicTransport basic = Robolectric.buildActivity(form_basicTransport.class,
                new Intent().putExtra("MODE", "NEW")).setup().get();
        Screens.select(basic, R.id.type_spn, "Bus");
        Screens.type(basic, R.id.etDesc, "Night bus");
        // The newline must not split a record, because every record is one line. Export writes it
        // as a space.
        Screens.type(basic, R.id.etNotes, "Seat 12\nPay the driver");
        Screens.type(basic, R.id.etfDate, "2018-04-23");
        Screens.type(basic, R.id.etfTime, "21:00");
        Screens.clickText(basic, "Save");

        // Exports from the menu opened at the start, so the new bus is part of the chosen trip.
        Screens.clickText(menu, "Export Trip");
        Screens.clickText(Screens.next(menu, form_ExportTrip.class), "Export Trip");
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("exported into DOWNLOAD folder"));
        MainActivity main = Screens.startMain();
        File trip = download("ExportTrip_");
        assertTrue(lines(trip).stream().anyMatch(l -> l.startsWith("TRANSPORT|") && l.contains("|Seat 12 Pay the driver|")));
        // A full backup flattens the note the same way.
        assertTrue(lines(backUp(main)).stream().anyMatch(l -> l.startsWith("TRANSPORT|") && l.contains("|Seat 12 Pay the driver|")));
        Screens.menu(main, R.id.action_exampled);
        importTrip(main, trip);
        // After clearing and importing, the note keeps the space, so the newline is not restored.
        assertEquals("Seat 12 Pay the driver", Screens.one("SELECT c_Notes FROM Transport WHERE c_Descrip = 'Night bus'"));
    }

    @Test
    public void aFileOfTheOtherKindOrWithABadLineLoadsNothing() throws IOException {
        Screens.db().insertExampleIndia();
        MainActivity main = Screens.chooseTrip(EXAMPLE);
        Screens.clickText(openExport(main), "Export Trip");
        File trip = download("ExportTrip_");
        File backup = backUp(main);
        String before = dbProfile();

        // A full backup given to trip import is refused.
        importTrip(main, backup);
        assertEquals("Trip NOT Inserted", ShadowToast.getTextOfLatestToast());
        // A trip file given to a delete-first restore is refused, and nothing is deleted, as the
        // profile check shows.
        pick(openRestore(main, true), Activity.RESULT_OK, trip);
        assertEquals("Database NOT Imported", ShadowToast.getTextOfLatestToast());
        assertEquals(before, dbProfile());

        List<String> cut = lines(backup);
        // Inserted right after the header, so any clearing of existing data has already happened
        // when the bad record is read.
        cut.add(1, "TRIP|1|x");                                                    // a line cut short, after the clearing
        Files.write(backup.toPath(), cut);
        pick(openRestore(main, true), Activity.RESULT_OK, backup);
        assertEquals("Database NOT Imported", ShadowToast.getTextOfLatestToast());
        // The unchanged profile shows the clearing done before the bad line did not remain.
        assertEquals(before, dbProfile());
    }

    @Test
    public void restoringWithoutDeletingAddsACopyAndLeavesTheStaysThatWereThere() throws IOException {
        Screens.db().insertExampleIndia();
        MainActivity main = Screens.startMain();
        File backup = backUp(main);
        // Chosen-option ids of the original stays, used to show they are untouched.
        String chosen = Screens.one("SELECT group_concat(c_AccomOptId) FROM Accom");

        // Without deletion, the backup is loaded next to the existing data.
        pick(openRestore(main, false), Activity.RESULT_OK, backup);
        // Expects two trips and 16 stays, all 16 of which join to an option belonging to that same
        // stay. This means the copies' chosen options point at their own new options.
        assertEquals("2 16 16", Screens.one("SELECT (SELECT COUNT(*) FROM Trips) || ' ' || COUNT(*) || ' ' || COUNT(o._id) "
                + "FROM Accom a LEFT JOIN AccomOption o ON o._id = a.c_AccomOptId AND o.c_AccomId = a._id"));
        // The original stays still list the same option ids, ahead of the copies.
        assertTrue(Screens.one("SELECT group_concat(c_AccomOptId) FROM Accom").startsWith(chosen + ","));
    }

    @Test
    public void cancellingThePickerChangesNothing() {
        Screens.db().insertExampleIndia();
        MainActivity main = Screens.startMain();
        String before = dbProfile();
        String chosen = Screens.one("SELECT group_concat(c_AccomOptId) FROM Accom");

        DBimport restore = openRestore(main, true);
        // A null file sends a null data intent, as when the user backs out of the chooser.
        pick(restore, Activity.RESULT_CANCELED, null);
        assertEquals("Database NOT Imported", ShadowToast.getTextOfLatestToast());
        Screens.next(restore, MainActivity.class);
        Screens.menu(main, R.id.action_import);
        Import load = Screens.next(main, Import.class);
        // Trip import gets the same cancellation and reports its own failure toast.
        pick(load, Activity.RESULT_CANCELED, null);
        assertEquals("Trip NOT Inserted", ShadowToast.getTextOfLatestToast());
        Screens.next(load, MainActivity.class);
        // Neither cancelled picker touched the stays or any counts.
        assertEquals(chosen, Screens.one("SELECT group_concat(c_AccomOptId) FROM Accom"));
        assertEquals(before, dbProfile());
    }

    @Test
    public void restoreKeepsAPackingCategoryAndItsAutoFlag() throws IOException {
        MainActivity main = Screens.startMain();
        Screens.menu(main, R.id.action_packcat);
        LVpackcat categories = Screens.next(main, LVpackcat.class);
        Screens.clickText(categories, "Add Category");
        form_PackCat form = Screens.next(categories, form_PackCat.class);
        Screens.type(form, R.id.etCateg, "Snow gear");
        // Clicking the toggle marks the category Auto.
        Screens.click(form, R.id.auto_toggle);
        Screens.clickText(form, "Save");
        Screens.menu(main, R.id.action_example);                      // a new trip takes the Auto categories
        String before = dbProfile();
        File backup = backUp(main);

        pick(openRestore(main, true), Activity.RESULT_OK, backup);
        assertEquals(before, dbProfile());
        // The Auto flag is stored as the text Yes and must survive the restore.
        assertEquals("Yes", Screens.one("SELECT c_Auto FROM PackCateg WHERE c_Category = 'Snow gear'"));
        // Exactly one trip is linked to the category after the restore, so the link is neither
        // lost nor doubled.
        assertEquals("1", Screens.one("SELECT COUNT(*) FROM TripCateg tc JOIN PackCateg p ON p._id = tc.c_CategoryId "
                + "JOIN Trips t ON t._id = tc.c_TripId WHERE p.c_Category = 'Snow gear'"));
    }

    @Test
    public void sharedLinksNeedNoTripHotelsJoinTheCitysStayAndOtherItemsNeedATrip() {
        Screens.db().insertExampleIndia();
        // A shared link is saved with no trip and no city.
        form_Share link = share(sendText("https://example.org/fort"), "Link", "", "");
        Screens.next(link, form_LinkItem.class);
        // The link is stored in folder 0.
        assertEquals("0", Screens.one("SELECT c_FolderId FROM FolderItems WHERE c_www = 'https://example.org/fort'"));

        String stays = Screens.one("SELECT COUNT(*) FROM Accom");
        form_Share hotel = share(sendText("Umaid Bhawan"), "Hotel", EXAMPLE, "Jaipur");
        Screens.next(hotel, form_Accom.class);
        // A shared hotel adds no stay; it becomes an option of the existing Jaipur stay.
        assertEquals(stays, Screens.one("SELECT COUNT(*) FROM Accom"));
        assertEquals("Jaipur", Screens.one("SELECT a.c_City FROM AccomOption o JOIN Accom a ON a._id = o.c_AccomId WHERE o.c_AccomName = 'Umaid Bhawan'"));

        String notes = Screens.one("SELECT COUNT(*) FROM ToDo");
        form_Share noTrip = share(sendText("Pack the charger"), "Note", "", "");
        assertEquals(null, shadowOf(noTrip).getNextStartedActivity());
        assertEquals(notes, Screens.one("SELECT COUNT(*) FROM ToDo"));
    }

    // ---------------------------------------------------------------- helpers

    /** Backup record types and the tables they come from. */
    private static final String[][] TABLES = {
        {"BUCKET", "Bucket"}, {"SETTING", "Settings"}, {"CHECKLIST", "Checklist"}, {"PAYMETH", "PayMeth"},
        {"PACKCATEG", "PackCateg"}, {"PACKITEM", "PackItem"}, {"SAVING", "Saving"}, {"TRIP", "Trips"},
        {"OUTLINE", "Outline"}, {"OUTDAY", "OutlineDay"}, {"TRANSPORT", "Transport"}, {"TRANSPORTLEG", "TransportLeg"},
        {"ACCOM", "Accom"}, {"ACCOMOPTION", "AccomOption"}, {"ATTRACTION", "Attractions"}, {"EXPENSE", "Expenses"},
        {"TODO", "ToDo"}, {"PAYMENT", "Payments"}, {"CALENDAR", "Calendar"}, {"TRIPCHECK", "TripChecklist"},
        {"TRIPCATEG", "TripCateg"}, {"TRIPITEM", "TripItem"},
    };

    /**
     * Each entry is a FROM clause counting child rows whose parent exists under the same trip. A
     * restore that maps ids wrongly lowers these counts while table row counts stay equal. The
     * last entry counts rows of four tables whose trip exists.
     */
    private static final String[] LINKS = {
        "TransportLeg l JOIN Transport x ON x._id = l.c_TransportId AND x.c_TripId = l.c_TripId JOIN Trips t ON t._id = x.c_TripId",
        "Accom a JOIN AccomOption o ON o._id = a.c_AccomOptId AND o.c_AccomId = a._id JOIN Trips t ON t._id = a.c_TripId",
        "OutlineDay d JOIN Outline o ON o._id = d.c_OutlineId JOIN Trips t ON t._id = o.c_TripId",
        "Payments p JOIN PayMeth m ON m._id = p.c_PayMethId JOIN (SELECT 'TRANSPORT' k, _id, c_TripId FROM Transport UNION ALL "
            + "SELECT 'ATTRACTION', _id, c_TripId FROM Attractions UNION ALL SELECT 'EXPENSE', _id, c_TripId FROM Expenses) x "
            + "ON x.k = p.c_ObjType AND x._id = p.c_ObjId AND x.c_TripId = p.c_TripId",
        "Calendar c JOIN Attractions a ON a._id = c.c_ObjId AND a.c_TripId = c.c_TripId",
        "TripCateg c JOIN PackCateg p ON p._id = c.c_CategoryId JOIN Trips t ON t._id = c.c_TripId",
        "(SELECT c_TripId FROM Attractions UNION ALL SELECT c_TripId FROM Expenses UNION ALL SELECT c_TripId FROM ToDo "
            + "UNION ALL SELECT c_TripId FROM TripChecklist) x JOIN Trips t ON t._id = x.c_TripId",
    };

    /** menuTrips (opened by the trip row) -> Export Trip. */
    private static form_ExportTrip openExport(MainActivity main) {
        // Assumes a trip was chosen, so that MainActivity has started menuTrips.
        menuTrips menu = Screens.next(main, menuTrips.class);
        Screens.clickText(menu, "Export Trip");
        return Screens.next(menu, form_ExportTrip.class);
    }

    private static File backUp(MainActivity main) {
        // DBexport writes the backup straight away here because @Before granted the storage
        // permission.
        Screens.menu(main, R.id.action_export);
        Screens.next(main, DBexport.class);
        return download("OrganizedTraveller_");
    }

    private static DBimport openRestore(MainActivity main, boolean deleteFirst) {
        Screens.menu(main, R.id.action_importdb);
        form_Importdb form = Screens.next(main, form_Importdb.class);
        if (deleteFirst) {
            // Clicking turns the deletion toggle on. Left alone, the restore adds to the existing
            // data.
            Screens.click(form, R.id.del_toggle);
        }
        Screens.clickText(form, "Import");
        return Screens.next(form, DBimport.class);
    }

    private static void importTrip(MainActivity main, File file) {
        Screens.menu(main, R.id.action_import);
        Import load = Screens.next(main, Import.class);
        pick(load, Activity.RESULT_OK, file);
        // Asserts that the app returns to MainActivity and consumes that started intent.
        Screens.next(load, MainActivity.class);
    }

    /** Answers the file chooser the activity opened, as the user picking the file (or backing out). */
    private static void pick(Activity picker, int result, File file) {
        // Takes the chooser the activity started for a result. It fails if the activity started no
        // chooser.
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(picker).receiveResult(chooser, result, file == null ? null : new Intent().setData(Uri.fromFile(file)));
        // Lets the result handling posted to the main looper finish before toasts or rows are
        // checked.
        ShadowLooper.idleMainLooper();
    }

    private static Intent sendText(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    private static form_Share share(Intent send, String as, String trip, String city) {
        // setup() runs the create, start and resume steps, so the spinners are filled before they
        // are selected.
        form_Share share = Robolectric.buildActivity(form_Share.class, send).setup().get();
        Screens.select(share, R.id.object_spn, as);
        Screens.select(share, R.id.trip_spn, trip);
        Screens.select(share, R.id.city_spn, city);
        Screens.clickText(share, "Save");
        return share;
    }

    private static File download(String prefix) {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .listFiles((dir, name) -> name.startsWith(prefix));
        assertNotNull(files);
        // The prefix is used as the failure message. For example, two exports of one trip would
        // fail here.
        assertEquals(prefix, 1, files.length);
        return files[0];
    }

    private static List<String> lines(File file) throws IOException {
        return Files.readAllLines(file.toPath());
    }

    /** How many records of each type a file holds. */
    private static Map<String, Integer> tally(List<String> lines) {
        Map<String, Integer> counts = new TreeMap<>();
        for (String line : lines) {
            // The record type is the text before the first '|'. Headers such as "TRAVELBUG|" count
            // as one record. A line without '|' would make substring throw.
            counts.merge(line.substring(0, line.indexOf('|')), 1, Integer::sum);
        }
        return counts;
    }

    /** Every table's row count, then how many child rows point at their own parent rows. */
    private static String dbProfile() {
        // Starts with an empty literal so every later piece can be appended after a || operator.
        StringBuilder sql = new StringBuilder("SELECT ''");
        for (String[] t : TABLES) {
            // Adds, for example, " Bucket=3" for each table.
            sql.append(" || ' ").append(t[1]).append("=' || (SELECT COUNT(*) FROM ").append(t[1]).append(')');
        }
        for (String link : LINKS) {
            // Adds " / 16" style counts, one per link in LINKS order, so the whole state is a
            // single string compared in one assert.
            sql.append(" || ' / ' || (SELECT COUNT(*) FROM ").append(link).append(')');
        }
        return Screens.one(sql.toString());
    }

}
