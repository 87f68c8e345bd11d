package com.d3p.menyoshi2_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import org.junit.Test;
import server.GameServer;

public class MainMenuTest extends GameTest {
	/** From the first start to the whole main menu, as a player gets there: the prologue, then back by the game menu, where the news page shows. */
	static void toMenu(GameHost h) {
		h.toMain();
		prologueAndBack(h);
	}

	static void prologueAndBack(GameHost h) {
		h.tap(840, 120);	// Prologue
		CharMenuTest.title(h);
		// the game menu opens while a message waits for its tap
		for (int i = 0; i < 20 && h.gm().gm_stp == 1; i++) {
			h.tap(1040, 40);
			if (h.gm().gm_stp == 1) { h.tap(540, 650); h.frames(10); }
		}
		assertTrue(h.until(() -> h.gm().gm_stp == 3 && h.gm().stp == 1 && h.ca.cm.fadecnt == 0, 300));
		h.tap(826, 206);	// Main Menu
		assertTrue(h.until(() -> h.top() != null, 100));
		h.answer("yes");
		assertTrue(h.until(() -> h.job() == 29, 200));
		news(h, null);
	}

	static WebView web(GameHost h) {
		return h.ca.cm.webdialog.findViewById(R.id.WEBVIEWDIALOG_WEBVIEW);
	}

	/** Waits for a news page other than old to show (the host loads it). */
	static void news(GameHost h, webviewdialog old) {
		assertTrue(h.until(() -> h.ca.cm.webdialog != old && h.ca.cm.webdialog.isShowing(), 200));
	}

	/** Closes the news page by its close link; the menu answers again. */
	static void close(GameHost h) {
		h.answer("ok");
		assertTrue(h.until(() -> h.top() == null && h.gm().stp == 1, 50));
	}

	/** Taps a button and waits for the screen it leads to, ready for touches. */
	static void go(GameHost h, int x, int y, int job) {
		h.tap(x, y);
		assertTrue("job " + job, h.until(() -> h.job() == job && h.gm().stp == 1 && h.ca.cm.fadecnt == 0, 300));
	}

	static int wrk(GameHost h, int i) {
		return GameHost.<int[]>get(h.gm(), "wrk")[i];
	}

	/** Asks with the dialog that the tap opens, answers, and returns the page that was opened, if any. */
	static String ask(GameHost h, int x, int y, String answer) {
		h.tap(x, y);
		assertTrue(h.until(() -> h.dialog().contains(h.ca.cm.st[105]), 50));
		h.answer(answer);
		Intent i = shadowOf(h.am).getNextStartedActivity();
		if (i != null) assertEquals(Intent.ACTION_VIEW, i.getAction());
		return i == null ? null : i.getDataString();
	}

	static void logged(String entry) throws Exception {
		List<String> l = GameServer.up().actionlog;
		for (int i = 0; i < 100 && !l.contains(entry); i++) Thread.sleep(100);
		assertTrue(entry, l.contains(entry));
	}

	@Test
	public void menuLeadsToItsScreensWithTheServersBannersAndNews() throws Exception {
		h.toMain();
		h.tap(840, 260);	// a first start: only the prologue answers
		h.frames(5);
		assertEquals(29, h.job());
		assertEquals(1, h.gm().stp);
		prologueAndBack(h);	// the menu again, now whole, with the news page
		assertEquals(1, h.gm().workdata.ProFlg);
		assertTrue(shadowOf(web(h)).getLastLoadedUrl().startsWith("http://apps.example/bin/information_ex.php?appid=YOUR_APP_ID&xuuid="));
		assertSame(h.ca.cm.webdialog, h.top());
		close(h);
		webviewdialog news = h.ca.cm.webdialog;
		int[][] to = { { 840, 260, 30 }, { 840, 400, 28 }, { 690, 594, 32 }, { 840, 594, 36 } };	// characters, load, settings, help
		for (int[] t : to) {
			go(h, t[0], t[1], t[2]);
			go(h, 944, 640, 29);	// Back
		}
		assertNull(h.top());	// the news page opens once
		assertSame(news, h.ca.cm.webdialog);
		List<String> links = new ArrayList<>();
		for (String n : GameServer.up().banners.keySet()) links.add("http://www.publisher.example/banner/" + n.replace(".png", ".html") + "?lang=en");
		assertEquals(links, Arrays.asList(h.gm().banner_link_url));
		String first = links.get(wrk(h, 1));
		assertEquals(first, ask(h, 318, 449, "yes"));	// the top banner
		logged("banner " + first);
	}

	@Test
	public void newsLinksAskBeforeOpeningAndTheNewsButtonShowsItAgain() throws Exception {
		toMenu(h);
		String ext = "http://www.publisher.example/banner/banner1.html?lang=en";
		for (String answer : new String[] { "no", "yes" }) {
			h.link(ext);
			assertTrue(h.until(() -> h.dialog().contains(h.ca.cm.st[105]), 50));
			h.answer(answer);
		}
		Intent i = shadowOf(h.am).getNextStartedActivity();
		assertEquals(ext, i.getDataString());
		assertNull(shadowOf(h.am).getNextStartedActivity());
		logged("info " + ext);
		assertSame(h.ca.cm.webdialog, h.top());	// the page stays open
		h.link("http://publisher.example/bin/information.php?appid=YOUR_APP_ID&lang=en");	// the older news: in the page
		h.frames(5);
		assertSame(h.ca.cm.webdialog, h.top());
		assertNull(shadowOf(h.am).getNextStartedActivity());
		close(h);
		webviewdialog old = h.ca.cm.webdialog;
		h.tap(990, 594);	// News
		news(h, old);
		assertSame(h.ca.cm.webdialog, h.top());
		close(h);
	}

	@Test
	public void aSingleBannerFillsAllThreePlaces() throws Exception {
		Map<String, byte[]> all = GameServer.up().banners;
		Map<String, byte[]> kept = new TreeMap<>(all);
		try {
			all.keySet().retainAll(Set.of(all.keySet().iterator().next()));
			h.toMain();
			assertEquals(1, h.gm().banner_max);
			assertEquals(1, h.gm().stp);
			adrw[] dp = GameHost.get(h.gm(), "dp");
			Object[] im = GameHost.get(h.gm(), "im");
			for (int i = 8; i <= 10; i++) {
				assertNotNull(im[i]);	// the banner's picture
				assertSame(im[i], dp[i].m);
			}
		} finally {
			all.putAll(kept);
		}
	}

	@Test
	public void lowerBannersFollowTheTopOneAndAnsweringNoLeavesTheMenu() throws Exception {
		toMenu(h);
		close(h);
		String[] links = h.gm().banner_link_url;
		int first = wrk(h, 1);
		assertNull(ask(h, 318, 669, "no"));
		assertEquals(links[(first + 2) % links.length], ask(h, 318, 669, "yes"));	// the bottom banner, counting round
		h.back();
		assertTrue(h.until(() -> h.dialog().contains(h.ca.cm.st[111]), 50));
		h.answer("no");
		h.frames(5);
		assertEquals(2, h.ca.qa);
		assertFalse(h.am.isFinishing());
		go(h, 840, 260, 30);
	}
}
