package org.galdenex.memorygame;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowDbActivityTest
{
    @Test
    public void listsTheChosenTableRankedByScore()
    {
        RAMDatabaseHelper db = new RAMDatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertNewHighScore("ann", 5, 4, false);
        db.insertNewHighScore("bob", 9, 6, false);
        db.insertNewHighScore("cid", 7, 5, false);
        db.insertNewHighScore("easy", 20, 9, true);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), showDbActivity.class)
                .putExtra("difficulty", false);
        showDbActivity activity = Robolectric.buildActivity(showDbActivity.class, intent).setup().get();
        assertEquals("HARD", ((TextView) activity.findViewById(R.id.textViewSubtitle)).getText().toString());

        ListView list = (ListView) activity.findViewById(R.id.listView_show_db);
        assertEquals(3, list.getAdapter().getCount());
        String[][] expected = {{"1", "bob", "9", "6"}, {"2", "cid", "7", "5"}, {"3", "ann", "5", "4"}};
        for (int i = 0; i < 3; i++)
        {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(expected[i][0], text(row, R.id.tv_place));
            assertEquals(expected[i][1], text(row, R.id.tv_name));
            assertEquals(expected[i][2], text(row, R.id.tv_score));
            assertEquals(expected[i][3], text(row, R.id.tv_level));
        }
    }

    private static String text(View row, int id)
    {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
