package com.d3p.menyoshi2_en;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import server.GameServer;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as a device does it, for the start (Play) and the tests: lays out aman,
 * hands acan its surface, runs the main looper, taps, keys, text, dialog buttons, the WebView's
 * page loads, and pictures of what the player sees.
 */
public class GameHost {
	public ActivityController<aman> ac;
	public aman am;
	public acan ca;
	final List<WebView> loaded = new ArrayList<>();
	EditText field;

	public GameHost start() throws Exception {
		GameServer.up();
		// Robolectric's MediaPlayer knows no media unless told; a long length, as a short looping one
		// floods the main looper with its playback events
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		ac = Robolectric.buildActivity(aman.class).setup();
		am = ac.get();
		idle();
		ca = (acan) am.layout.getChildAt(0);
		ca.surfaceCreated(ca.getHolder());
		return this;
	}

	public void stop() throws Exception {
		Thread g = get(ca, "thread");
		ca.surfaceDestroyed(ca.getHolder());
		// wakes a paused game thread; from a thread of its own, as a frozen frame keeps the lock
		Thread t = new Thread(() -> { synchronized (ca) { ca.notifyAll(); } });
		t.setDaemon(true);
		t.start();
		// the game thread ends its frame before the Activity is destroyed, as on a device
		for (int i = 0; i < 200 && g != null && g.isAlive(); i++) frames(1);
		ac.pause().stop().destroy();
		idle();
	}

	/** Runs the main looper's due tasks and the WebView's page loads. */
	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		// the news dialog shows itself only once its page has finished
		Dialog d = ca == null || ca.cm == null ? null : ca.cm.webdialog;
		WebView w = d == null ? null : find(d.getWindow().getDecorView(), WebView.class);
		if (w != null && !loaded.contains(w) && shadowOf(w).getLastLoadedUrl() != null) {
			loaded.add(w);
			page(w, shadowOf(w).getLastLoadedUrl());
		}
	}

	/** Loads a page as the device's WebView would: the client hears start and finish, or an error. */
	void page(WebView w, String url) {
		WebViewClient c = shadowOf(w).getWebViewClient();
		c.onPageStarted(w, url, null);
		try {
			HttpURLConnection h = (HttpURLConnection) new URL(url).openConnection();
			if (h.getResponseCode() != 200) throw new Exception();
			w.loadDataWithBaseURL(url, new String(read(h.getInputStream()), "UTF-8"), "text/html", "UTF-8", url);
		} catch (Exception e) {
			c.onReceivedError(w, -2, "error", url);
		}
		c.onPageFinished(w, url);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Follows a link of the open WebView's page (its client decides, as a device's would). */
	public void link(String url) {
		WebView w = find(top().getWindow().getDecorView(), WebView.class);
		WebViewClient c = shadowOf(w).getWebViewClient();
		if (!c.shouldOverrideUrlLoading(w, url)) c.onPageStarted(w, url, null);
		idle();
	}

	/** A first start as a new player: English chosen, the data downloaded, the splash tapped through. */
	public void toTitle() {
		chooseEnglish();
		until(() -> job() == 47, 1200);
		for (int i = 0; i < 100 && job() != 22; i++) tap(540, 400);
		frames(20);
	}

	/** The language screen of a first start: English, then OK (the download begins). */
	public void chooseEnglish() {
		until(() -> job() == 15, 600);
		// a tap while the screen still fades in is not taken
		for (int i = 0; i < 20 && gm().workdata.Lang != 1; i++) tap(575, 210);
		tap(540, 615);
	}

	/** From the title of a first start to name entry; true once there. */
	public boolean toNameEntry() {
		toTitle();
		tap(540, 400);
		boolean at = until(() -> job() == 25, 100);
		frames(20);
		return at;
	}

	/** Name entry's OK; true once the main menu shows. */
	public boolean enterNames() {
		tap(540, 615);
		boolean at = until(() -> job() == 29, 200);
		frames(30);
		return at;
	}

	/** On to the main menu through name entry (Taro Yamada). */
	public void toMain() {
		toNameEntry();
		tap(300, 245);
		type("Taro");
		tap(770, 245);
		type("Yamada");
		enterNames();
	}

	/** Waits n frames of the game thread (50 ms each) with the main looper running. */
	public void frames(int n) {
		for (int i = 0; i < n * 5; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			idle();
			try { Thread.sleep(10); } catch (InterruptedException e) { }
		}
		idle();
	}

	/** Waits until c holds, at most max frames; returns c. */
	public boolean until(BooleanSupplier c, int max) {
		for (int i = 0; i < max && !c.getAsBoolean(); i++) frames(1);
		return c.getAsBoolean();
	}

	public agam gm() { return ca.gm; }
	public int job() { return ca.gm == null ? -1 : ca.gm.job; }

	public void tap(int x, int y) {
		long t = SystemClock.uptimeMillis();
		View v = am.getWindow().getDecorView();
		for (int i = 0; i < am.layout.getChildCount(); i++) {
			View e = am.layout.getChildAt(i);
			if (e instanceof EditText && x >= e.getLeft() && x < e.getRight() && y >= e.getTop() && y < e.getBottom()) (field = (EditText) e).requestFocus();
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		frames(2);
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
		frames(3);
	}

	public void back() {
		am.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(1);
		am.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(3);
	}

	/** Types into the focused text field, else the first one on screen. */
	public void type(String s) {
		View f = am.getCurrentFocus();
		EditText e = field != null && field.getParent() != null ? field : f instanceof EditText ? (EditText) f : find(am.layout, EditText.class);
		e.setText(s);
		frames(1);
	}

	/** The open dialog on top, or null. */
	public Dialog top() {
		List<Dialog> l = ShadowDialog.getShownDialogs();
		for (int i = l.size() - 1; i >= 0; i--) if (l.get(i).isShowing()) return l.get(i);
		return null;
	}

	/** Presses yes, no or ok on the open dialog (ok on a web page follows its close link). */
	public void answer(String which) {
		Dialog d = top();
		View v = d.getWindow().getDecorView();
		if (find(v, WebView.class) != null) { link("close://"); return; }
		int id = which.equals("yes") ? R.id.SELDIALOG2_BTN2 : which.equals("no") ? R.id.SELDIALOG2_BTN1
			: v.findViewById(R.id.DIALOG2_BTN) != null ? R.id.DIALOG2_BTN : R.id.scroll_dialog_btn;
		v.findViewById(id).performClick();
		frames(3);
	}

	/** Title, text and buttons of the open dialog, or "" when none. */
	public String dialog() {
		Dialog d = top();
		if (d == null) return "";
		StringBuilder b = new StringBuilder();
		texts(d.getWindow().getDecorView(), b);
		return b.toString().trim();
	}

	void texts(View v, StringBuilder b) {
		if (v instanceof Button) b.append(" [").append(((Button) v).getText()).append("]");
		else if (v instanceof TextView) b.append(" | ").append(((TextView) v).getText());
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
	}

	static <T> T find(View v, Class<T> k) {
		if (k.isInstance(v)) return k.cast(v);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			T t = find(((ViewGroup) v).getChildAt(i), k);
			if (t != null) return t;
		}
		return null;
	}

	/** What the player sees: the game's two layers, the views over them and any dialog. */
	public Bitmap shot() throws Exception {
		Bitmap b = Bitmap.createBitmap(1080, 720, Bitmap.Config.ARGB_8888);
		Canvas g = new Canvas(b);
		g.drawColor(0xff000000);
		// not under the game view's lock: a frame waiting on the main thread holds it
		if (ca.cm != null) {
			for (String n : new String[] { "sbitmap", "sbitmap_t" }) {
				Bitmap l = get(ca.cm, n);
				if (l != null) g.drawBitmap(l, null, new android.graphics.Rect(0, 0, 1080, 720), null);
			}
		}
		for (int i = 0; i < am.layout.getChildCount(); i++) {
			View v = am.layout.getChildAt(i);
			if (v instanceof SurfaceView || v.getVisibility() != View.VISIBLE) continue;
			g.save();
			g.translate(v.getLeft(), v.getTop());
			v.draw(g);
			g.restore();
		}
		Dialog d = top();
		if (d != null) {
			View v = d.getWindow().getDecorView();
			g.save();
			g.translate((1080 - v.getWidth()) / 2, (720 - v.getHeight()) / 2);
			v.draw(g);
			g.restore();
		}
		return b;
	}

	public void save(File f) throws Exception {
		try (FileOutputStream o = new FileOutputStream(f)) { shot().compress(Bitmap.CompressFormat.PNG, 100, o); }
	}

	/** A field of o, whatever its access. */
	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) o.write(b, 0, n);
		in.close();
		return o.toByteArray();
	}
}
