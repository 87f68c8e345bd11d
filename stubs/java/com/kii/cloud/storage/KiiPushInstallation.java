// Stand-in for Kii's push installation (outside code): remembers the device registration ids
// installed on this machine.
package com.kii.cloud.storage;

import com.kii.cloud.storage.exception.app.AppException;
import com.kii.cloud.storage.exception.app.ConflictException;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class KiiPushInstallation {
	private static final Set<String> ids = new HashSet<>();

	KiiPushInstallation() {
	}

	public void install(String regId) throws IOException, AppException {
		synchronized (ids) {
			if (!ids.add(regId)) throw new ConflictException("installation exists: " + regId);
		}
	}
}
