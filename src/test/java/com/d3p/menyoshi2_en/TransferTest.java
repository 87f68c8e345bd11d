/*
 * Runs the data transfer against the shared GameServer. One install uploads its save and then has
 * its save.dat deleted. The next install gets a new id and the default name, enters the old id,
 * and takes over the old name while keeping its own id, and the server moves the save to that id.
 * A second test checks the refusal text for four kinds of bad id.
 */
package com.d3p.menyoshi2_en;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import java.io.File;
import java.net.URL;
import org.junit.Test;
import server.GameServer;

public class TransferTest extends GameTest {
	@Test
	public void theDataGoesUpAndASecondInstallReceivesIt() throws Exception {
		GameServer s = GameServer.up();
		h.toMain();
		toTransfer();
		String old = h.gm().workdata.UserID;
		assertEquals(h.ca.cm.st[90] + old, GameHost.<adrw[]>get(h.gm(), "dp")[11].s);
		h.tap(540, 650);	// upload
		assertTrue(h.until(() -> h.top() != null && h.dialog().contains(h.ca.cm.st[91]), 100));
		// Checked only once the success text st[91] shows, so the upload has reached the server by
		// then.
		assertArrayEquals(h.ca.cm.savework, s.saves.get(old));
		h.answer("ok");
		// the app's data cleared: a new player, named by default
		h.stop();
		// Deleting save.dat while the host is stopped makes the next start a first start, with
		// name entry again.
		assertTrue(new File(h.am.getFilesDir(), "save.dat").delete());
		h = new GameHost().start();
		assertTrue(h.toNameEntry());
		assertTrue(h.enterNames());
		toTransfer();
		String id = h.gm().workdata.UserID;
		assertNotEquals(old, id);
		assertEquals(h.ca.cm.st[60], h.gm().workdata.PcFName);
		enter(old);
		assertEquals("| " + h.ca.cm.st[59] + " | " + h.ca.cm.st[92] + " [OK]", h.dialog());
		assertEquals("Taro", h.gm().workdata.PcFName);
		assertEquals(id, h.gm().workdata.UserID);
		assertEquals("Taro", NameTest.saved(new File(h.am.getFilesDir(), "save.dat"), 10));
		assertTrue(s.saves.containsKey(id));
		assertFalse(s.saves.containsKey(old));
	}

	@Test
	public void anEmptyOwnUnknownOrNeverUploadedIdIsRefused() throws Exception {
		h.toMain();
		toTransfer();
		enter("");
		assertEquals("| " + h.ca.cm.st[59] + " | " + h.ca.cm.st[93] + " [OK]", h.dialog());
		h.answer("ok");
		enter(h.gm().workdata.UserID);
		assertEquals("| " + h.ca.cm.st[59] + " | " + h.ca.cm.st[110] + " [OK]", h.dialog());
		h.answer("ok");
		enter("9999999999");
		assertEquals("| " + h.ca.cm.st[59] + " | " + h.ca.cm.st[94] + " [OK]", h.dialog());
		h.answer("ok");
		// another player who never uploaded
		String other = new String(GameHost.read(new URL("http://api.example/bin/create_user.php?appid=YOUR_APP_ID").openStream())).split(",")[1];
		enter(other);
		assertEquals("| " + h.ca.cm.st[59] + " | " + h.ca.cm.st[109] + " [OK]", h.dialog());
		h.answer("ok");
		h.frames(10);
		assertEquals(35, h.job());
	}

	/** From the main menu of a first start: into the prologue, its menu back to the main menu, the news closed, then settings and data transfer. */
	void toTransfer() {
		MainMenuTest.prologueAndBack(h);
		MainMenuTest.close(h);
		h.frames(20);
		h.tap(690, 594);
		assertTrue(h.until(() -> h.job() == 32, 100));
		h.frames(20);
		h.tap(540, 360);
		assertTrue(h.until(() -> h.job() == 34, 100));
		h.frames(20);
	}

	/** On to the entry of an old id, typed and sent; waits for the answer. */
	void enter(String id) {
		// After a refusal the game is already at job 35, so the tap is made only from job 34.
		if (h.job() == 34) h.tap(540, 280);
		assertTrue(h.until(() -> h.job() == 35, 100));
		h.frames(20);
		h.tap(540, 250);
		h.type(id);
		h.tap(540, 530);
		// Waits for a dialog other than the ProgressDialog, so the server's answer is in before
		// the caller reads it.
		assertTrue(h.until(() -> h.top() != null && !(h.top() instanceof ProgressDialog), 200));
	}
}
