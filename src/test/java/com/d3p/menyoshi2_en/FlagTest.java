package com.d3p.menyoshi2_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Script flag commands 1-4 (issue 9): the prologue sets flag 1 at Takigawa's table, jumps on it and clears it. */
public class FlagTest extends GameTest {
	@Test
	public void prologueSetsJumpsOnAndClearsItsFlag() {
		h.toMain();
		h.tap(840, 120);
		h.until(() -> h.job() == 20, 200);
		ScriptTest.play(h, 0, () -> h.gm().GameWork[11] == 3);	// SW with no fade: two names
		assertEquals("CH_ASG", h.gm().SPFileName[0]);
		assertEquals("CH_GKT", h.gm().SPFileName[2]);
		ScriptTest.play(h, 0, () -> h.gm().GameWork[11] == 13);	// Takigawa's table: FLGON 1, then MSG 12
		assertEquals(1, h.gm().GameWork[60]);	// XABL of an unknown id
		assertNotEquals(0, h.gm().EvtFlgBuf[0]);
		ScriptTest.play(h, 0, () -> false);
		assertTrue(h.until(() -> h.job() == 30, 200));
		assertEquals(0, h.gm().EvtFlgBuf[0]);
		String log = h.ca.cm.MsgLogBuf;
		assertTrue(log.contains("You chose my table."));
		assertEquals(log.indexOf("You chose my table."), log.lastIndexOf("You chose my table."));	// FLGOFFJP jumped
		assertTrue(log.contains("Evening comes"));
	}

	@Test
	public void anUnsetFlagFallsThrough() {
		h.toMain();
		h.tap(840, 120);
		h.until(() -> h.job() == 20, 200);
		ScriptTest.play(h, 1, () -> false);			// Asagiri's table: flag 1 never set
		assertTrue(h.until(() -> h.job() == 30, 200));
		assertEquals(0, h.gm().EvtFlgBuf[0]);
		assertTrue(h.ca.cm.MsgLogBuf.contains("You sit down beside Asagiri."));
		assertFalse(h.ca.cm.MsgLogBuf.contains("You chose my table."));
		assertTrue(h.ca.cm.MsgLogBuf.contains("Evening comes"));
	}
}
