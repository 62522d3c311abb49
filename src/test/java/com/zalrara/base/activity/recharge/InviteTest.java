package com.zalrara.base.activity.recharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.bizutil.AppConfig;
import com.app.bizutil.BizUtil;
import com.app.bizutil.PrefsKeys;
import com.zaihu.R;
import com.zaihu.ServerTestCase;
import com.zaihu.standin.BusinessServer;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Inviting friends: the share texts the server gives, or the built-in one before it gave any. */
public class InviteTest extends ServerTestCase {

	@Test
	public void invitesShareTheServersTextsOrTheBuiltInOne() throws Exception {
		BusinessServer.User me = server.addUser("amy", "pw", "13800000030");
		signIn(me);
		VsMakeMoneyActivity invite = Robolectric.buildActivity(VsMakeMoneyActivity.class).setup().get();
		// Before any template config is fetched, the SMS uses the built-in invite text.
		invite.findViewById(R.id.ll_message).performClick();
		Intent sms = shadowOf(invite).getNextStartedActivity();
		assertEquals("smsto:", sms.getDataString());
		// The built-in text is followed by the uid and the channel tag "s=sm".
		assertEquals(AppConfig.inviteMessage + "a=" + me.uid + "&s=sm", sms.getStringExtra("sms_body"));

		// Once the server's templates are stored, every share uses the server's text plus an
		// invite link.
		BizUtil.getInstance().fetchTemplateConfig(app);
		await(() -> PrefsKeys.getStringPref(app, "qqdx_share_content").length() > 0);
		String link = server.address() + "/wap/invited_index.act?uid=" + me.uid;
		invite.findViewById(R.id.ll_message).performClick();
		// Each channel appends its own "from" value to the link: sms, weixin and qq.
		assertEquals("快来和我聊天吧 " + link + "&from=sms", shadowOf(invite).getNextStartedActivity().getStringExtra("sms_body"));
		invite.findViewById(R.id.ll_weixin).performClick();
		// WeChat and QQ shares go through a chooser; the real share intent rides inside it as
		// EXTRA_INTENT.
		Intent chooser = shadowOf(invite).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("快来和我聊天吧 " + link + "&from=weixin", share.getStringExtra(Intent.EXTRA_TEXT));
		invite.findViewById(R.id.ll_qq).performClick();
		share = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("快来和我聊天吧 " + link + "&from=qq", share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
