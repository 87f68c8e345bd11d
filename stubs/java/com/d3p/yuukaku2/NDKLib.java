// Stand-in for the E-mote character renderer (a native library in the original). It draws
// nothing: it keeps what the game asks of each player slot so that a run can read it back.
package com.d3p.yuukaku2;

import android.app.Activity;

public class NDKLib {
	// スロット 0 バストアップ, 1-3 左/中央/右, +4 は切替用の裏バッファ
	public static final int SLOTS = 8;
	/** Length of the .psb data the slot was created from; 0 = no player. */
	public static final int[] size = new int[SLOTS];
	public static final boolean[] show = new boolean[SLOTS], queuing = new boolean[SLOTS];
	/** Target colour (0xRRGGBBAA) and the frames the change takes. */
	public static final int[] color = new int[SLOTS], colorframes = new int[SLOTS];
	/** Pose: motion, x, y; and the scale. */
	public static final int[][] pose = new int[SLOTS][3];
	public static final float[] scale = new float[SLOTS];

	public static synchronized void create(Activity activity) {
		for (int i = 0; i < SLOTS; i++) ReleaseEmotePlayer(i);
	}

	public static synchronized void CreateEmotePlayer(int id, byte[] psb, int len) {
		ReleaseEmotePlayer(id);
		size[id] = psb == null ? 0 : Math.min(len, psb.length);
		show[id] = size[id] != 0;
	}

	public static synchronized void ReleaseEmotePlayer(int id) {
		size[id] = color[id] = colorframes[id] = 0;
		show[id] = queuing[id] = false;
		pose[id][0] = pose[id][1] = pose[id][2] = 0;
		scale[id] = 0;
	}

	public static synchronized void SetEmotePlayerQueuing(int id, boolean on) {
		queuing[id] = on;
	}

	public static synchronized void SetEmotePlayerShow(int id, boolean on) {
		show[id] = on && size[id] != 0;
	}

	public static synchronized void SetEmotePlayerColor(int id, int rgba, int frames, int unused) {
		color[id] = rgba;
		colorframes[id] = frames;
	}

	/** x -1000 (口パク) changes the motion only and keeps the placement. */
	public static synchronized void SetEmotePlayerPose(int id, int motion, int x, int y, float s) {
		pose[id][0] = motion;
		if (x == -1000) return;
		pose[id][1] = x;
		pose[id][2] = y;
		scale[id] = s;
	}
}
