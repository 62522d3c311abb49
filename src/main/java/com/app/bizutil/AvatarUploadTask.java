/*
 * Uploads the activity's avatar image off the main thread, then parses the JSON reply on the UI
 * thread. A result of "0" stores the returned path on the shared current chat user, creating that
 * user if absent, and then submits the activity's sex, nickname and birthday. Any other result, a
 * null reply or a parse failure hides the loading indicator; the first two also show a toast.
 */
package com.app.bizutil;

import android.os.AsyncTask;

import com.zalrara.base.chatting.bean.VsChattingUserBean;
import com.zalrara.base.chatting.wallet.VsWangMakeMoneyActivity;

/**
 * 头像上传任务
 */
public class AvatarUploadTask extends AsyncTask<String, Void, String>
{
	/**
	 * Activity whose static accessors supply the image path, the form values, the loading
	 * indicator and the toast.
	 */
	final VsWangMakeMoneyActivity activity;
	
	public AvatarUploadTask(VsWangMakeMoneyActivity activity)
	{
		this.activity = activity;
	}
	
	protected String uploadAvatar(String... parameters)
	{
		// The task parameters are ignored; a null return reaches handleUploadResult as a failed
		// upload.
		return PhotoServerApi.uploadImage(VsWangMakeMoneyActivity.getActivity(activity), VsWangMakeMoneyActivity.getHeadPath(activity),"icon");
	}

	protected void handleUploadResult(String uploadReq) 
	{
		if(uploadReq != null)
		{
			try
			{
				JsonResponse uploadRes = new JsonResponse(uploadReq);
				String result = ConfigReader.getString(uploadRes, "result");
				
				if("0".equals(result))
				{
					// Creates the shared user only when none exists yet, so the path can be stored
					// on it.
					if(AppState.currentChatUser == null)
					{
						AppState.currentChatUser = new VsChattingUserBean();
					}
					AppState.currentChatUser.setNickName(ConfigReader.getString(uploadRes, "path"));
					
					// Loading is left showing on this branch, since the submit call follows.
					VsWangMakeMoneyActivity.submitUserInfo(activity, VsWangMakeMoneyActivity.getSex(activity), VsWangMakeMoneyActivity.getNickname(activity), 
							VsWangMakeMoneyActivity.getBirthday(activity));
				}
				else
				{
					VsWangMakeMoneyActivity.hideLoading(activity);
					
					VsWangMakeMoneyActivity.getToast(activity).show("头像" + ConfigReader.getString(uploadRes, "reason"));
				}
			}catch(JsonException e)
			{
				VsWangMakeMoneyActivity.hideLoading(activity);
				
				e.printStackTrace();
			}
		}else
		{	
			VsWangMakeMoneyActivity.hideLoading(activity);
			VsWangMakeMoneyActivity.getToast(activity).show("上传头像失败！");
		}
		
		// Runs after every branch, including the parse-failure one.
		super.onPostExecute(uploadReq);
	}

	@Override
	protected String doInBackground(String... params) {
		return uploadAvatar(params);
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		handleUploadResult(result);
	}
}
