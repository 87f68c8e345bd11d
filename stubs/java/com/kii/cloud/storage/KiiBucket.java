// Stand-in for a Kii application-scope bucket (outside code): a name only.
package com.kii.cloud.storage;

public class KiiBucket {
	final String key;

	KiiBucket(String key) {
		this.key = key;
	}
}
