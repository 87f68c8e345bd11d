package com.d3p.menyoshi2_en;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not a test): runs aman in Robolectric and plays the steps of the file named by
 * -Dsteps (tap X Y, back, type TEXT, dialog yes|no|ok, wait N), writing a PNG after each step
 * into -Dout and printing any open dialog. See README.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w1080dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	@Test
	public void play() throws Exception {
		File out = new File(System.getProperty("out", "target/play"));
		out.mkdirs();
		org.robolectric.shadows.ShadowLog.stream = System.out;
		GameHost h = new GameHost().start();
		int n = 0;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("steps")))) {
			String[] w = line.trim().split("\\s+", 2);
			if (w[0].isEmpty() || w[0].startsWith("#")) continue;
			String a = w.length > 1 ? w[1] : "";
			switch (w[0]) {
			case "tap": h.tap(Integer.parseInt(a.split("\\s+")[0]), Integer.parseInt(a.split("\\s+")[1])); break;
			case "back": h.back(); break;
			case "type": h.type(a); break;
			case "dialog": h.answer(a); break;
			case "wait": h.frames(Integer.parseInt(a)); break;
			default: throw new IllegalArgumentException("unknown step: " + line);
			}
			{java.lang.reflect.Field tf = acan.class.getDeclaredField("thread"); tf.setAccessible(true);
		Thread t=(Thread)tf.get(h.ca); System.out.println("T "+System.currentTimeMillis()); if(t!=null) { int k=0; for(StackTraceElement e: t.getStackTrace()) if(e.getClassName().startsWith("com.d3p") && k++<4) System.out.println("  at "+e);}}
			File f = new File(out, String.format("%03d.png", ++n));
			h.save(f);
			System.out.println(n + ". " + line.trim() + " (job " + h.job() + ") -> " + f + (h.top() != null ? "\n   dialog:" + h.dialog() : ""));
		}
		java.lang.reflect.Field tf = acan.class.getDeclaredField("thread"); tf.setAccessible(true);
		Thread t=(Thread)tf.get(h.ca); System.out.println("THREAD "+t+" alive="+(t!=null&&t.isAlive())); if(t!=null) for(StackTraceElement e: t.getStackTrace()) System.out.println("  at "+e);
		h.stop();
	}
}
