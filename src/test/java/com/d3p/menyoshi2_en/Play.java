package com.d3p.menyoshi2_en;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * The start (not a test): runs aman in Robolectric and plays the steps of the file named by
 * -Dsteps (tap X Y, back, type TEXT, dialog yes|no|ok, wait N, pause, resume), writing a PNG after each step
 * into -Dout and printing any open dialog. See README.
 */
public class Play extends GameTest {
	@Test
	public void play() throws Exception {
		File out = new File(System.getProperty("out", "target/play"));
		out.mkdirs();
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
			case "pause": h.ac.pause().stop(); break;	// to the background (the Home key)
			case "resume": h.ac.restart().resume(); break;	// and back
			default: throw new IllegalArgumentException("unknown step: " + line);
			}
			File f = new File(out, String.format("%03d.png", ++n));
			h.save(f);
			System.out.println(n + ". " + line.trim() + " (job " + h.job() + ") -> " + f + (h.top() != null ? "\n   dialog:" + h.dialog() : ""));
		}
	}
}
