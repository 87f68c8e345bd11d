/*
 * Checks the player's first and last names: how they are stored in save.dat, that the prologue's
 * text uses them, and that a blank name keeps the player on name entry.
 */
package com.d3p.menyoshi2_en;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import org.junit.Test;

public class NameTest extends GameTest {
	@Test
	public void theNamesAreSavedAndThePrologueSpeaksToThePlayer() throws Exception {
		h.toMain();
		File f = new File(h.am.getFilesDir(), "save.dat");
		// The first name is stored from int 10 and the last name from int 30.
		assertEquals("Taro", saved(f, 10));
		assertEquals("Yamada", saved(f, 30));
		h.tap(840, 120);	// prologue
		assertTrue(h.until(() -> h.job() == 20, 100));
		// `+ ""` turns a still-null log into the text "null", so the loop does not throw. At most
		// 20 taps are made.
		for (int i = 0; i < 20 && !(h.ca.cm.MsgLogBuf + "").contains("Taro"); i++) h.tap(540, 400);
		assertTrue(h.ca.cm.MsgLogBuf.contains("Please sit down, Taro."));
	}

	@Test
	public void anEmptyFirstOrLastNameIsRefused() throws Exception {
		assertTrue(h.toNameEntry());
		h.tap(300, 245);
		h.type("");
		h.tap(540, 615);
		assertTrue(h.until(() -> h.top() != null, 50));
		// The refusal reads title st[56] with st[57] for the first name; the same title with
		// st[58] appears below for the last name.
		assertEquals("| " + h.ca.cm.st[56] + " | " + h.ca.cm.st[57] + " [OK]", h.dialog());
		h.answer("ok");
		h.tap(300, 245);
		h.type("Taro");
		h.tap(770, 245);
		h.type("");
		h.tap(540, 615);
		assertTrue(h.until(() -> h.top() != null, 50));
		assertEquals("| " + h.ca.cm.st[56] + " | " + h.ca.cm.st[58] + " [OK]", h.dialog());
		h.answer("ok");
		h.frames(20);
		// Job 25 is the name screen, so neither refusal let the player leave it.
		assertEquals(25, h.job());
	}

	/** A string of the save file: its length at int index at, then one int a byte. */
	static String saved(File f, int at) throws Exception {
		ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(f.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		// Example: "Taro" at 10 means int 10 holds 4 and ints 11 to 14 hold one byte each. Only
		// each int's low byte is kept.
		byte[] s = new byte[b.getInt(at * 4)];
		for (int i = 0; i < s.length; i++) s[i] = (byte) b.getInt((at + 1 + i) * 4);
		return new String(s, UTF_8);
	}
}
