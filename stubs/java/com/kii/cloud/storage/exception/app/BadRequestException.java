// Stand-in for the Kii SDK's "400 bad request" error (outside code).
package com.kii.cloud.storage.exception.app;

public class BadRequestException extends AppException {
	public BadRequestException(String message) {
		super(message);
	}
}
