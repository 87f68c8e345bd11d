// Stand-in for Google Cloud Messaging (Play services, outside code). There is no push service:
// register hands back a registration id made from the app's package and the sender ids.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging {
	private static GoogleCloudMessaging instance;
	private final String pkg;

	private GoogleCloudMessaging(Context context) {
		pkg = context.getPackageName();
	}

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (instance == null) instance = new GoogleCloudMessaging(context);
		return instance;
	}

	public String register(String... senderIds) throws IOException {
		if (senderIds.length == 0) throw new IOException("INVALID_SENDER");
		return pkg + ":" + String.join(",", senderIds);
	}
}
