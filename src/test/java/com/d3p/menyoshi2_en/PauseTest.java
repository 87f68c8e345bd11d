/*
 * Checks how the game handles the activity being paused and resumed, using the title's frame
 * counter in wrk[1] to see whether frames still run.
 */
package com.d3p.menyoshi2_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer.State;

public class PauseTest extends GameTest {
	@Test
	public void pauseStopsTheMusicAndTheFramesAndResumeGoesOn() throws Exception {
		h.toTitle();
		MediaPlayer p = h.ca.cm.mplayer[0];
		assertEquals(State.STARTED, shadowOf(p).getState());
		h.ac.pause();
		h.frames(5);
		// Bit 0x200 of fg is set while paused and clear again after resume.
		assertNotEquals(0, h.ca.cm.fg & 0x200);
		assertNull(h.ca.cm.mplayer[0]);
		// The player is released (END) rather than paused. Resume creates a new one, STARTED, with
		// bgmno still 7.
		assertEquals(State.END, shadowOf(p).getState());
		int n = frame();	// the title's frame count
		h.frames(20);
		assertEquals(n, frame());
		h.ac.resume();
		assertTrue(h.until(() -> frame() > n + 10, 100));
		assertEquals(0, h.ca.cm.fg & 0x200);
		assertEquals(State.STARTED, shadowOf(h.ca.cm.mplayer[0]).getState());
		assertEquals(7, h.ca.cm.bgmno);
	}

	@Test
	public void aSurfaceMadeAgainWhilePausedLeavesOneGameThread() throws Exception {
		h.toTitle();
		// The game thread is read by reflection before the surface is destroyed and created again.
		// It must end within 5 seconds, so only the new thread counts frames.
		Thread old = GameHost.get(h.ca, "thread");
		h.ac.pause().stop();
		h.ca.surfaceDestroyed(h.ca.getHolder());
		h.ca.surfaceCreated(h.ca.getHolder());
		h.ac.restart().resume();
		int n = frame();
		assertTrue(h.until(() -> frame() > n + 10, 100));
		old.join(5000);
		assertFalse(old.isAlive());
	}

	/** The title's count of its frames (agam.wrk[1]). */
	int frame() {
		return MainMenuTest.wrk(h, 1);
	}
}
