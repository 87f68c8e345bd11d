// Stand-in for a Kii application-scope push topic (outside code): a name only.
package com.kii.cloud.storage;

public class KiiTopic {
	final String key;

	KiiTopic(String key) {
		this.key = key;
	}
}
