/*
 * Checks the settings screen, job 32. Switching the language reloads the strings, music and
 * pictures. Restore turns owned store items into bought flags, and the name screen stores new
 * names. restore() walks the confirm, answer and result dialogs and returns the result text for
 * the tests to match.
 */
package com.d3p.menyoshi2_en;

import static com.d3p.menyoshi2_en.MainMenuTest.go;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import com.kii.cloud.storage.Kii;
import com.kii.cloud.storage.KiiUser;
import com.d3.bill.Inventory;
import org.junit.Test;

public class SettingsTest extends GameTest {
	/** Asks to restore the purchases, says yes, and returns the answer. */
	String restore() {
		h.tap(220, 360);
		assertTrue(h.until(() -> h.dialog().contains(h.ca.cm.st[102]), 50));
		h.answer("yes");
		// The wait accepts either result message, st[103] or st[104], and its outcome is not
		// asserted. A mismatch shows up only when the caller compares the returned text.
		h.until(() -> h.dialog().contains(h.ca.cm.st[103]) || h.dialog().contains(h.ca.cm.st[104]), 100);
		String s = h.dialog();
		h.answer("ok");
		return s;
	}

	@Test
	public void languageNameAndRestoreAreSet() throws Exception {
		MainMenuTest.toMenu(h);
		MainMenuTest.close(h);
		go(h, 690, 594, 32);
		// The background bitmap is kept to prove that switching the language loads a new one.
		Bitmap bg = GameHost.<adrw[]>get(h.gm(), "dp")[0].m;
		h.tap(375, 160);	// Japanese
		h.frames(3);
		assertEquals(0, h.gm().workdata.Lang);
		assertEquals("確認", h.ca.cm.st[59]);
		assertEquals("yuukaku20.mp3", h.ca.cm.filebuf[0].name);
		assertNotSame(bg, GameHost.<adrw[]>get(h.gm(), "dp")[0].m);	// the screen's pictures loaded again
		assertEquals("| 確認 | 購入履歴を復元しました。 [OK]", restore());
		// With nothing owned, restore leaves all 15 flags, for 5 characters and 3 items, at 0.
		for (int c = 0; c != 5; c++) for (int n = 0; n != 3; n++) assertEquals(0, h.gm().workdata.ChkBuyFlg(c, n));
		go(h, 860, 360, 25);	// Name
		h.tap(300, 245);
		h.type("Jiro");
		h.tap(770, 245);
		h.type("Sato");
		go(h, 540, 615, 32);
		assertEquals("Jiro", h.gm().workdata.PcFName);
		assertEquals("Sato", h.gm().workdata.PcLName);
		go(h, 944, 640, 29);
		// leaving: the banners come anew in the language chosen, the push topic follows it
		assertTrue(h.gm().banner_link_url[0].endsWith("?lang=jp"));
		assertTrue(h.until(() -> KiiUser.getCurrentUser().pushSubscription().isSubscribed(Kii.topic("yuukaku2_and_en_jp")), 50));
		assertFalse(KiiUser.getCurrentUser().pushSubscription().isSubscribed(Kii.topic("yuukaku2_and_en_en")));
	}

	@Test
	public void restoreMarksWhatTheStoreHasAsBought() throws Exception {
		MainMenuTest.toMenu(h);
		MainMenuTest.close(h);
		go(h, 690, 594, 32);
		// The item's letter and digits map to ChkBuyFlg(1, 2); the checks below show that
		// neighbouring flags stay 0.
		Inventory.owned.add("com.d3p.menyoshi2_en_b02");	// Asagiri's third item
		try {
			assertEquals("| Notice | Your purchases were restored. [OK]", restore());
		} finally {
			// The owned set is cleared even on failure so that later tests see an empty store.
			Inventory.owned.clear();
		}
		assertTrue(h.gm().workdata.ChkBuyFlg(1, 2) != 0);
		assertEquals(0, h.gm().workdata.ChkBuyFlg(1, 1));
		assertEquals(0, h.gm().workdata.ChkBuyFlg(0, 2));
	}
}
