package com.app.bizutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zaihu.ServerTestCase;
import com.zaihu.standin.BusinessServer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/** How every request is built, signed and answered. */
public class RequestRulesTest extends ServerTestCase {

	@Test
	public void paramsAreSortedSignedAndDataEncodedTwice() throws Exception {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("nickname", "小 明&");
		// With "auto" and no signed-in key, the request is built with auth_type=key.
		String query = BusinessRequester.getInstance().buildRequestParams(app, params, "auto");

		List<String> keys = new ArrayList<String>();
		for (String pair : query.split("&")) {
			keys.add(pair.substring(0, pair.indexOf('=')));
		}
		// Parameter names come out in alphabetical order, the signature among them.
		assertEquals(Arrays.asList("auth_type", "data", "invitedby", "invitedway", "nonce", "pv", "sign", "ts", "v"), keys);
		assertTrue(query.contains("auth_type=key&"));
		// The data value is encoded twice: the % signs from the first pass become %25, the space's
		// + becomes %2B and & ends as %2526.
		assertTrue(query.contains("data=nickname%3D%25E5%25B0%258F%2B%25E6%2598%258E%2526&"));
	}

	@Test
	public void signedRequestIsAnsweredAndAWrongKeyIsReplaced() throws Exception {
		BusinessServer.User user = server.addUser("erin", "pw", "13800000005");
		signIn(user);
		// After the rotation the stored key is wrong. The request is answered with 403, and the
		// server's new tk and an are stored.
		server.rotateKey();
		BusinessRequester.getInstance().sendRequestAsync(app, "/ott/gettoken", "uid", null, "action_test");
		await(() -> lastBroadcast("action_test") != null);
		assertTrue(lastBroadcast("action_test").getStringExtra("msg").contains("\"result\":403"));
		assertEquals(server.tk, PrefsKeys.getStringPref(app, "sign_tk"));
		assertEquals(server.an, PrefsKeys.getIntPref(app, "sign_an"));

		// The next request is signed with the replaced key and gets its token.
		BizUtil.getInstance().fetchToken(app);
		await(() -> PrefsKeys.getStringPref(app, "kc_token").length() > 0);
		assertEquals(user.token, PrefsKeys.getStringPref(app, "kc_token"));
	}

	@Test
	public void unreachableServerGivesTheFailureBroadcast() throws Exception {
		// A free port has no listener, so the connection fails. The failure broadcast carries -99
		// and this app's package name.
		PrefsKeys.putStringPref(app, "UriPrefixPort", String.valueOf(StartupRequestsTest.freePort()));
		BusinessRequester.getInstance().sendRequestAsync(app, "/ott/gettoken", "key", null, "action_test");
		await(() -> lastBroadcast("action_test") != null);
		Intent reply = lastBroadcast("action_test");
		assertTrue(reply.getStringExtra("msg").contains("-99"));
		assertEquals(app.getPackageName(), reply.getStringExtra("packname"));
	}
}
