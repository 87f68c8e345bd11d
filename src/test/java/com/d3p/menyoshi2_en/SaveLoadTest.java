/*
 * Saves in chapter 1 after the first choice, then loads that slot from the game menu and from the
 * main menu. Each load must return to the same scene and values. The test then checks that a save
 * made in the prologue shows no affinity. The save and load screens share gm_stp 6 and the slot at
 * (270, 169). dp[20], dp[26] and dp[32] hold the slot's chapter, date and affinity text.
 */
package com.d3p.menyoshi2_en;

import static com.d3p.menyoshi2_en.CharMenuTest.await;
import static com.d3p.menyoshi2_en.GameHost.get;
import static com.d3p.menyoshi2_en.CharMenuTest.menu;
import static com.d3p.menyoshi2_en.CharMenuTest.read;
import static com.d3p.menyoshi2_en.CharMenuTest.title;
import static com.d3p.menyoshi2_en.CharMenuTest.toChrMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SaveLoadTest extends GameTest {
	@Test
	public void savedSlotShowsTheChapterAndLoadingContinuesIt() throws Exception {
		toChrMenu(h);
		agam g = h.gm();
		h.tap(870, 145);
		title(h);
		read(h, () -> g.GameWork[13] != 0, 30);
		h.tap(540, 144);
		await(h, () -> g.GameWork[11] == 11 && g.GameWork[21] == 0, 200);

		menu(h);
		// (254, 394) opens the save screen and (540, 394) the load screen; both wait for gm_stp 6.
		h.tap(254, 394);
		await(h, () -> g.gm_stp == 6 && g.stp == 1, 60);
		adrw[] dp = get(g, "dp");
		h.tap(270, 169);
		await(h, () -> h.top() != null, 50);
		assertTrue(h.dialog(), h.dialog().contains("Overwrite this save?"));
		// Answering no writes nothing, so the slot's text stays empty.
		h.answer("no");
		assertEquals("", dp[20].s);
		h.tap(270, 169);
		await(h, () -> h.top() != null, 50);
		h.answer("yes");
		h.frames(5);
		assertEquals("Takigawa　Chapter 1", dp[20].s);
		// The date must be in the form 2024/01/31 12:05.
		assertTrue(dp[26].s, dp[26].s.matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d"));
		assertEquals("Affinity 10%", dp[32].s);

		// on past the save, then loaded back in game
		h.tap(944, 640);
		await(h, () -> g.gm_stp == 3 && g.stp == 1, 60);
		h.tap(944, 640);
		await(h, () -> g.gm_stp == 1, 60);
		read(h, () -> g.GameWork[11] == 13 && g.GameWork[21] == 0, 5);
		menu(h);
		h.tap(540, 394);
		await(h, () -> g.gm_stp == 6 && g.stp == 1, 60);
		h.tap(270, 169);
		await(h, () -> g.gm_stp == 1 && g.GameWork[21] == 0, 100);
		// The load goes back to the saved point: GameWork[11] is 11 again, not the 13 reached
		// after saving.
		assertEquals(11, g.GameWork[11]);
		read(h, () -> g.GameWork[11] == 13 && g.GameWork[21] == 0, 5);

		// and from the main menu
		menu(h);
		h.tap(826, 206);
		await(h, () -> h.top() != null, 50);
		h.answer("yes");
		await(h, () -> h.job() == 29, 300);
		MainMenuTest.news(h, null);
		MainMenuTest.close(h);
		h.tap(840, 400);
		await(h, () -> h.job() == 28 && g.stp == 1, 100);
		// A tap on the slot at (810, 169) leaves the load screen at job 28.
		h.tap(810, 169);
		h.frames(10);
		assertEquals(28, h.job());
		h.tap(270, 169);
		await(h, () -> h.job() == 20 && g.gm_stp == 1 && g.GameWork[21] == 0, 200);
		assertEquals("HGOG_01_01", g.SceFileName);
		assertEquals(0, g.SelChr);
		assertEquals(11, g.GameWork[11]);
		// GameWork[55] is 10, the number that the slot's affinity line showed.
		assertEquals(10, g.GameWork[55]);
		read(h, () -> g.GameWork[11] == 13 && g.GameWork[21] == 0, 5);

		// the prologue saved over that slot shows no affinity
		menu(h);
		h.tap(826, 206);
		await(h, () -> h.top() != null, 50);
		h.answer("yes");
		await(h, () -> h.job() == 29 && g.stp == 1, 300);
		h.tap(840, 120);
		title(h);
		await(h, () -> g.GameWork[11] == 1 && g.GameWork[21] == 0, 200);
		menu(h);
		h.tap(254, 394);
		await(h, () -> g.gm_stp == 6 && g.stp == 1, 60);
		dp = get(g, "dp");
		h.tap(270, 169);
		await(h, () -> h.top() != null, 50);
		h.answer("yes");
		h.frames(5);
		assertEquals("Prologue　Prologue", dp[20].s);
		assertEquals("", dp[32].s);
	}
}
