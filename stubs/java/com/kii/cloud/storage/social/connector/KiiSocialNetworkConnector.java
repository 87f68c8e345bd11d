// Stand-in for the Kii SDK's social-network sign-in connector (outside code): the providers and
// the names the web sign-in pages know them by.
package com.kii.cloud.storage.social.connector;

import java.util.Locale;

public class KiiSocialNetworkConnector {
	public enum Provider {
		FOURSQUARE, GOOGLE, DROPBOX, SINA, QQ;

		public String getProviderName() {
			return name().toLowerCase(Locale.ROOT);
		}
	}
}
