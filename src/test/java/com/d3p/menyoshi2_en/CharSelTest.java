package com.d3p.menyoshi2_en;

import static com.d3p.menyoshi2_en.MainMenuTest.go;
import static com.d3p.menyoshi2_en.MainMenuTest.wrk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CharSelTest extends GameTest {
	@Test
	public void charactersAreChosenAndIntroducedPageByPage() throws Exception {
		MainMenuTest.toMenu(h);
		MainMenuTest.close(h);
		go(h, 840, 260, 30);
		adrw[] dp = GameHost.<adrw[]>get(h.gm(), "dp");
		for (int c = 0; c != 5; c++) {
			assertEquals(h.gm().ChrNameTbl[c * 3 + 1], dp[20 + c].s);	// English: the name alone
			assertEquals(h.ca.cm.st[64 + c * 3], dp[38 + c].s);
		}
		h.tap(807, 499);	// the sixth frame is empty and does not answer
		h.frames(5);
		assertEquals(30, h.job());
		go(h, 807, 169, 27);	// Asagiri
		assertEquals(1, h.gm().SelChr);
		go(h, 944, 640, 30);
		go(h, 222, 644, 31);	// Introduction
		int[] arrows = { 60, 1020, 1020, 1020, 1020, 1020, 1020, 60 };	// prev, next x6, prev
		int[] pages = { 0, 1, 2, 3, 4, 5, 5, 4 };	// the arrows stop at the first and the last page
		for (int i = 0; i != arrows.length; i++) {
			h.tap(arrows[i], 360);
			assertEquals(pages[i], wrk(h, 1));
		}
		h.back();
		assertTrue(h.until(() -> h.job() == 30 && h.gm().stp == 1 && h.ca.cm.fadecnt == 0, 100));
		go(h, 944, 640, 29);
	}
}
