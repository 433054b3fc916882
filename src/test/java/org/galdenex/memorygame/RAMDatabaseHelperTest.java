/*
 * Checks db_sort() on the EASY table using row counts from count(), which queries that table with
 * an optional where clause.
 */
package org.galdenex.memorygame;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RAMDatabaseHelperTest
{
    private static int count(RAMDatabaseHelper db, String where)
    {
        try (Cursor c = db.getReadableDatabase().query("EASY", null, where, null, null, null, null))
        {
            return c.getCount();
        }
    }

    @Test
    public void sortKeepsTheTopTenAndTiesAndReturnsTheTenth()
    {
        RAMDatabaseHelper db = new RAMDatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertNewHighScore("low", 3, 3, true);
        // With fewer than ten rows, db_sort returns 0 and deletes nothing.
        assertEquals(0, db.db_sort(true));
        assertEquals(1, count(db, null));

        for (int score = 50; score > 41; score--)
            db.insertNewHighScore("p" + score, score, 5, true);
        db.insertNewHighScore("tenth", 41, 5, true);
        db.insertNewHighScore("tie", 41, 4, true);
        db.insertNewHighScore("out", 30, 4, true);
        // Thirteen rows go in: low at 3, nine from 50 down to 42, tenth and tie at 41, and out at
        // 30. The tenth best is 41, so low and out go and the tie stays, leaving 11.
        assertEquals(41, db.db_sort(true));
        assertEquals(11, count(db, null));
        assertEquals(0, count(db, "SCORE < 41"));
        // The hard table is empty, so db_sort returns 0.
        assertEquals(0, db.db_sort(false));
    }
}
