/*
 * Checks the database helper on its own, built on the Robolectric application context with no
 * screen involved. The tests cover the settings a new database holds, an inserted trip read back
 * field by field, and the example trip. For the example trip, it adds rows to five plan tables and
 * deleteExampleIndia removes them again. Per-trip counts go through a SQL count query filtered on
 * c_TripId.
 */
package com.allator.traveller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DroidDatabaseHelperTest {

    private final DroidDatabaseHelper db = new DroidDatabaseHelper(RuntimeEnvironment.getApplication());

    /**
     * The table name is joined into the SQL text. Only the fixed table names in this test are
     * passed in.
     */
    private int count(String table, int tripId) {
        return Screens.count("SELECT COUNT(*) FROM " + table + " WHERE c_TripId = ?", tripId);
    }

    @Test
    public void newDatabaseHoldsTheSeededSettings() {
        assertEquals("Advanced", db.getSettingVal("Mode"));
        assertEquals("7", db.getSettingVal("PackDays"));
        assertEquals("Yes", db.getSettingVal("DocToDo"));
    }

    @Test
    public void insertedTripComesBackWithItsFields() {
        long id = db.insertTrip("Rome", "2027-05-01", "2027-05-09", "Planned", 5, 1200.0, "N", "https://photos.example/rome");
        ArrayList<Trips> trips = db.getTrips();
        assertEquals(1, trips.size());
        Trips t = trips.get(0);
        // insertTrip returns a long id, and Trips holds an Integer, so both sides are cast to int
        // before comparing.
        assertEquals((int) id, (int) t.getId());
        assertEquals("Rome", t.getName());
        assertEquals("2027-05-01", t.getStart());
        assertEquals("2027-05-09", t.getEnd());
        assertEquals("Planned", t.getStatus());
        assertEquals("https://photos.example/rome", t.getPhotos());
    }

    @Test
    public void exampleTripIsInsertedWithItsPlansAndDeletedAgain() {
        db.insertExampleIndia();
        int trip = db.getTripIDname("Example trip to India");
        assertTrue(trip > 0);
        for (String table : new String[] { "Transport", "Accom", "Attractions", "Expenses", "ToDo" }) {
            // The table name is the assertion message, so a failure names the table that got no
            // rows.
            assertTrue(table, count(table, trip) > 0);
        }
        db.deleteExampleIndia();
        // The example trip is the only trip, so deleting it leaves the trip count at 0.
        assertEquals(0, (int) db.countTrips());
        for (String table : new String[] { "Transport", "Accom", "Attractions", "Expenses", "ToDo" }) {
            assertEquals(table, 0, count(table, trip));
        }
    }
}
