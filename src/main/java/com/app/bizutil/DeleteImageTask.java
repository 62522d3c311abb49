package com.app.bizutil;

import android.content.Intent;
import android.os.AsyncTask;

import com.zalrara.base.chatting.activity.VSImageViewPagerActivity;

import java.util.ArrayList;

/**
 * 删除照片: deletes the photo of the given page on the file server, then drops it from the viewer
 * and sends the new list to the homepage.
 */
public class DeleteImageTask extends AsyncTask<Integer, Void, String> {

	final VSImageViewPagerActivity	activity;
	/**
	 * position is set in doInBackground and read in onPostExecute. AsyncTask runs these in that
	 * order.
	 */
	private int						position;

	public DeleteImageTask(VSImageViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Integer... params) {
		// Returns null for a missing or out-of-range index, which is reported as a failure.
		if (params != null && params.length > 0 && VSImageViewPagerActivity.getImageList(activity).size() > params[0]) {
			position = params[0];
			return PhotoServerApi.deleteImage(VSImageViewPagerActivity.getContext(activity),
					(String) VSImageViewPagerActivity.getImageList(activity).get(position));
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// The progress dialog closes on success and on failure alike.
		VSImageViewPagerActivity.dismissProgressDialog(activity);
		try {
			// Only a JSON reply with result "0" counts as deleted.
			if (result != null && "0".equals(ConfigReader.getString(new JsonResponse(result), "result"))) {
				ArrayList list = VSImageViewPagerActivity.getImageList(activity);
				// position is an int, so this removes by index.
				list.remove(position);
				VSImageViewPagerActivity.getPagerAdapter(activity).notifyDataSetChanged();
				// The pager now shows the photo that followed, or the new last one.
				activity.onPageSelected(Math.min(position, list.size() - 1));
				// 发广播通知照片列表已更改
				activity.sendBroadcast(new Intent("action_photo_change_succ")
						.putStringArrayListExtra("photoList", list)
						.putExtra("packname", VSImageViewPagerActivity.getContext(activity).getPackageName()));
				return;
			}
		} catch (JsonException e) {
			e.printStackTrace();
		}
		// Reached on a null reply, a non-zero result or unparsable JSON.
		VSImageViewPagerActivity.getToast(activity).show("删除图片失败！");
	}
}
