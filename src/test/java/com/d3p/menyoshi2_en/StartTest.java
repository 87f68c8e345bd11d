package com.d3p.menyoshi2_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
	}
}
