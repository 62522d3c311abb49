package com.app.bizutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.zaihu.ServerTestCase;
import com.zaihu.standin.BusinessServer;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The requests the splash screen sends: config, statistics, share templates, silent login, token. */
public class StartupRequestsTest extends ServerTestCase {

	@Test
	public void serverConfigIsStoredInPrefs() throws Exception {
		BizUtil.getInstance().flushStatistics(app);
		await(() -> PrefsKeys.getStringPref(app, "jkey_upgradetipsnumber").length() > 0);

		assertEquals("4000000000", PrefsKeys.getStringPref(app, "service_phone"));
		assertEquals(server.address() + "/files/", PrefsKeys.getStringPref(app, PrefsKeys.keyFileServerAddress));
		assertEquals(server.address() + "/upload", PrefsKeys.getStringPref(app, PrefsKeys.keyUploadAddress));
		assertEquals("manual", PrefsKeys.getStringPref(app, "JKey_UpgradeMandatory"));
		assertTrue(PrefsKeys.getStringPref(app, "RechargePayTypesInfo").contains("\"701\""));
		assertTrue(AccessPointSelector.configLoaded);
	}

	@Test
	public void configIsRetriedOnTheSavedHostThenGivesUpWithoutHanging() throws Exception {
		String deadPort = String.valueOf(freePort());
		HttpClient.getInstance(app).setHost(BusinessServer.HOST);
		HttpClient.getInstance(app).setPort(deadPort);
		BizUtil.getInstance().flushStatistics(app);
		await(() -> PrefsKeys.getStringPref(app, "jkey_upgradetipsnumber").length() > 0);
		assertEquals(1, server.requests("/config/app").size());

		HttpClient.getInstance(app).setPort(deadPort);
		PrefsKeys.putStringPref(app, "UriPrefixPort", deadPort);
		long start = System.currentTimeMillis();
		AccessPointSelector.selectAccessPoint(app);
		assertFalse(AccessPointSelector.configLoaded);
		assertNotEquals(0, PrefsKeys.getIntPref(app, "jkey_testaccesspointstate"));
		assertTrue(System.currentTimeMillis() - start < 20000);
	}

	@Test
	public void installAndHeartbeatAreReportedOncePerDay() throws Exception {
		signIn(server.addUser("alice", "secret", "13800000001"));
		BizUtil.getInstance().reportInstall(app, "uid");
		BizUtil.getInstance().reportInstall(app, "key");
		BizUtil.getInstance().reportDailyHeartbeatIfNeeded(app);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		await(() -> !PrefsKeys.getBooleanPref(app, "recordinstall_with_uid", true)
				&& !PrefsKeys.getBooleanPref(app, "recordinstall_no_uid", true)
				&& today.equals(PrefsKeys.getStringPref(app, "report_on_active_day")));

		BizUtil.getInstance().reportDailyHeartbeatIfNeeded(app);
		Thread.sleep(300);
		assertEquals(1, server.requests("/statistic/heartbeat").size());
		assertEquals(2, server.requests("/statistic/install").size());
	}

	@Test
	public void shareTemplatesAreStored() throws Exception {
		BusinessServer.User user = server.addUser("bob", "pw", "13800000002");
		signIn(user);
		BizUtil.getInstance().fetchTemplateConfig(app);
		await(() -> PrefsKeys.getStringPref(app, "diecode_share_content").length() > 0);

		assertTrue(PrefsKeys.getStringPref(app, "weibo_share_content").contains("uid=" + user.uid));
		assertTrue(PrefsKeys.getStringPref(app, "friend_invite").startsWith("快来和我聊天吧"));
		assertEquals(server.address() + "/wap/vip_center", PrefsKeys.getStringPref(app, "vip_center_url"));
	}

	@Test
	public void silentLoginFromTheAccountFile() throws Exception {
		BusinessServer.User user = server.addUser("carol", "right", "13800000003");
		writeAccountFile("账号:carol\n密码:wrong\n");
		BizUtil.getInstance().autoRegister(app);
		await(() -> server.requests("/account/login").size() == 1);
		Thread.sleep(300);
		assertEquals("", PrefsKeys.getStringPref(app, "PREFS_ID_OF_KC"));

		writeAccountFile("账号:carol\n密码:right\n");
		BizUtil.getInstance().autoRegister(app);
		await(() -> user.phone.equals(PrefsKeys.getStringPref(app, "PREFS_PHONE_NUMBER")));
		assertEquals(user.uid, PrefsKeys.getStringPref(app, "PREFS_ID_OF_KC"));
		assertEquals("right", PrefsKeys.getStringPref(app, "PREFS_PASSWORD_OF_KC"));
	}

	@Test
	public void tokenIsFetchedForASignedInUser() throws Exception {
		BusinessServer.User user = server.addUser("dave", "pw", "13800000004");
		signIn(user);
		BizUtil.getInstance().fetchToken(app);
		await(() -> PrefsKeys.getStringPref(app, "kc_token").length() > 0);
		assertEquals(user.token, PrefsKeys.getStringPref(app, "kc_token"));
	}

	private static void writeAccountFile(String text) throws Exception {
		File file = new File(AppConfig.dataDir + "zh.txt");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes("UTF-8"));
		}
	}

	static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
