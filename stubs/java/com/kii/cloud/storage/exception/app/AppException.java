// Stand-in for the Kii SDK's error answer from the cloud (outside code).
package com.kii.cloud.storage.exception.app;

public class AppException extends Exception {
	public AppException(String message) {
		super(message);
	}
}
