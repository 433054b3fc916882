/*
 * Runs MainActivity under Robolectric from the package's launcher intent and checks its menu: the
 * difficulty toggle, the difficulty extra passed to the game and high score screens, the two
 * popups, and quitting.
 */
package org.galdenex.memorygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    private MainActivity start()
    {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("org.galdenex.memorygame");
        // The launcher intent must resolve to MainActivity before the screen is built from it.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    private Button button(MainActivity activity, int id)
    {
        return activity.findViewById(id);
    }

    @Test
    public void launcherOpensMainMenuOnEasy()
    {
        // A fresh menu starts on EASY.
        assertEquals("EASY", button(start(), R.id.buttonDifficulty).getText().toString());
    }

    @Test
    public void difficultyTogglesHardAndBack()
    {
        MainActivity activity = start();
        Button difficulty = button(activity, R.id.buttonDifficulty);
        difficulty.performClick();
        assertEquals("HARD", difficulty.getText().toString());
        difficulty.performClick();
        assertEquals("EASY", difficulty.getText().toString());
    }

    @Test
    public void newGameAndHighScoresCarryTheDifficulty()
    {
        MainActivity activity = start();
        button(activity, R.id.buttonNewGame).performClick();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // The default given is false, so true here shows that EASY was sent as true.
        assertTrue(game.getBooleanExtra("difficulty", false));

        // Toggling to HARD first means the high score screen must get false; the default of true
        // makes a missing extra fail.
        button(activity, R.id.buttonDifficulty).performClick();
        button(activity, R.id.buttonHighScores).performClick();
        Intent scores = shadowOf(activity).getNextStartedActivity();
        assertEquals(showDbActivity.class.getName(), scores.getComponent().getClassName());
        assertFalse(scores.getBooleanExtra("difficulty", true));
    }

    @Test
    public void creditsAndInstructionsOpenPopupsThatOkCloses()
    {
        MainActivity activity = start();
        for (int id : new int[] {R.id.buttonCredits, R.id.buttonInstructions})
        {
            button(activity, id).performClick();
            // The looper is idled before the latest popup window is read, so the click's work has
            // run.
            shadowOf(Looper.getMainLooper()).idle();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            // Each popup's OK button closes it.
            popup.getContentView().findViewById(R.id.Button_OK).performClick();
            assertFalse(popup.isShowing());
        }
    }

    @Test
    public void quitFinishesTheMenu()
    {
        MainActivity activity = start();
        // Quit must finish the activity.
        button(activity, R.id.buttonQuit).performClick();
        assertTrue(activity.isFinishing());
    }
}
