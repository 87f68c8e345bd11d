// Stand-in for the Kii SDK's helpers (outside code): URL path building.
package com.kii.cloud.storage.utils;

public class Utils {
	/** Joins the parts with single slashes. */
	public static String path(String... parts) {
		StringBuilder b = new StringBuilder();
		for (String p : parts) {
			if (b.length() != 0 && b.charAt(b.length() - 1) != '/') b.append('/');
			b.append(b.length() != 0 && p.startsWith("/") ? p.substring(1) : p);
		}
		return b.toString();
	}
}
