package com.d3p.menyoshi2_en;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the push registration id in the app's preferences; "" when none is stored.
 */
public class GCMPreference {
	static SharedPreferences pref(Context c) {
		return c.getSharedPreferences("gcm", Context.MODE_PRIVATE);
	}

	public static String getRegistrationId(Context c) {
		return pref(c).getString("registration_id", "");
	}

	public static void setRegistrationId(Context c, String id) {
		pref(c).edit().putString("registration_id", id).commit();
	}
}
