// Stand-in for the Kii cloud SDK's entry point (outside code). Everything is kept in memory on
// this machine; getBaseURL points at the server stand-in (see stubs/hosts).
package com.kii.cloud.storage;

public class Kii {
	public enum Site { JP }

	private static String appId;

	public static void initialize(String id, String key, Site site) {
		appId = id;
	}

	public static String getAppId() {
		return appId;
	}

	public static String getBaseURL() {
		return "http://cloud-api.example/api";
	}

	public static KiiTopic topic(String name) {
		return new KiiTopic("topic:" + name);
	}

	public static KiiBucket bucket(String name) {
		return new KiiBucket("bucket:" + name);
	}

	public static KiiUser user() {
		return KiiUser.getCurrentUser();
	}
}
