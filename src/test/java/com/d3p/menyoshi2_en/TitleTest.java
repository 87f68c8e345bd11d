/*
 * Plays the title screen by taps and the back key: after a first start's names are entered, a
 * restart must lead on from job 22 to job 29, and the back key's dialog keeps job 22 on no and
 * finishes the activity on yes.
 */
package com.d3p.menyoshi2_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TitleTest extends GameTest {
	@Test
	public void aTapGoesToNameEntryFirstAndToTheMainMenuOnTheNextStart() throws Exception {
		assertTrue(h.toNameEntry());
		assertTrue(h.enterNames());
		h.stop();
		h = new GameHost().start();
		assertTrue(h.until(() -> h.job() == 47, 600));
		// At most 100 taps, stopping once job 22 is current.
		for (int i = 0; i < 100 && h.job() != 22; i++) h.tap(540, 400);
		h.frames(20);
		h.tap(540, 400);
		assertTrue(h.until(() -> h.job() == 29, 100));
	}

	@Test
	public void backAsksToQuitAndNoStays() throws Exception {
		h.toTitle();
		h.back();
		assertTrue(h.until(() -> h.top() != null, 50));
		assertTrue(h.dialog().contains(h.ca.cm.st[111]));
		h.answer("no");
		h.frames(10);
		assertEquals(22, h.job());
		assertFalse(h.am.isFinishing());
		h.back();
		assertTrue(h.until(() -> h.top() != null, 50));
		h.answer("yes");
		assertTrue(h.until(() -> h.am.isFinishing(), 100));
	}
}
