/*
 * Opens the gallery (job 26) from the character menu twice. The first time nothing is unlocked: a
 * locked picture opens nothing, and the page arrows stop at 1/3 and 3/3. The second time chapter 1
 * has been read to its end, and its picture opens a view that a tap closes.
 */
package com.d3p.menyoshi2_en;

import static com.d3p.menyoshi2_en.CharMenuTest.await;
import static com.d3p.menyoshi2_en.GameHost.get;
import static com.d3p.menyoshi2_en.CharMenuTest.read;
import static com.d3p.menyoshi2_en.CharMenuTest.title;
import static com.d3p.menyoshi2_en.CharMenuTest.toChrMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class GalleryTest extends GameTest {
	@Test
	public void chapterOneUnlocksItsPictureInTheGallery() throws Exception {
		toChrMenu(h);
		agam g = h.gm();
		h.tap(335, 644);
		await(h, () -> h.job() == 26 && g.stp == 1, 100);
		adrw[] dp = get(g, "dp");
		for (int i = 1; i <= 4; i++) assertEquals(0, dp[i].t);
		assertEquals("1/3", dp[18].s);
		// A locked picture leaves stp at 1, so no view opens.
		h.tap(310, 212);
		assertEquals(1, g.stp);
		// Left on the first page stays at 1/3.
		h.tap(70, 360);
		assertEquals("1/3", dp[18].s);
		h.tap(1010, 360);
		h.tap(1010, 360);
		assertEquals("3/3", dp[18].s);
		assertNull(dp[2].m);
		h.tap(1010, 360);
		assertEquals("3/3", dp[18].s);
		h.tap(70, 360);
		assertEquals("2/3", dp[18].s);
		h.tap(944, 640);
		await(h, () -> h.job() == 27, 100);
		h.frames(20);

		// chapter 1 shows EG_001, then stops at the paid end: back to the menu with its badge
		h.tap(870, 145);
		title(h);
		// The choice is waited for as in toChrMenu, then taken with the same tap.
		read(h, () -> g.GameWork[13] != 0, 30);
		h.tap(540, 144);
		read(h, () -> h.job() == 27, 30);
		assertEquals(2, g.GameWork[29]);
		h.frames(20);

		h.tap(335, 644);
		await(h, () -> h.job() == 26 && g.stp == 1, 100);
		dp = get(g, "dp");
		assertEquals(4, dp[1].t);
		assertEquals(0, dp[2].t);
		h.frames(20);
		h.tap(310, 212);
		// stp 3 is the open view; the tap below returns to 1 and clears dp[8].m.
		assertEquals(3, g.stp);
		assertNotNull(dp[8].m);
		h.tap(540, 400);
		assertEquals(1, g.stp);
		assertNull(dp[8].m);
		h.tap(944, 640);
		await(h, () -> h.job() == 27, 100);
	}
}
