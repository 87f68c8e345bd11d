package com.d3p.menyoshi2_en;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Robolectric as the device: 1080x720 landscape, real drawing; a started game in h. */
@RunWith(GameRunner.class)
@Config(qualifiers = "w1080dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {
	protected GameHost h;

	@Before
	public void up() throws Exception {
		h = new GameHost().start();
	}

	@After
	public void down() throws Exception {
		h.stop();
	}
}
