/*
 * Runs GameActivity under Robolectric, launched with the difficulty extra, and steps the main
 * looper to watch the computer's playback light buttons and play sounds before the player buttons
 * open. The helpers chain: start() launches, played() presses start and checks playBack() against
 * the compare set, and repeat() and pressWrong() answer it. The high score tests go through the
 * database and read the results back with ShowDbActivityTest's helpers.
 */
package org.galdenex.memorygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest
{
    /**
     * Sound resource for each symbol; a symbol number indexes both this array and the game's
     * button lists.
     */
    private static final int[] SOUNDS =
            {R.raw.sound0, R.raw.sound1, R.raw.sound2, R.raw.sound3, R.raw.sound4, R.raw.sound5, R.raw.sound6};

    /**
     * setup() takes the activity through create, start and resume, so its views and click handlers
     * are ready.
     */
    private static GameActivity start(boolean easy)
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("difficulty", easy);
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    private static String text(TextView view)
    {
        return view.getText().toString();
    }

    // runs the main looper until the player buttons open, noting each light that comes on;
    // each light must come with its own sound while every player button is off
    private static List<Integer> playBack(GameActivity game)
    {
        List<Integer> lit = new ArrayList<>();
        // on[] holds each light's last visibility, so a light counts once when it turns on, not
        // for every task it stays on; a symbol repeated in the set counts again only if its light
        // goes off in between.
        boolean[] on = new boolean[7];
        ShadowSoundPool sounds = shadowOf(game.mSound);
        for (int task = 0; !game.plyBtn.get(0).isEnabled(); task++)
        {
            // Caps the loop, so a playback that never opens input fails instead of hanging.
            assertTrue(task < 10000);
            shadowOf(Looper.getMainLooper()).runOneTask();
            for (int i = 0; i < 7; i++)
            {
                boolean visible = game.compBtn.get(i).getVisibility() == View.VISIBLE;
                if (visible && !on[i])
                {
                    lit.add(i);
                    assertTrue(sounds.wasResourcePlayed(SOUNDS[i]));
                    // Clearing the record keeps a later check for the same sound from passing on
                    // this earlier play.
                    sounds.clearPlayed();
                    for (ImageButton button : game.plyBtn)
                        assertFalse(button.isEnabled());
                }
                on[i] = visible;
            }
        }
        return lit;
    }

    private static GameActivity played(boolean easy)
    {
        GameActivity game = start(easy);
        game.start_button.performClick();
        assertEquals(game.cs.getNewCompareSet(), playBack(game));
        return game;
    }

    private static void repeat(GameActivity game)
    {
        // Clicks go through a copy of the set, so the loop doesn't walk the game's own list while
        // the game handles them.
        for (int symbol : new ArrayList<>(game.cs.getNewCompareSet()))
            game.plyBtn.get(symbol).performClick();
    }

    // presses a symbol other than the next expected one, then lets the game-over delay run
    private static void pressWrong(GameActivity game, int position)
    {
        int expected = game.cs.getNewCompareSet().get(position);
        game.plyBtn.get((expected + 1) % 7).performClick();
        // The error status must be up within 100 ms, and a further 1500 ms lets the game-over step
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(game.getString(R.string.txtError), text(game.text_statusD));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void playShowsTheSetThenOpensInput()
    {
        GameActivity game = played(true);
        assertEquals(3, game.cs.getNewCompareSet().size());
        for (ImageButton button : game.plyBtn)
            assertTrue(button.isEnabled());
        assertEquals(game.getString(R.string.txtRepeatNow), text(game.text_statusD));
        // The level text equals the set length, which is 3 in the first round.
        assertEquals("3", text(game.text_level));
        assertEquals("0", text(game.text_score));
    }

    @Test
    public void repeatingTheSetScoresEachPressAndOffersNext()
    {
        GameActivity game = played(true);
        List<Integer> set = new ArrayList<>(game.cs.getNewCompareSet());
        for (int i = 0; i < set.size(); i++)
        {
            game.plyBtn.get(set.get(i)).performClick();
            // The score rises by one per right press: 1, 2, 3 for a three-symbol set.
            assertEquals(String.valueOf(i + 1), text(game.text_score));
        }
        assertEquals("SET CORRECT", text(game.text_status));
        assertTrue(game.next_button.isEnabled());
        for (ImageButton button : game.plyBtn)
            assertFalse(button.isEnabled());
    }

    @Test
    public void nextPlaysALongerSetAndKeepsTheScore()
    {
        // Both difficulties grow the set to four, but only easy must keep the first three symbols,
        // matching addNext(true) in CompareSetTest.
        for (boolean easy : new boolean[] {true, false})
        {
            GameActivity game = played(easy);
            List<Integer> before = new ArrayList<>(game.cs.getNewCompareSet());
            repeat(game);
            game.next_button.performClick();
            List<Integer> lit = playBack(game);
            assertEquals(game.cs.getNewCompareSet(), lit);
            assertEquals(4, lit.size());
            if (easy)
                assertEquals(before, lit.subList(0, 3));
            assertEquals("4", text(game.text_level));
            // The 3 points from the first round carry over.
            assertEquals("3", text(game.text_score));
        }
    }

    @Test
    public void aWrongPressEndsTheGame()
    {
        GameActivity game = played(true);
        pressWrong(game, 0);
        assertEquals(View.INVISIBLE, game.text_statusD.getVisibility());
        assertEquals(game.getString(R.string.txtGameOver), text(game.text_status));
        assertEquals(game.getString(R.string.txtPlayAgain), text(game.text_status2));
        assertTrue(game.start_button.isEnabled());
        assertTrue(game.main_menu_button.isEnabled());
        assertFalse(game.next_button.isEnabled());
    }

    @Test
    public void aHighScoreAsksForANameAndListsIt()
    {
        GameActivity game = played(false);
        // One right press scores 1 on hard before the wrong press at position 1.
        game.plyBtn.get(game.cs.getNewCompareSet().get(0)).performClick();
        pressWrong(game, 1);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) shadowOf(dialog).getView()).setText("ann");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(), ShowDbActivityTest.rows(ShowDbActivityTest.open(true)));
        // The score lands only in the hard table, as place 1 with name ann, score 1 and level 3.
        assertEquals(List.of(List.of("1", "ann", "1", "3")), ShowDbActivityTest.rows(ShowDbActivityTest.open(false)));
    }

    @Test
    public void aGameLostJustBeforeLeavingAsksForTheNameOnReturn()
    {
        // The wrong press is made, then the screen is stopped and its state saved before the
        // game-over delay ends; the delay runs out while stopped, and the name dialog must be
        // showing once the screen is back.
        ActivityController<GameActivity> screen = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity game = screen.get();
        game.start_button.performClick();
        playBack(game);
        game.plyBtn.get((game.cs.getNewCompareSet().get(0) + 1) % 7).performClick();
        screen.pause().stop().saveInstanceState(new Bundle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        screen.restart().resume();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aScoreBelowTheTopTenAsksForNoName()
    {
        RAMDatabaseHelper db = new RAMDatabaseHelper(RuntimeEnvironment.getApplication());
        // Ten easy scores of 50 fill the top ten, so a first-press loss scoring 0 can't place and
        // no dialog fragment is added.
        for (int i = 0; i < 10; i++)
            db.insertNewHighScore("p" + i, 50, 9, true);
        GameActivity game = played(true);
        pressWrong(game, 0);
        assertEquals(game.getString(R.string.txtGameOver), text(game.text_status));
        assertNull(game.getFragmentManager().findFragmentByTag("username_dialog"));
    }

    @Test
    public void leavingFinishesAndStopsThePlayback()
    {
        GameActivity menu = start(true);
        menu.main_menu_button.performClick();
        assertTrue(menu.isFinishing());

        GameActivity game = start(true);
        game.start_button.performClick();
        // Backing out mid-playback must finish the screen; after 3000 ms, no symbol sound has
        // played and the player buttons have stayed closed.
        game.onBackPressed();
        assertTrue(game.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        for (int sound : SOUNDS)
            assertFalse(shadowOf(game.mSound).wasResourcePlayed(sound));
        assertFalse(game.plyBtn.get(0).isEnabled());
    }
}
