/*
 * Uploads the homepage activity's upload file, as an "icon" when AppState.isRecording is set and
 * as a "photo" otherwise. It then merges the returned server path into the homepage photo list.
 * handleUploadPhotoResult, run from onPostExecute on the main thread, first closes the progress
 * dialog. On result "0" with an upload source set, it either replaces entry 0 as the avatar and
 * broadcasts a head change, or inserts the path ahead of the "add" tile. Failures show a toast.
 * The grid is refreshed and isRecording cleared after every result, so the flag covers one upload.
 */
package com.app.bizutil;

import android.content.Intent;
import android.os.AsyncTask;

import com.zalrara.base.chatting.activity.VsChattinghomepageActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 上传头像
 */
public class UploadPhotoTask extends AsyncTask<String, Void, String> {

	final VsChattinghomepageActivity	activity;

	public UploadPhotoTask(VsChattinghomepageActivity activity){
		this.activity = activity;
	}

	/**
	 * 上传头像
	 */
	protected String uploadPhoto(String... params) {
		MobclickAgent.onEvent(VsChattinghomepageActivity.getContext(activity), "Editor_UploadPicture");
		// isRecording picks the upload type and is read again in the result handler, so it has to
		// stay unchanged until this task finishes.
		if (AppState.isRecording) {
			return PhotoServerApi.uploadImage(VsChattinghomepageActivity.getContext(activity),
					VsChattinghomepageActivity.getUploadFilePath(activity), "icon");
		} else {
			return PhotoServerApi.uploadImage(VsChattinghomepageActivity.getContext(activity),
					VsChattinghomepageActivity.getUploadFilePath(activity), "photo");
		}
	}

	/**
	 * 处理结果
	 */
	protected void handleUploadPhotoResult(String result) {
		VsChattinghomepageActivity.dismissProgressDialog(activity);
		if (result != null) {
			try {
				JsonResponse jr = new JsonResponse(result);

				String res = ConfigReader.getString(jr, "result");
				if ("0".equals(res)) {
					Logger.info("chatdebug", ConfigReader.getString(jr, "path"));
					if (VsChattinghomepageActivity.getUploadSource(activity) != null) {
						// 修改头像
						if (AppState.isRecording) {
							// Entry 0 is the avatar; this branch sends a head-change broadcast but
							// no photo-list broadcast.
							VsChattinghomepageActivity.getPhotoList(activity).remove(0);
							VsChattinghomepageActivity.getPhotoList(activity).add(0, ConfigReader.getString(jr, "path"));

							/**
							 * 保存当前登陆用户的头像地址
							 */
							AppState.currentChatUser.setAvatarPath(ConfigReader.getString(jr, "path"));

							/**
							 * 通知头像已更改
							 */
							activity.sendBroadcast(new Intent("action_head_change_succ")
									.putExtra("packname", VsChattinghomepageActivity.getContext(activity).getPackageName()));
						} else {
							// Only the "add" tile is present, so the photo goes in front of it,
							// giving [path, "add"].
							if (VsChattinghomepageActivity.getPhotoList(activity).size() == 1 && ("add".equals(VsChattinghomepageActivity.getPhotoList(activity).get(0)))) {
								VsChattinghomepageActivity.getPhotoList(activity).add(0, ConfigReader.getString(jr, "path"));
								Logger.info("chatdebug", "第一个头像!" + VsChattinghomepageActivity.getPhotoList(activity).get(1));
							} else if(VsChattinghomepageActivity.getPhotoList(activity).size() == 8){
								VsChattinghomepageActivity.getPhotoList(activity).add(VsChattinghomepageActivity.getPhotoList(activity).size() - 1, ConfigReader.getString(jr, "path"));
								VsChattinghomepageActivity.getPhotoList(activity).remove("add");
							} else {
								// Inserts just before the last entry, the "add" tile; e.g. [a, b,
								// "add"] becomes [a, b, path, "add"].
								VsChattinghomepageActivity.getPhotoList(activity).add(VsChattinghomepageActivity.getPhotoList(activity).size() - 1, ConfigReader.getString(jr, "path"));
							}
						}
					}
				} else {
					VsChattinghomepageActivity.getToast(activity).show("头像" + ConfigReader.getString(jr, "reason"));
				}
			} catch (JsonException e) {
				e.printStackTrace();
				VsChattinghomepageActivity.getToast(activity).show("上传头像失败！");
			}
		} else {
			VsChattinghomepageActivity.getToast(activity).show("上传头像失败！");
		}
		VsChattinghomepageActivity.getPhotoAdapter(activity).notifyDataSetChanged();
		// Cleared after each result, failures included, so the next upload defaults to the "photo"
		// type.
		AppState.isRecording = false;
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(String... params) {
		return uploadPhoto(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleUploadPhotoResult(result);
	}

}
