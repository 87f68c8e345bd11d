// Stand-in for the Kii SDK's logger (outside code): passes to Android's log.
package com.kii.cloud.storage.utils;

public class Log {
	public static void v(String tag, String msg) {
		android.util.Log.v(tag, msg);
	}
}
