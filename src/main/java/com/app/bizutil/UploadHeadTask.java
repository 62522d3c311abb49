/*
 * Uploads the image at the pager activity's upload file path as type "icon", then makes the
 * returned server path the first entry of the activity's image list. doInBackground logs an
 * analytics event and performs the upload. onPostExecute runs handleUploadResult on the main
 * thread, which closes the progress dialog. On result "0" with an upload source set, it replaces
 * entry 0, stores the path as the current user's avatar, and broadcasts both a head change and the
 * full new list; otherwise it shows a toast. The pager adapter is refreshed after every outcome.
 */
package com.app.bizutil;

import android.content.Intent;
import android.os.AsyncTask;

import com.zalrara.base.chatting.activity.VSImageViewPagerActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 上传头像
 */
public class UploadHeadTask extends AsyncTask<String, Void, String> {

	final VSImageViewPagerActivity	activity;

	public UploadHeadTask(VSImageViewPagerActivity activity) {
		this.activity = activity;
	}

	/**
	 * 上传头像
	 */
	protected String uploadHead(String... params) {
		MobclickAgent.onEvent(VSImageViewPagerActivity.getContext(activity), "Editor_UploadPicture");
		// The arguments passed to execute are not read; the file path comes from the activity.
		return PhotoServerApi.uploadImage(VSImageViewPagerActivity.getContext(activity),
				VSImageViewPagerActivity.getUploadFilePath(activity), "icon");
	}

	/**
	 * 处理结果
	 */
	protected void handleUploadResult(String result) {
		VSImageViewPagerActivity.dismissProgressDialog(activity);
		if (result != null) {
			try {
				JsonResponse jr = new JsonResponse(result);

				String res = ConfigReader.getString(jr, "result");
				if ("0".equals(res)) {
					Logger.info("chatdebug", ConfigReader.getString(jr, "path"));
					if (VSImageViewPagerActivity.getUploadSource(activity) != null) {
						// Entry 0 holds the avatar; the list changes before the broadcasts so the
						// "photoList" extra already carries the new path, which
						// HomepageBroadcastReceiver copies into the homepage grid.
						VSImageViewPagerActivity.getImageList(activity).remove(0);
						VSImageViewPagerActivity.getImageList(activity).add(0, ConfigReader.getString(jr, "path"));
						
						/**
						 * 保存当前登陆用户的头像地址
						 */
						AppState.currentChatUser.setAvatarPath(ConfigReader.getString(jr, "path"));
						
						// 发广播通知头像已更改
						activity.sendBroadcast(new Intent("action_head_change_succ")
								.putExtra("packname", VSImageViewPagerActivity.getContext(activity).getPackageName()));
						// 发广播通知照片列表已更改
						activity.sendBroadcast(new Intent("action_photo_change_succ")
								.putStringArrayListExtra("photoList", VSImageViewPagerActivity.getImageList(activity))
								.putExtra("packname", VSImageViewPagerActivity.getContext(activity).getPackageName()));
					}
				} else {
					VSImageViewPagerActivity.getToast(activity).show("头像" + ConfigReader.getString(jr, "reason"));
				}
			} catch (JsonException e) {
				e.printStackTrace();
				VSImageViewPagerActivity.getToast(activity).show("上传头像失败！");
			}
		} else {
			VSImageViewPagerActivity.getToast(activity).show("上传头像失败！");
		}
		// Refreshing lets ImagePagerAdapter rebuild every page, so a replaced first image shows.
		VSImageViewPagerActivity.getPagerAdapter(activity).notifyDataSetChanged();
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(String... params) {
		return uploadHead(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleUploadResult(result);
	}

}
