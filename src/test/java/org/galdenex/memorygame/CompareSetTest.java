/*
 * Drives CompareSet directly, with no Android runtime: a fresh set is matched symbol by symbol
 * through compare(), and addNext() is checked for how it grows the set on each difficulty.
 */
package org.galdenex.memorygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CompareSetTest
{
    @Test
    public void compareAnswersOkThenFinishedOrError()
    {
        CompareSet cs = new CompareSet();
        List<Integer> set = cs.getNewCompareSet();
        assertEquals("OK", cs.compare(set.get(0)));
        assertEquals("OK", cs.compare(set.get(1)));
        // A fresh set holds three symbols; each right answer but the last gives OK, and the last
        // gives Finished.
        assertEquals("Finished", cs.compare(set.get(2)));

        CompareSet wrong = new CompareSet();
        // Adding one mod 7 always gives another symbol in 0..6 (6 becomes 0, for example), so the
        // first answer is wrong.
        assertEquals("Error", wrong.compare((wrong.getNewCompareSet().get(0) + 1) % 7));
    }

    @Test
    public void addNextGrowsTheSetAndRestartsMatching()
    {
        CompareSet easy = new CompareSet();
        CompareSet hard = new CompareSet();
        boolean hardRenewed = false;
        for (int size = 4; size < 12; size++)
        {
            List<Integer> easyBefore = new ArrayList<>(easy.getNewCompareSet());
            easy.addNext(true);
            assertEquals(size, easy.getNewCompareSet().size());
            assertEquals(easyBefore, easy.getNewCompareSet().subList(0, size - 1));

            List<Integer> hardBefore = new ArrayList<>(hard.getNewCompareSet());
            hard.addNext(false);
            assertEquals(size, hard.getNewCompareSet().size());
            // With false, the older part may be redrawn, so the test only needs a change somewhere
            // in the eight rounds.
            hardRenewed |= !hardBefore.equals(hard.getNewCompareSet().subList(0, size - 1));

            // The first symbol answers OK again, so matching starts over from the front after each
            // addNext.
            assertEquals("OK", easy.compare(easy.getNewCompareSet().get(0)));
        }
        assertTrue(hardRenewed);
    }
}
