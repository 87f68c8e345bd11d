package com.d3p.menyoshi2_en;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP request run on its own thread and polled with isDone/isOK/get. The instance is shared by
 * the game thread and AsyncTasks, so each calling thread keeps its own request. stopflg (set on
 * pause) ends the requests in flight as failed; start clears it.
 */
public class Http {
	public volatile int stopflg;
	public int nsize;
	ThreadLocal<Req> cur = new ThreadLocal<Req>();

	class Req implements Runnable {
		String url;
		byte[] post, buf;
		boolean done, ok;

		public void run() {
			byte[] b = null;
			try {
				HttpURLConnection c = (HttpURLConnection)new URL(url).openConnection();
				c.setConnectTimeout(15000);
				c.setReadTimeout(30000);
				if(post != null) {
					c.setRequestMethod("POST");
					c.setDoOutput(true);
					c.setRequestProperty("Content-Type", "application/octet-stream");
					OutputStream o = c.getOutputStream();
					o.write(post);
					o.close();
				}
				if(c.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream s = c.getInputStream();
					ByteArrayOutputStream a = new ByteArrayOutputStream();
					byte[] w = new byte[4096];
					for(int n; (n = s.read(w)) != -1; ) {
						if(stopflg != 0) throw new IOException("stopped");
						a.write(w, 0, n);
					}
					s.close();
					b = a.toByteArray();
				}
				c.disconnect();
			} catch(Exception e) {
				b = null;
			}
			synchronized(this) {
				if(!done) {
					buf = b;
					ok = (b != null);
					done = true;
				}
			}
		}
	}

	// post null = GET, else the bytes are sent as the POST body.
	public void start(String url, byte[] post) {
		Req r = new Req();
		r.url = url;
		r.post = post;
		stopflg = 0;
		cur.set(r);
		Thread t = new Thread(r);
		t.setDaemon(true);
		t.start();
	}

	public boolean isDone() {
		Req r = cur.get();
		if(r == null) return true;
		synchronized(r) {
			if(stopflg != 0) r.done = true;
			return r.done;
		}
	}

	public boolean isOK() {
		Req r = cur.get();
		return r != null && r.done && r.ok;
	}

	public byte[] get() {
		Req r = cur.get();
		byte[] b = (r != null && r.ok) ? r.buf : null;
		nsize = (b != null) ? b.length : 0;
		return b;
	}
}
