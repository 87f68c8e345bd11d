// Stand-in for a Kii user's push subscriptions (outside code): the topics and buckets one user
// follows, in memory.
package com.kii.cloud.storage;

import com.kii.cloud.storage.exception.app.AppException;
import com.kii.cloud.storage.exception.app.ConflictException;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class KiiPushSubscription {
	private final Set<String> keys = new HashSet<>();

	public void subscribe(KiiTopic topic) throws IOException, AppException {
		add(topic.key);
	}

	public void subscribe(KiiBucket bucket) throws IOException, AppException {
		add(bucket.key);
	}

	public synchronized void unsubscribe(KiiTopic topic) throws IOException, AppException {
		if (!keys.remove(topic.key)) throw new AppException("not subscribed: " + topic.key);
	}

	public synchronized boolean isSubscribed(KiiTopic topic) {
		return keys.contains(topic.key);
	}

	private synchronized void add(String key) throws ConflictException {
		if (!keys.add(key)) throw new ConflictException("already subscribed: " + key);
	}
}
