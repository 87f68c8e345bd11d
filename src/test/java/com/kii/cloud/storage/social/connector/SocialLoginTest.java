/*
 * Runs the Kii social sign-in activity against GameServer's cloud pages. start makes the activity
 * for a provider, and load plays a page through its WebViewClient as a device would, following a
 * meta refresh that the client doesn't take. The tests then read the activity's result: tokens for
 * a provider, the service's error code for an empty provider, and the WebView's code for a failed
 * load.
 */
package com.kii.cloud.storage.social.connector;

import static com.kii.cloud.storage.social.connector.KiiSocialNetworkConnectorLoginActivity.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import com.kii.cloud.storage.Kii;
import com.d3p.menyoshi2_en.GameRunner;
import server.GameServer;

@RunWith(GameRunner.class)
public class SocialLoginTest {
	@Before
	public void up() throws Exception {
		GameServer.up();
		Kii.initialize("YOUR_KII_APP_ID", "YOUR_KII_APP_KEY", Kii.Site.JP);	// as aman.onCreate does
	}

	/** Starts the sign-in screen for a provider; returns it with its WebView's first page asked for. */
	Activity start(String provider) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), KiiSocialNetworkConnectorLoginActivity.class).putExtra(EXTRA_PROVIDER, provider);
		// setup() takes the activity through create, start and resume, so its WebView has already
		// been asked for the connect page when this returns.
		return Robolectric.buildActivity(KiiSocialNetworkConnectorLoginActivity.class, i).setup().get();
	}

	static WebView web(Activity a) {
		return (WebView) shadowOf(a).getContentView();
	}

	/** Loads a page as a device's WebView does: start, fetch, finish, then its meta refresh, which the client may take over. */
	static void load(WebView w, String url) throws Exception {
		WebViewClient c = shadowOf(w).getWebViewClient();
		c.onPageStarted(w, url, null);
		String page;
		// Fetched here because the shadow WebView only records the URLs it is asked to load.
		try (InputStream in = new URL(url).openStream()) { page = new String(in.readAllBytes(), "UTF-8"); }
		c.onPageFinished(w, url);
		Matcher m = Pattern.compile("http-equiv=\"refresh\" content=\"\\d+;url=([^\"]+)\"").matcher(page);
		// The refresh URL comes with &amp; escaped, so it is unescaped before use. GameServer's
		// connect page refreshes to a result page that has no refresh, so the recursion stops
		// after one step even when the client doesn't take the URL.
		if (m.find() && !c.shouldOverrideUrlLoading(w, m.group(1).replace("&amp;", "&"))) load(w, m.group(1).replace("&amp;", "&"));
	}

	@Test
	public void providerSignInEndsWithItsTokens() throws Exception {
		Activity a = start("google");
		String url = shadowOf(web(a)).getLastLoadedUrl();
		assertEquals("http://cloud-api.example/api/apps/YOUR_KII_APP_ID/integration/webauth/connect?id=google", url);
		load(web(a), url);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		Intent r = shadowOf(a).getResultIntent();
		assertTrue(r.getBooleanExtra(KII_SUCCEEDED, false));
		// GameServer builds provider_user_id from the provider name followed by -user, so a
		// provider p gives p-user.
		assertEquals("google-user", r.getStringExtra(PROVIDER_USER_ID));
		for (String k : new String[] { KII_ACCESS_TOKEN, KII_USER_ID, OAUTH_TOKEN, OAUTH_TOKEN_SECRET })
			assertFalse(k, r.getStringExtra(k).isEmpty());
	}

	@Test
	public void errorsEndItWithTheirCodes() throws Exception {
		// the sign-in service's error page: no provider given
		Activity a = start("");
		load(web(a), shadowOf(web(a)).getLastLoadedUrl());
		Intent r = shadowOf(a).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertFalse(r.getBooleanExtra(KII_SUCCEEDED, true));
		assertEquals("UNKNOWN_PROVIDER", r.getStringExtra(KII_ERROR_CODE));
		assertNull(r.getStringExtra(KII_ACCESS_TOKEN));
		// a page that does not load (no network): the WebView's error
		a = start("dropbox");
		shadowOf(web(a)).getWebViewClient().onReceivedError(web(a), WebViewClient.ERROR_HOST_LOOKUP, "host not found", shadowOf(web(a)).getLastLoadedUrl());
		assertTrue(a.isFinishing());
		// A load error ends with RESULT_FIRST_USER, while the service's error above still came
		// back as RESULT_OK.
		assertEquals(Activity.RESULT_FIRST_USER, shadowOf(a).getResultCode());
		assertEquals(WebViewClient.ERROR_HOST_LOOKUP, shadowOf(a).getResultIntent().getIntExtra(WEBVIEW_ERROR_CODE, 0));
		assertEquals("host not found", shadowOf(a).getResultIntent().getStringExtra(WEBVIEW_ERROR_DESCRIPTION));
	}
}
