package com.d3p.menyoshi2_en;

import static com.d3p.menyoshi2_en.GameHost.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;

import com.d3p.yuukaku2.NDKLib;

public class CharMenuTest extends GameTest {
	@Test
	public void characterMenuShowsTheCharacterAndKeepsPaidContentLocked() throws Exception {
		toChrMenu(h);
		assertEquals(0, h.gm().SelChr);
		assertTrue(NDKLib.size[0] > 0);
		assertTrue(NDKLib.show[0]);
		adrw[] dp = get(h.gm(), "dp");
		Object[] im = get(h.gm(), "im");
		assertEquals("Affinity 0%", dp[20].s);
		assertSame(im[8], dp[8].m);
		assertSame(im[8], dp[9].m);

		h.tap(870, 265);
		await(h, () -> h.top() != null, 100);
		assertEquals("| Notice | The purchase was cancelled. [OK]", h.dialog());
		h.answer("ok");
		h.frames(5);
		assertEquals(0, h.gm().workdata.ChkBuyFlg(0, 0));
		assertSame(im[11], dp[4].m);
		assertEquals(27, h.job());
	}

	/** From the first start to Takigawa's menu: the prologue skipped through, a table chosen, character 0 picked. */
	static void toChrMenu(GameHost h) {
		// skip is taken once the first message shows, a tap before it can be lost
		GameMenuTest.toPrologue(h);
		h.tap(136, 40);
		await(h, () -> h.gm().GameWork[13] != 0, 600);
		h.tap(540, 144);
		await(h, () -> h.job() == 30, 600);
		h.frames(20);
		h.tap(273, 169);
		await(h, () -> h.job() == 27, 100);
		h.frames(20);
	}

	/** Taps a script's title card once it is shown; returns as the script starts. */
	static void title(GameHost h) {
		await(h, () -> h.job() == 20 && h.gm().gm_stp == 8 && h.ca.cm.fadecnt == 0, 200);
		h.tap(540, 400);
		await(h, () -> h.gm().gm_stp == 1, 100);
	}

	/** Opens the game menu of the running script. */
	static void menu(GameHost h) {
		h.tap(1040, 40);
		await(h, () -> h.gm().gm_stp == 3 && h.gm().stp == 1, 60);
	}

	/** Taps the message area until c holds (at most max taps). */
	static void read(GameHost h, BooleanSupplier c, int max) {
		for (int i = 0; i < max && !c.getAsBoolean(); i++) h.tap(540, 400);
		if (!c.getAsBoolean()) throw new AssertionError(state(h));
	}

	/** Waits until c holds, at most max frames. */
	static void await(GameHost h, BooleanSupplier c, int max) {
		if (!h.until(c, max)) throw new AssertionError(state(h));
	}

	static String state(GameHost h) {
		agam g = h.gm();
		return "job " + h.job() + " stp " + g.stp + " gm_stp " + g.gm_stp + " GameWork " + (g.GameWork == null ? "" : Arrays.toString(Arrays.copyOf(g.GameWork, 30))) + " dialog " + h.dialog();
	}
}
