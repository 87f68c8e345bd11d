/*
 * Checks this package's ad conversion against GameServer, which appends each conversion request's
 * path and query to its conversions list. Referrer broadcasts go to the receiver the manifest
 * names. One with test_campaign and a mad value must send exactly one request and leave the
 * m-a-d-convertion file, after which further referrers send nothing.
 */
package jp.co.lornemex.m_a_d.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import com.d3p.menyoshi2_en.GameRunner;
import server.GameServer;

@RunWith(GameRunner.class)
public class AdConversionTest {
	final Context c = RuntimeEnvironment.getApplication();

	/** The store's install-referrer broadcast, sent to the receiver that the manifest names for it. */
	void referrer(String r) {
		Intent i = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", r);
		List<ResolveInfo> l = c.getPackageManager().queryBroadcastReceivers(i, 0);
		ResolveInfo ri = l.get(0);
		i.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
		c.sendBroadcast(i);
		// Idling the main looper runs the receiver before this returns; the request may still go
		// out later, so sent polls.
		shadowOf(Looper.getMainLooper()).idle();
	}

	List<String> sent(int from, int wait) throws Exception {
		List<String> l = GameServer.up().conversions;
		// Polls every 100 ms, up to wait times, while nothing past index from has arrived; it
		// returns at the first growth, so entries that come later are not waited for.
		for (int i = 0; i < wait && l.size() == from; i++) Thread.sleep(100);
		return l.subList(from, l.size());
	}

	@Test
	public void campaignReferrerSendsTheConversionOnce() throws Exception {
		int n = GameServer.up().conversions.size();
		referrer("utm_campaign=test_campaign&mad=S1&u1=P%201");
		// The test expects u1 given as P%201 to be sent as P+1, decoded and then encoded again.
		assertEquals(List.of("/mad/a?s=S1&u1=P+1"), sent(n, 200));
		for (int i = 0; i < 50 && !new File(c.getFilesDir(), "m-a-d-convertion").exists(); i++) Thread.sleep(100);
		assertTrue(new File(c.getFilesDir(), "m-a-d-convertion").exists());
		referrer("utm_campaign=test_campaign&mad=S2");
		assertEquals(1, sent(n, 20).size());
	}

	@Test
	public void aStrayPercentSignInTheReferrerIsSentAsItCame() throws Exception {
		int n = GameServer.up().conversions.size();
		referrer("utm_campaign=test_campaign&mad=S5&u1=50%");
		// A lone % can't be decoded, so it must be sent encoded as %25.
		assertEquals(List.of("/mad/a?s=S5&u1=50%25"), sent(n, 200));
	}

	/** The public calls on an object made from a Context, which has no Intent of a link to read. */
	@Test
	public void aConversionOfAContextReadsNoLink() throws Exception {
		assertFalse(new MadConversion(c).conversionByUrlSchema());	// nothing stored to send
		assertTrue(new MadConversion(c).conversion("7", "P1", null, null, -1));
		Intent i = null;
		for (int k = 0; k < 100 && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null; k++) Thread.sleep(100);
		assertEquals("http://c.m-a-d.jp/mad/f/i7/a?cv_type=sp&u1=P1", i.getDataString());
	}

	@Test
	public void referrerOfAnotherCampaignOrWithoutSessionSendsNothing() throws Exception {
		int n = GameServer.up().conversions.size();
		referrer("utm_campaign=other_campaign&mad=S3");
		referrer("utm_campaign=test_campaign");
		referrer("utm_campaign=test_campaign&mad=S4");	// the one that counts, sent last
		assertEquals(List.of("/mad/a?s=S4&u1="), sent(n, 200));
		Thread.sleep(1000);
		// A second later there must still be only one entry, so neither referrer before S4 sends
		// late.
		assertEquals(1, sent(n, 0).size());
	}
}
