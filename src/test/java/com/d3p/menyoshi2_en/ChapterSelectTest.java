package com.d3p.menyoshi2_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.d3.bill.Inventory;
import org.junit.After;
import org.junit.Test;

/** Chapter select (job 33, from the character menu once chapters are bought): read chapters open, unread ones do not, Back returns. */
public class ChapterSelectTest extends GameTest {
	@After
	public void unbuy() {
		Inventory.owned.clear();
	}

	@Test
	public void readChaptersOpenUnreadOnesDoNot() {
		Inventory.owned.add("com.d3p.menyoshi2_en_a00");
		CharMenuTest.toChrMenu(h);
		ScriptTest.buy(h, 265);
		h.tap(870, 265);				// chapter select
		assertTrue(h.until(() -> h.job() == 33 && h.gm().stp == 1, 200));
		h.frames(20);
		h.tap(540, 270);				// chapter 3, unread
		h.frames(20);
		assertEquals(33, h.job());
		h.tap(944, 640);				// Back: the character menu, and chapter select again
		assertTrue(h.until(() -> h.job() == 27, 100));
		h.frames(20);
		h.tap(870, 265);
		assertTrue(h.until(() -> h.job() == 33 && h.gm().stp == 1, 200));
		h.frames(20);
		h.tap(150, 270);				// chapter 1, read from the start
		assertTrue(h.until(() -> h.job() == 20, 200));
		assertEquals("HGOG_01_01", h.gm().SceFileName);
	}
}
