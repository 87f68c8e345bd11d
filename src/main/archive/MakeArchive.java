// Generator of the three language archives that acmn reads through filemg kind 3
// (SetResFile, setreshead, getimg/getdatbuf, ArcDecode, word_decode):
// yuukaku20.mp3 (Lang 0), yuukaku2_en0.mp3 (Lang 1), yuukaku2_ch0.mp3 (Lang 2).
// Input: images.txt (placeholder pictures, entries 0-173) and strings.txt (entry 175).
// Run from the repository root: java src/main/archive/MakeArchive.java
import java.awt.*;
import java.awt.image.*;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.List;
import javax.imageio.ImageIO;

public class MakeArchive {
	static final String[] tag = {"JP", "EN", "CH"};
	static final String[] out = {"yuukaku20.mp3", "yuukaku2_en0.mp3", "yuukaku2_ch0.mp3"};
	static final int N = 176;	// entries 0-175; entry 174 = dat, 175 = string tables

	public static void main(String[] a) throws Exception {
		System.setProperty("java.awt.headless", "true");
		Path dir = Path.of("src/main/archive");
		// entry 175: one NUL-separated UTF-8 table per language id, all three in every archive
		List<String> sl = Files.readAllLines(dir.resolve("strings.txt"), StandardCharsets.UTF_8);
		String[][] st = new String[3][113];
		for(String s : sl) {
			if(s.isEmpty() || s.startsWith("#")) continue;
			String[] f = s.split("\t", -1);
			for(int l = 0; l != 3; l++) st[l][Integer.parseInt(f[0])] = f[l + 1];
		}
		byte[][] tbl = new byte[3][];
		for(int l = 0; l != 3; l++) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			for(String s : st[l]) {
				if(s != null) b.write(s.getBytes(StandardCharsets.UTF_8));
				b.write(0);
			}
			tbl[l] = b.toByteArray();
		}
		List<String> il = Files.readAllLines(dir.resolve("images.txt"), StandardCharsets.UTF_8);
		for(int l = 0; l != 3; l++) {
			byte[][] ent = new byte[N][];
			for(String s : il) {
				if(s.isEmpty() || s.startsWith("#")) continue;
				String[] f = s.split(" ");
				String[] r = f[0].split("[-:]");
				int e0 = Integer.parseInt(r[0]);
				int e1 = r.length > 1 ? Integer.parseInt(r[1]) : e0;
				int sp = r.length > 2 ? Integer.parseInt(r[2]) : 1;
				StringBuilder w = new StringBuilder();
				StringBuilder bx = new StringBuilder();
				for(int i = 5; i < f.length; i++) {
					if(f[i].startsWith("@")) bx.append(f[i]);
					else w.append(w.length() > 0 ? " " : "").append(f[i]);
				}
				for(int e = e0, k = 1; e <= e1; e += sp, k++) {
					ent[e] = png(Integer.parseInt(f[1]), Integer.parseInt(f[2]), f[3], f[4],
							w.toString().replace("%d", "" + k), bx.toString(), l);
				}
			}
			ent[174] = arc(new byte[][]{new byte[8]});	// agam reads it as shorts and never uses them
			ent[175] = arc(tbl);
			Files.write(Path.of("src/main/assets", out[l]), res(ent));
		}
	}

	// setreshead: u16 count, 2 skipped bytes, count u32 offsets counted from the end of the
	// header; entry i = [him[i], him[i+1]), so one offset more than entries marks the end.
	static byte[] res(byte[][] ent) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		le(b, N + 1, 2);
		le(b, 0, 2);
		int o = 0;
		for(int i = 0; i <= N; i++) {
			le(b, o, 4);
			if(i != N && ent[i] != null) o += ent[i].length;
		}
		for(byte[] d : ent) if(d != null) b.writeBytes(d);
		return b.toByteArray();
	}

	// ArcDecode: u32 file count (unread), then per fid u32 offset from the container start and
	// u32 type (bit 31 = stored, low 30 bits = size), then the stored data.
	static byte[] arc(byte[][] f) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		le(b, f.length, 4);
		int o = 4 + 8 * f.length;
		for(byte[] d : f) {
			le(b, o, 4);
			le(b, 0x80000000 | d.length, 4);
			o += d.length;
		}
		for(byte[] d : f) b.writeBytes(d);
		return b.toByteArray();
	}

	static void le(ByteArrayOutputStream b, int v, int n) {
		for(int i = 0; i != n; i++) b.write(v >>> (8 * i));
	}

	// One solid shape per picture; stk is two states stacked (top selected, bottom unselected),
	// mk2 two frames side by side.
	static byte[] png(int w, int h, String k, String col, String word, String box, int l) throws Exception {
		int ih = k.equals("stk") ? h * 2 : h, iw = k.equals("mk2") ? w * 2 : w;
		BufferedImage im = new BufferedImage(iw, ih, k.equals("bg") ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = im.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		Color c = new Color((int)Long.parseLong(col, 16), col.length() > 6);
		Color dk = c.darker().darker();
		switch(k) {
		case "bg":
			g.setColor(c);
			g.fillRect(0, 0, w, h);
			g.setColor(new Color(240, 240, 240));
			for(String r : box.split("@")) {
				if(r.isEmpty()) continue;
				String[] v = r.split(",");
				g.fillRect(Integer.parseInt(v[0]), Integer.parseInt(v[1]), Integer.parseInt(v[2]), Integer.parseInt(v[3]));
			}
			text(g, word, 10, 10, 0, 70, 48, Color.WHITE);
			text(g, tag[l], w - 90, 0, 90, 50, 24, Color.LIGHT_GRAY);
			break;
		case "ovl":
			g.setColor(c);
			g.fillRect(0, 0, w, h);
			g.setComposite(AlphaComposite.Clear);
			int[] t = {0, 0, w, h};	// the word goes left of the hole
			for(String r : box.split("@")) {
				if(r.isEmpty()) continue;
				String[] v = r.split(",");
				t = new int[]{0, Integer.parseInt(v[1]), Integer.parseInt(v[0]), Integer.parseInt(v[3])};
				g.fillRect(t[2], t[1], Integer.parseInt(v[2]), t[3]);
			}
			g.setComposite(AlphaComposite.SrcOver);
			text(g, word, t[0], t[1], t[2], t[3], 48, Color.WHITE);
			break;
		case "stk":
			shape(g, c, dk, 0, 0, w, h, true);
			text(g, word, 0, 0, w, h, 30, ink(c));
			Color d = new Color(0x4A, 0x4A, 0x4A);
			shape(g, d, d.darker(), 0, h, w, h, true);
			text(g, word, 0, h, w, h, 30, new Color(0x9A, 0x9A, 0x9A));
			break;
		case "mk2":
			for(int i = 0; i != 2; i++) {
				g.setColor(i == 0 ? c : Color.GRAY);
				g.fillPolygon(new int[]{w * i + 8, w * i + w - 8, w * i + w / 2}, new int[]{10, 10, h - 8}, 3);
			}
			break;
		case "ico":
			g.setColor(c);
			g.fillOval(1, 1, w - 2, h - 2);
			text(g, word, 0, 0, w, h, 36, ink(c));
			break;
		case "lbl":
			g.setColor(c);
			g.fillRect(0, 0, w, h);
			text(g, word, 0, 0, w, h, 28, ink(c));
			break;
		default:	// btn, pnl, bar
			shape(g, c, dk, 0, 0, w, h, !k.equals("bar"));
			text(g, word, 0, 0, w, h, 40, ink(c));
		}
		g.dispose();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ImageIO.write(pal(im), "png", b);
		return b.toByteArray();
	}

	// a palette PNG when the picture has at most 256 colours (it keeps the files small)
	static BufferedImage pal(BufferedImage im) {
		int[] px = im.getRGB(0, 0, im.getWidth(), im.getHeight(), null, 0, im.getWidth());
		java.util.LinkedHashMap<Integer, Integer> m = new java.util.LinkedHashMap<>();
		for(int p : px) {
			if(!m.containsKey(p)) m.put(p, m.size());
			if(m.size() > 256) return im;
		}
		int[] c = new int[m.size()];
		m.forEach((p, i) -> c[i] = p);
		BufferedImage o = new BufferedImage(im.getWidth(), im.getHeight(), BufferedImage.TYPE_BYTE_INDEXED,
				new IndexColorModel(8, c.length, c, 0, true, -1, DataBuffer.TYPE_BYTE));
		byte[] d = ((DataBufferByte)o.getRaster().getDataBuffer()).getData();
		for(int i = 0; i != px.length; i++) d[i] = (byte)(int)m.get(px[i]);
		return o;
	}

	static void shape(Graphics2D g, Color c, Color bd, int x, int y, int w, int h, boolean rnd) {
		int r = rnd ? Math.min(w, h) / 4 : 0;
		g.setColor(bd);
		g.fillRoundRect(x, y, w, h, r, r);
		g.setColor(c);
		g.fillRoundRect(x + 3, y + 3, w - 6, h - 6, r, r);
	}

	static Color ink(Color c) {
		return c.getRed() * 299 + c.getGreen() * 587 + c.getBlue() * 114 > 150000 ? Color.BLACK : Color.WHITE;
	}

	// centred in (x,y,w,h), shrunk until it fits; w 0 = left-aligned at x
	static void text(Graphics2D g, String s, int x, int y, int w, int h, int sz, Color c) {
		if(s.isEmpty()) return;
		sz = Math.min(sz, h * 6 / 10);
		FontMetrics m;
		do {
			g.setFont(new Font("DejaVu Sans", Font.BOLD, sz--));
			m = g.getFontMetrics();
		} while(w != 0 && m.stringWidth(s) > w - 12 && sz > 6);
		g.setColor(c);
		g.drawString(s, w == 0 ? x : x + (w - m.stringWidth(s)) / 2, y + (h - m.getHeight()) / 2 + m.getAscent());
	}
}
