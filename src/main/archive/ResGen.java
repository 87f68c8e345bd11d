// Writes the placeholder binaries of src/main/res: the launcher icons (one solid circle each)
// and the silent sounds in raw/ (0.1 s of 8 kHz 8-bit mono PCM WAV).
// Run from the project root: java <this file> src/main/res
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import javax.imageio.ImageIO;

public class ResGen {
	public static void main(String[] a) throws Exception {
		File res = new File(a[0]);
		icon(new File(res, "drawable/icon.png"), new Color(0xD04030));
		icon(new File(res, "drawable/icon_en.png"), new Color(0x3060C0));
		String[] snd = {"bgm_000", "bgm_001", "bgm_002", "bgm_003", "bgm_004", "bgm_005",
			"bgm_010", "bgm_011", "bgm_012", "bgm_013", "bgm_014", "bgm_015", "ok", "can"};
		for (String s : snd) wav(new File(res, "raw/" + s + ".wav"), 800);
	}

	static void icon(File f, Color c) throws Exception {
		BufferedImage im = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = im.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(c);
		g.fillOval(2, 2, 44, 44);
		g.dispose();
		ImageIO.write(im, "png", f);
	}

	static void wav(File f, int n) throws Exception {
		ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16)
			.putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000)
			.putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
		while (b.hasRemaining()) b.put((byte) 0x80);	// 8-bit PCM silence
		try (FileOutputStream o = new FileOutputStream(f)) { o.write(b.array()); }
	}
}
