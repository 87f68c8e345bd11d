/*
 * Tests the start of the game against the one GameServer kept for the whole run. A first start
 * registers the player, keeps the whole data zip and signs in to Kii on the language's push topic.
 * A missing zip leads to a retry. A leftover partial file is replaced when the server ignores
 * Range. A server that no longer knows the player ends the game. The tests change the shared
 * server's fields, so each one restores them in finally or relies on values that later tests do
 * not read.
 */
package com.d3p.menyoshi2_en;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import com.kii.cloud.storage.Kii;
import com.kii.cloud.storage.KiiUser;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Test;
import server.GameServer;

public class StartTest extends GameTest {
	@Test
	public void firstStartReachesTheTitleWithItsMusic() throws Exception {
		h.toTitle();
		assertEquals(22, h.job());
		String id = h.gm().workdata.UserID;
		assertTrue(GameServer.up().users.containsValue(id));
		assertEquals(1, h.gm().workdata.Lang);
		assertEquals(7, h.ca.cm.bgmno);
		// the whole zip is kept
		assertEquals(GameServer.up().zip.length, new File(Environment.getExternalStorageDirectory(), h.am.getPackageName() + "/yuukaku2_sd.zip").length());
		// signed in to the cloud as this player, following the chosen language's topic alone
		KiiUser u = KiiUser.getCurrentUser();
		// Logging in again with the MD5 of the app id and user id, and of the same text plus
		// "pass", yields the same current user.
		assertSame(u, KiiUser.logIn(h.gm().Conv_MD5("YOUR_APP_ID" + id), h.gm().Conv_MD5("YOUR_APP_ID" + id + "pass")));
		assertTrue(h.until(() -> u.pushSubscription().isSubscribed(Kii.topic("yuukaku2_and_en_en")), 100));
		assertFalse(u.pushSubscription().isSubscribed(Kii.topic("yuukaku2_and_en_jp")));
	}

	@Test
	public void aDataZipNotFoundAsksToRetryAndAWholeAnswerToARangeReplacesThePart() throws Exception {
		GameServer s = GameServer.up();
		byte[] zip = s.zip;
		File dir = new File(Environment.getExternalStorageDirectory(), h.am.getPackageName());
		try {
			s.zip = null;
			h.chooseEnglish();
			// With no zip on the server, the download ends in the retry question st[112].
			assertTrue(h.until(() -> h.dialog().contains(h.ca.cm.st[112]), 600));
			// a part left by an earlier try, and a server that answers a Range with the whole file
			dir.mkdirs();
			// The 1000-byte .tmp file stands for an earlier partial download. With ranges off, the
			// server sends the whole file, and the result must equal the zip exactly rather than
			// 1000 bytes plus the zip.
			Files.write(new File(dir, "yuukaku2_sd.zip.tmp").toPath(), Arrays.copyOf(zip, 1000));
			s.zip = zip;
			s.ranges = false;
			h.answer("yes");
			assertTrue(h.until(() -> h.job() == 47, 1200));
			assertArrayEquals(zip, Files.readAllBytes(new File(dir, "yuukaku2_sd.zip").toPath()));
		} finally {
			s.zip = zip;
			s.ranges = true;
		}
	}

	@Test
	public void aServerThatRefusesThePlayerEndsTheGame() throws Exception {
		// Job 15 is reached only after the player is registered, so UserID is set here.
		assertTrue(h.until(() -> h.job() == 15, 600));
		String id = h.gm().workdata.UserID;
		h.stop();
		// the server has forgotten the player: get_secret answers NG at the next start
		GameServer.up().secrets.remove(id);
		GameServer.up().users.values().remove(id);
		h = new GameHost().start();
		// The new host starts with the old save, so the refused secret leads to job 43 and the
		// dialog st[53] / st[106]. Answering ok finishes the activity.
		assertTrue(h.until(() -> h.job() == 43 && h.top() != null, 600));
		assertEquals("| " + h.ca.cm.st[53] + " | " + h.ca.cm.st[106] + " [OK]", h.dialog());
		h.answer("ok");
		assertTrue(h.until(() -> h.am.isFinishing(), 100));
	}
}
