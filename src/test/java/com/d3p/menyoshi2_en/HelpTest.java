/*
 * Walks the help screen, job 36, through its three pages: how to play, FAQ and contact.
 */
package com.d3p.menyoshi2_en;

import static com.d3p.menyoshi2_en.MainMenuTest.ask;
import static com.d3p.menyoshi2_en.MainMenuTest.go;
import static com.d3p.menyoshi2_en.MainMenuTest.wrk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class HelpTest extends GameTest {
	@Test
	public void howToPlayPagesAndTheSupportSites() throws Exception {
		MainMenuTest.toMenu(h);
		MainMenuTest.close(h);
		go(h, 840, 594, 36);
		go(h, 157, 612, 39);	// how to play
		// After each arrow, wrk[1] must equal the page at the same index. Prev at page 0 stays 0,
		// seven nexts reach 7, the eighth stays 7, and prev gives 6.
		int[] arrows = { 70, 1010, 1010, 1010, 1010, 1010, 1010, 1010, 1010, 70 };	// prev, next x8, prev
		int[] pages = { 0, 1, 2, 3, 4, 5, 6, 7, 7, 6 };	// eight pages; the arrows stop at both ends
		for (int i = 0; i != arrows.length; i++) {
			h.tap(arrows[i], 360);
			assertEquals(pages[i], wrk(h, 1));
		}
		go(h, 944, 640, 36);
		go(h, 414, 612, 37);	// FAQ
		// No starts no activity. Yes starts a VIEW intent whose data is returned by ask.
		assertNull(ask(h, 540, 640, "no"));
		assertEquals("http://www.publisher.example/support/qa/", ask(h, 540, 640, "yes"));
		go(h, 944, 640, 36);
		go(h, 671, 612, 38);	// contact
		assertEquals("http://www.publisher.example/s/support/", ask(h, 540, 640, "yes"));
		go(h, 944, 640, 36);
		go(h, 944, 640, 29);
	}
}
