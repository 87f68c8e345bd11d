package com.d3p.menyoshi2_en;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 資源ファイル: kind 3 = a language archive in the app's assets, kind 2 = the downloaded data zip
 * where AsyncDownloadTask saves it (external storage / package name / name). open() always starts
 * at byte 0; reads past the end throw EOFException.
 */
public class filemg {
	Context context;
	int kind;
	String name;
	int aes;
	DataInputStream in;

	public filemg(Context c) {
		context = c;
	}

	public void set(int k, String n) {
		kind = k;
		name = n;
	}

	// The data zip's encryption is not rebuilt: the flag is kept and nothing is decrypted.
	public void setaes(int f) {
		aes = f;
	}

	File file() {
		return new File(Environment.getExternalStorageDirectory().getPath() + "/" + context.getPackageName() + "/" + name);
	}

	public void open() throws IOException {
		close();
		InputStream s = (kind == 3) ? context.getAssets().open(name) : new FileInputStream(file());
		in = new DataInputStream(new BufferedInputStream(s));
	}

	public void close() throws IOException {
		if(in != null) in.close();
		in = null;
	}

	// Skips exactly n bytes, or throws at the end of the file.
	public void skipBytes(int n) throws IOException {
		while(n > 0) {
			int k = in.skipBytes(n);
			if(k <= 0) {
				in.readByte();
				k = 1;
			}
			n -= k;
		}
	}

	public byte readByte() throws IOException {
		return in.readByte();
	}

	public int readUnsignedByte() throws IOException {
		return in.readUnsignedByte();
	}

	public void readFully(byte[] b) throws IOException {
		in.readFully(b);
	}

	// The named entry of the zip on disk, or null when the zip or the entry is missing.
	public byte[] UnZipData(String entry) {
		try(ZipFile z = new ZipFile(file())) {
			ZipEntry e = z.getEntry(entry);
			if(e == null) return null;
			byte[] b = new byte[(int)e.getSize()];
			new DataInputStream(z.getInputStream(e)).readFully(b);
			return b;
		} catch(Exception e) {
			return null;
		}
	}

	public boolean isexists() {
		return file().exists();
	}

	public boolean delete() {
		return file().delete();
	}
}
