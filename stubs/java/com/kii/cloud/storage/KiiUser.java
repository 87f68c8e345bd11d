// Stand-in for the Kii user account API (outside code): users, passwords, the signed-in user and
// each user's push subscriptions, in memory.
package com.kii.cloud.storage;

import com.kii.cloud.storage.exception.app.AppException;
import com.kii.cloud.storage.exception.app.BadRequestException;
import com.kii.cloud.storage.exception.app.ConflictException;

import java.util.HashMap;
import java.util.Map;

public class KiiUser {
	private static final Map<String, KiiUser> users = new HashMap<>();
	private static KiiUser current;
	private final String name;
	private String pass;
	private final KiiPushSubscription sub = new KiiPushSubscription();

	private KiiUser(String name) {
		this.name = name;
	}

	/** An unknown name or a wrong password is a bad request, as the cloud answers it. */
	public static synchronized KiiUser logIn(String name, String password) throws AppException {
		KiiUser u = users.get(name);
		if (u == null || !u.pass.equals(password)) throw new BadRequestException("invalid_grant: " + name);
		return current = u;
	}

	public static KiiUser createWithUsername(String name) {
		return new KiiUser(name);
	}

	public void register(String password) throws AppException {
		synchronized (KiiUser.class) {
			if (users.containsKey(name)) throw new ConflictException("user exists: " + name);
			pass = password;
			users.put(name, this);
			current = this;
		}
	}

	public static synchronized KiiUser getCurrentUser() {
		return current;
	}

	public KiiPushSubscription pushSubscription() {
		return sub;
	}

	public static KiiPushInstallation pushInstallation() {
		return new KiiPushInstallation();
	}
}
