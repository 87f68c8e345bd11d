/*
 * Drives the in-game menu during the prologue through taps on a GameHost, checking agam's fields
 * and the bytes of save.dat. The first test opens the message list, hides the window, runs a skip
 * to a choice and finally leaves for the main menu. The second test changes the settings and
 * checks that they take effect at once and reach the save file. Both tests start with toPrologue,
 * and saved decodes the save file for the settings checks.
 */
package com.d3p.menyoshi2_en;

import static com.d3p.menyoshi2_en.CharMenuTest.await;
import static com.d3p.menyoshi2_en.GameHost.get;
import static com.d3p.menyoshi2_en.CharMenuTest.menu;
import static com.d3p.menyoshi2_en.CharMenuTest.read;
import static com.d3p.menyoshi2_en.CharMenuTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;

import org.junit.Test;

public class GameMenuTest extends GameTest {
	@Test
	public void logHideSkipAndTheMenuBackToTheMainMenu() throws Exception {
		toPrologue(h);
		agam g = h.gm();
		read(h, () -> g.GameWork[11] == 3 && g.GameWork[21] == 0, 10);

		// A tap at the top-left opens a dialog that lists messages already shown. The dialog must
		// be answered before gm_stp returns to 1 and taps reach the game again.
		h.tap(40, 40);
		await(h, () -> h.top() != null, 50);
		assertTrue(h.dialog(), h.dialog().contains("Welcome to the tea house.") && h.dialog().contains("A new face?"));
		h.answer("ok");
		await(h, () -> g.gm_stp == 1, 20);

		// This tap sets GameWork[6] to 1. The next tap in the message area only clears it;
		// GameWork[11] staying at 3 shows the message did not advance.
		h.tap(944, 40);
		assertEquals(1, g.GameWork[6]);
		h.tap(540, 400);
		assertEquals(0, g.GameWork[6]);
		assertEquals(3, g.GameWork[11]);

		// The menu's button opens the same list. Answering no to Main Menu leaves gm_stp at 3
		// until Back returns to 1.
		menu(h);
		h.tap(540, 206);
		await(h, () -> h.top() != null, 50);
		assertTrue(h.dialog(), h.dialog().contains("A new face?"));
		h.answer("ok");
		h.tap(826, 206);
		await(h, () -> h.top() != null, 50);
		assertTrue(h.dialog(), h.dialog().contains("Return to the main menu?"));
		h.answer("no");
		assertEquals(3, g.gm_stp);
		h.tap(944, 640);
		await(h, () -> g.gm_stp == 1, 60);
		assertEquals(3, g.GameWork[11]);

		// skip runs on to the choice; a tap after it ends the skip
		h.tap(136, 40);
		// GameWork[4] is 1 from this tap on. It falls back to 0 only after the choice tap at y
		// 144, which is choice 0 in ScriptTest.play's 144 + 140 * c, and one more tap.
		assertEquals(1, g.GameWork[4]);
		await(h, () -> g.GameWork[13] == 2, 300);
		assertEquals(9, g.GameWork[11]);
		h.tap(540, 144);
		h.tap(540, 400);
		assertEquals(0, g.GameWork[4]);
		await(h, () -> g.GameWork[21] == 0, 100);
		menu(h);
		h.tap(826, 206);
		await(h, () -> h.top() != null, 50);
		h.answer("yes");
		// Answering yes leaves the game for job 29, the screen MainMenuTest treats as the main
		// menu.
		await(h, () -> h.job() == 29, 60);
	}

	@Test
	public void settingsTakeEffectAndAreSaved() throws Exception {
		toPrologue(h);
		agam g = h.gm();
		// The toggles at x 575 and x 375 drop and recreate this MediaPlayer, and int 1 of save.dat
		// follows them at once.
		assertNotNull(h.ca.cm.mplayer[0]);
		menu(h);
		h.tap(254, 206);
		await(h, () -> g.gm_stp == 5 && g.stp == 1, 60);
		h.tap(575, 210);
		assertNull(h.ca.cm.mplayer[0]);
		assertEquals(1, saved()[1]);
		h.tap(375, 210);
		assertNotNull(h.ca.cm.mplayer[0]);
		// After these three taps both the string table and the current scene's message buffer hold
		// Japanese text.
		h.tap(975, 290);
		h.tap(480, 125);
		h.tap(375, 370);
		assertEquals("ログ", h.ca.cm.st[55]);
		assertTrue(new String(g.SceMsgBuf, "UTF-8").contains("茶屋へようこそ"));
		// Back writes the settings. The value 141 in int 6 is checked again below on the message
		// window.
		h.tap(944, 640);
		await(h, () -> g.gm_stp == 3 && g.stp == 1, 60);
		int[] sv = saved();
		assertEquals(0, sv[1]);
		assertEquals(3, sv[4]);
		assertEquals(0, sv[5]);
		assertEquals(141, sv[6]);

		// the next message comes whole, in its window's new transparency
		h.tap(944, 640);
		await(h, () -> g.gm_stp == 1, 60);
		read(h, () -> g.GameWork[11] == 3, 3);
		h.frames(2);
		assertEquals(0, g.GameWork[21]);
		// The top byte of the colour is read with an unsigned shift, so 0x8D000000 >>> 24 gives
		// 141 rather than a negative number.
		adrw[] gd = get(g, "gm_dp");
		assertEquals(141, gd[5].c >>> 24);
	}

	/** From the first start into the prologue's first message, as a new player. */
	static void toPrologue(GameHost h) {
		h.toMain();
		h.tap(840, 120);
		title(h);
		await(h, () -> h.gm().GameWork[21] == 0 && h.gm().GameWork[11] == 1, 200);
	}

	/** The ints of save.dat. */
	int[] saved() throws Exception {
		// Exactly 8192 bytes must be read, so a short file fails here. Each of the 2048 ints is
		// little-endian: bytes 01 00 00 00 give 1. The & 0xff masks stop a signed byte such as
		// 0x8D (-115) from filling the upper bits with ones.
		byte[] b = new byte[8192];
		try (InputStream in = h.am.openFileInput("save.dat")) { assertEquals(8192, in.readNBytes(b, 0, 8192)); }
		int[] v = new int[2048];
		for (int i = 0; i < 2048; i++) v[i] = (b[4 * i] & 0xff) | (b[4 * i + 1] & 0xff) << 8 | (b[4 * i + 2] & 0xff) << 16 | (b[4 * i + 3] & 0xff) << 24;
		return v;
	}
}
