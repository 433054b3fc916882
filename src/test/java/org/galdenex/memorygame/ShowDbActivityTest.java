/*
 * Opens showDbActivity under Robolectric for one difficulty and reads back the rows its list
 * shows; GameActivityTest reuses open() and rows() to check saved high scores.
 */
package org.galdenex.memorygame;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowDbActivityTest
{
    static showDbActivity open(boolean easy)
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), showDbActivity.class)
                .putExtra("difficulty", easy);
        // The difficulty extra picks which table is listed, and setup() gets the list ready before
        // it is read.
        return Robolectric.buildActivity(showDbActivity.class, intent).setup().get();
    }

    // place, name, score and level of every row the list shows
    static List<List<String>> rows(showDbActivity activity)
    {
        ListView list = activity.findViewById(R.id.listView_show_db);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            // Each row view is built fresh from the adapter with no recycled view, and its four
            // cells are read in place, name, score, level order.
            View row = list.getAdapter().getView(i, null, list);
            List<String> cells = new ArrayList<>();
            for (int id : new int[] {R.id.tv_place, R.id.tv_name, R.id.tv_score, R.id.tv_level})
                cells.add(((TextView) row.findViewById(id)).getText().toString());
            rows.add(cells);
        }
        return rows;
    }

    @Test
    public void listsTheChosenTableRankedByScore()
    {
        RAMDatabaseHelper db = new RAMDatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertNewHighScore("ann", 5, 4, false);
        db.insertNewHighScore("bob", 9, 6, false);
        db.insertNewHighScore("cid", 7, 5, false);
        // The easy row has the highest score, but it must not appear in the hard list.
        db.insertNewHighScore("easy", 20, 9, true);

        showDbActivity activity = open(false);
        assertEquals("HARD", ((TextView) activity.findViewById(R.id.textViewSubtitle)).getText().toString());
        // Hard rows come back sorted by score, highest first, and numbered from 1: bob 9, cid 7,
        // ann 5.
        assertEquals(List.of(List.of("1", "bob", "9", "6"), List.of("2", "cid", "7", "5"), List.of("3", "ann", "5", "4")),
                rows(activity));
    }
}
