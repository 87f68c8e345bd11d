package com.d3p.menyoshi2_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;

import com.d3.bill.Inventory;
import com.d3p.yuukaku2.NDKLib;

public class CharMenuTest extends GameTest {
	@After
	public void unown() {
		Inventory.owned.clear();
	}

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

	@Test
	public void ownedItemsOpenTheChapterSelectAndAfterAnEndingTheSequel() throws Exception {
		Inventory.owned.add("com.d3p.menyoshi2_en_a00");
		Inventory.owned.add("com.d3p.menyoshi2_en_a01");
		toChrMenu(h);
		adrw[] dp = get(h.gm(), "dp");
		Object[] im = get(h.gm(), "im");

		// the sequel stays shut until an ending is seen, owned or not
		h.tap(870, 385);
		h.frames(10);
		assertNull(h.top());
		assertEquals(0, h.gm().workdata.ChkBuyFlg(0, 1));

		h.tap(870, 265);
		await(h, () -> h.top() != null, 100);
		assertEquals("| Notice | You already own this item. [OK]", h.dialog());
		h.answer("ok");
		assertNotEquals(0, h.gm().workdata.ChkBuyFlg(0, 0));
		assertSame(im[4], dp[4].m);
		h.frames(5);
		h.tap(870, 265);
		await(h, () -> h.job() == 33, 100);
		h.frames(20);
		h.tap(944, 640);
		await(h, () -> h.job() == 27, 100);
		h.frames(20);

		// bought, chapter 1 goes on into chapter 2 and its ending
		h.tap(870, 145);
		title(h);
		h.tap(136, 40);
		await(h, () -> h.gm().GameWork[13] != 0, 600);
		h.tap(540, 144);
		await(h, () -> h.top() != null, 600);
		assertTrue(h.dialog(), h.dialog().contains("You finished \"Chapter 1\"."));
		h.answer("no");
		assertEquals("HGOG_01_02", h.gm().SceFileName);
		title(h);
		h.tap(136, 40);
		await(h, () -> h.top() != null, 900);
		assertTrue(h.dialog(), h.dialog().contains("You reached an ending."));
		h.answer("ok");
		await(h, () -> h.dialog().contains("The data was uploaded."), 200);
		h.answer("ok");
		await(h, () -> h.job() == 27, 200);
		h.frames(20);
		dp = get(h.gm(), "dp");
		im = get(h.gm(), "im");
		assertNotEquals(0, h.gm().workdata.ChkEndFlg(0, 0));
		assertSame(im[9], dp[8].m);

		h.tap(870, 385);
		await(h, () -> h.top() != null, 100);
		assertEquals("| Notice | You already own this item. [OK]", h.dialog());
		h.answer("ok");
		assertNotEquals(0, h.gm().workdata.ChkBuyFlg(0, 1));
		assertSame(im[5], dp[5].m);
	}

	/** From the first start to Takigawa's menu: the prologue skipped through, a table chosen, character 0 picked. */
	static void toChrMenu(GameHost h) {
		h.toMain();
		h.tap(840, 120);
		title(h);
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

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}
}
