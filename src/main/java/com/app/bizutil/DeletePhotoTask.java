/*
 * Deletes one photo of the homepage photo list on the server, then updates the local list.
 * doInBackground passes the index to requestDeletePhoto, which sends the path stored at that index
 * to PhotoServerApi.deleteImage off the main thread. onPostExecute hands the JSON reply to
 * handleDeleteResult on the main thread. On result "0" that method closes the progress dialog,
 * removes the entry at the activity's delete position and refreshes the grid adapter. Any other
 * result, a parse error or a null reply shows a failure toast instead.
 */
package com.app.bizutil;

import android.os.AsyncTask;

import com.zalrara.base.chatting.activity.VsChattinghomepageActivity;

/**
 * 删除头像
 */
public class DeletePhotoTask extends AsyncTask<Integer, Void, String> {

	final VsChattinghomepageActivity	activity;

	public DeletePhotoTask(VsChattinghomepageActivity activity){
		this.activity = activity;
	}

	/**
	 * 删除头像
	 */
	protected String requestDeletePhoto(Integer... params) {
		// Returns null, which handleDeleteResult shows as a failure, when no index is given or the
		// index is past the end of the list.
		if (params != null && params.length > 0 && VsChattinghomepageActivity.getPhotoList(activity).size() > params[0]) {
			return PhotoServerApi.deleteImage(VsChattinghomepageActivity.getContext(activity),
					(String) VsChattinghomepageActivity.getPhotoList(activity).get(params[0]));
		}
		return null;
	}

	/**
	 * 处理结果
	 */
	protected void handleDeleteResult(String result) {
		VsChattinghomepageActivity.dismissProgressDialog(activity);
		if (result != null) {
			try {
				JsonResponse jr = new JsonResponse(result);

				String res = ConfigReader.getString(jr, "result");
				if ("0".equals(res)) {
					// The list holds at most 8 entries, with an "add" tile in the last slot while
					// fewer than 8 are photos; when all 8 are photos, removing one and appending
					// "add" keeps 8 entries, e.g. 8 photos, delete one, giving 7 photos plus the
					// tile.
					if (VsChattinghomepageActivity.getPhotoList(activity).size() == 8  && !("add".equals(VsChattinghomepageActivity.getPhotoList(activity).get(7)))) {
						VsChattinghomepageActivity.getPhotoList(activity).remove(VsChattinghomepageActivity.getDeletePosition(activity));
						VsChattinghomepageActivity.getPhotoList(activity).add("add");
					} else {
						VsChattinghomepageActivity.getPhotoList(activity).remove(VsChattinghomepageActivity.getDeletePosition(activity));
					}
					VsChattinghomepageActivity.getPhotoAdapter(activity).notifyDataSetChanged();
				} else {
					VsChattinghomepageActivity.getToast(activity).show("删除图片失败！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				VsChattinghomepageActivity.getToast(activity).show("删除图片失败！");
			}
		} else {
			VsChattinghomepageActivity.getToast(activity).show("删除图片失败！");
		}
		super.onPostExecute(result);
	}

	@Override
	protected String doInBackground(Integer... params) {
		return requestDeletePhoto(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleDeleteResult(result);
	}

}
