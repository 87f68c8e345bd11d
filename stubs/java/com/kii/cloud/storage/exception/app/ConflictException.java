// Stand-in for the Kii SDK's "409 conflict" error (outside code): the thing already exists.
package com.kii.cloud.storage.exception.app;

public class ConflictException extends AppException {
	public ConflictException(String message) {
		super(message);
	}
}
