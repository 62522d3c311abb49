package com.app.bizutil;

import android.os.Handler;
import android.os.Message;

import com.zalrara.base.callback.VSCallBackHintActivity;
import com.zaihu.R;

/**
 * Runs the call-back screen: 130 starts the waiting animation, 1 is the server's reply to the
 * call-back request (CallBackReceiver; none when the request could not be sent), 5 ends the 35 s
 * wait for the incoming call and 6 is that call being taken (PhoneStateMonitor).
 */
public class CallHintMessageHandler implements Handler.Callback {
	final VSCallBackHintActivity activity;

	public CallHintMessageHandler(VSCallBackHintActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Messages still queued when the screen closes are dropped: a dialog needs a live window.
		if (activity.isFinishing()) {
			// Returning true marks the message as handled, even when it is dropped.
			return true;
		}
		switch (msg.what) {
		case 1:
			showReply((String) msg.obj);
			break;
		case 5:
			// No call came. A plain number may still be dialled from this phone; a chat user's
			// number is not known here.
			if (ScreenUtil.isEmpty(VSCallBackHintActivity.getCallNumber(activity))) {
				activity.finish();
			} else {
				ScreenUtil.showConfirmDialog(activity, null, "回拨未接通，是否直接拨打？", "直接拨打", "继续等待",
						new CallbackDialogListener(this), new CancelDialogListener(this));
			}
			break;
		case 6:
			activity.finish();
			break;
		case 130:
			// The listener is set before startAnimations, so it is in place when loadingAnim01
			// runs.
			activity.loadingAnim01.setAnimationListener(new StartAnimationListener(this));
			activity.startAnimations();
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * result 0: the call-back is placed and the incoming call is awaited; 2: the balance is too
	 * low (recharge or close); anything else: the reason is shown and OK closes the screen.
	 */
	private void showReply(String json) {
		// result stays null and reason keeps the generic server-error text when the reply is
		// missing or is not JSON. That case falls to the last branch.
		String result = null;
		String reason = activity.getResources().getString(R.string.servicer_wrong);
		try {
			JsonResponse response = new JsonResponse(json);
			result = response.getValue("result");
			// If "reason" is missing, result has already been read and the generic text stays.
			reason = response.getValue("reason");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if ("0".equals(result)) {
			// This is set before listening starts, so the phone-state handling already sees it as
			// true.
			activity.callRequested = true;
			activity.listenPhoneState();
		} else if ("2".equals(result)) {
			ScreenUtil.showConfirmDialog(activity, null, reason, "充值",
					activity.getResources().getString(R.string.cancel), new RechargeNavListener(this),
					new NoBalanceOkListener(this));
		} else {
			// With no negative button, OK is the only way out, and it closes the screen.
			ScreenUtil.showConfirmDialog(activity, null, reason,
					activity.getResources().getString(R.string.ok), null, new CancelFinishListener(this), null);
		}
	}
}
