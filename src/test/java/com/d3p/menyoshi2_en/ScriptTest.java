package com.d3p.menyoshi2_en;

import static com.d3p.menyoshi2_en.CharMenuTest.await;
import static com.d3p.menyoshi2_en.CharMenuTest.toChrMenu;
import static com.d3p.menyoshi2_en.GameHost.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.d3.bill.Inventory;
import com.d3p.yuukaku2.NDKLib;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import server.GameServer;

/** Playing a script (job 7): character 0's chapter 1, free to its paid stop, and bought on to the first ending, which opens the sequel. */
public class ScriptTest extends GameTest {
	@After
	public void unbuy() {
		Inventory.owned.clear();
	}

	@Test
	public void chapterOnePlaysToTheUnpaidStop() {
		toChrMenu(h);
		h.tap(870, 145);				// chapter 1
		h.until(() -> h.job() == 20 && h.gm().gm_stp == 8 && h.ca.cm.fadecnt == 0, 200);
		h.tap(540, 400);				// title card
		assertTrue(h.until(() -> h.gm().GameWork[11] == 1, 200));
		assertEquals(0, h.ca.cm.msg_flg & 0xc);	// typing
		h.tap(540, 400);				// completes it, the next tap advances
		assertEquals(1, h.gm().GameWork[11]);
		assertNotEquals(0, h.ca.cm.msg_flg & 0xc);
		h.tap(540, 400);
		assertEquals(3, h.gm().GameWork[11]);
		play(h, 0, () -> h.gm().GameWork[11] == 5);	// "I will stay"; E-mote bust
		assertEquals("TKG_01_HAP", h.gm().BUFileName);
		assertTrue(NDKLib.show[0] || NDKLib.show[4]);
		play(h, 0, () -> h.gm().GameWork[11] == 11);	// picture left, E-mote right
		assertEquals("CH_TKG", h.gm().SPFileName[0]);
		assertTrue(NDKLib.show[3] || NDKLib.show[7]);
		play(h, 0, () -> false);			// on to NEXT "1SYO", unpaid
		h.until(() -> h.job() == 27, 200);
		assertEquals(27, h.job());
		assertEquals("HGOG_01_01", h.gm().SceFileName);
		assertTrue(h.ca.cm.MsgLogBuf.contains("I am glad you stayed."));
		assertFalse(h.ca.cm.MsgLogBuf.contains("Go, then."));
		assertEquals(10, h.gm().workdata.ChrABL_1Syo[0]);
		assertEquals(2, h.gm().GameWork[29]);
		assertNotEquals(0, h.gm().workdata.ChkGallFlg(0, 0));
	}

	@Test
	public void boughtChapterOneGoesOnToTheFirstEndingWhichOpensTheSequel() throws Exception {
		Inventory.owned.add("com.d3p.menyoshi2_en_a00");
		Inventory.owned.add("com.d3p.menyoshi2_en_a01");
		toChrMenu(h);
		adrw[] dp = get(h.gm(), "dp");
		Object[] im = get(h.gm(), "im");
		h.tap(870, 385);				// the sequel stays shut until an ending is seen, owned or not
		h.frames(10);
		assertNull(h.top());
		assertEquals(0, h.gm().workdata.ChkBuyFlg(0, 1));
		buy(h, 265);
		assertNotEquals(0, h.gm().workdata.ChkBuyFlg(0, 0));
		assertSame(im[4], dp[4].m);
		h.frames(5);
		h.tap(870, 145);
		h.until(() -> h.job() == 20, 200);
		play(h, 1, () -> false);			// "I should go home"; NEXT "1SYO", bought: save prompt
		assertTrue(h.dialog(), h.dialog().contains(String.format(h.ca.cm.st[89], "Chapter 1")));
		assertTrue(h.ca.cm.MsgLogBuf.contains("Go, then."));
		assertEquals(2, h.gm().workdata.ChrABL_1Syo[0]);
		h.answer("no");
		play(h, 0, () -> false);			// chapter 2 to NEXT "END1"
		assertEquals("HGOG_01_02", h.gm().SceFileName);
		assertTrue(h.ca.cm.MsgLogBuf.contains("Gakuto, that is quite enough."));
		assertNotEquals(0, h.gm().workdata.ChkEndFlg(0, 0));
		assertTrue(h.dialog(), h.dialog().contains(h.ca.cm.st[95]));
		h.answer("ok");
		String ok = h.ca.cm.st[91];
		assertTrue(h.until(() -> h.dialog().contains(ok), 400));
		h.answer("ok");
		assertTrue(h.until(() -> h.job() == 27, 200));
		byte[] up = GameServer.up().saves.get(h.gm().workdata.UserID);
		assertEquals(h.gm().workdata.EndFlg[0][0], ByteBuffer.wrap(up).order(ByteOrder.LITTLE_ENDIAN).getInt(70 * 4));
		h.frames(20);
		dp = get(h.gm(), "dp");
		im = get(h.gm(), "im");
		assertSame(im[9], dp[8].m);			// the ending's icon
		buy(h, 385);
		assertNotEquals(0, h.gm().workdata.ChkBuyFlg(0, 1));
		assertSame(im[5], dp[5].m);
	}

	/** Buys an item of the character menu, its button at y (the store says the item is already owned). */
	static void buy(GameHost h, int y) {
		h.tap(870, y);
		await(h, () -> h.top() != null, 100);
		assertEquals("| Notice | You already own this item. [OK]", h.dialog());
		h.answer("ok");
	}

	/** Plays the running script as a player: taps the message area, and choice c whenever choices show, until stop holds, a dialog opens or the game screen is left. */
	static void play(GameHost h, int c, BooleanSupplier stop) {
		for (int i = 0; i < 400 && h.job() == 20 && h.top() == null && !stop.getAsBoolean(); i++)
			h.tap(540, h.gm().GameWork[13] != 0 ? 144 + 140 * c : 400);
	}
}
