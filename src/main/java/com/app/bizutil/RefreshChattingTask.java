/*
 * Carries a response body through an AsyncTask and applies it to the chat list on the UI thread.
 * doInBackground only passes its first argument through. onPostExecute hands that string to
 * loadData, which appends or fully replaces the list depending on the pull-to-refresh mode.
 * refreshComplete then redraws the adapter and ends the refresh indicator. The task must be
 * executed with the response string as its first parameter.
 */
package com.app.bizutil;

import android.os.AsyncTask;

import com.zalrara.base.fragment.VsChattingListFragment;

import java.util.ArrayList;

public class RefreshChattingTask extends AsyncTask
{
    final VsChattingListFragment fragment;

    public RefreshChattingTask(VsChattingListFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    /**
     * Mutates the fragment's item list, which the adapter shares, so it runs on the UI thread (from
     * onPostExecute); strings[0] must be present for either pull mode. Always returns null.
     */
    protected Boolean loadData(String...strings) 
    {
      String responseBody = "";
      // The mode is read when the result arrives. Any mode other than the two pulls leaves the
      // data untouched, but the refresh still completes.
      switch (VsChattingListFragment.getRefreshListView(fragment).getCurrentMode())
      {
      case PULL_FROM_END: 
          responseBody = strings[0];
          VsChattingListFragment.finishLoading(fragment);
          VsChattingListFragment.appendItems(fragment, responseBody);
          break;

      case PULL_FROM_START: 
            responseBody = strings[0];
            // Parsing runs before the list is cleared, so a parse that throws leaves the old rows
            // in place.
            ArrayList arraylist = VsChattingUtil.parseVsUserList(responseBody);
            VsChattingListFragment.finishLoading(fragment);
            VsChattingListFragment.getDataList(fragment).clear();
            VsChattingListFragment.getDataList(fragment).addAll(arraylist);
          break;

      default: 
          break;
      }
      return null;
     }

    protected void refreshComplete(Boolean result)
    {
        VsChattingListFragment.getListAdapter(fragment).notifyDataSetChanged();
        VsChattingListFragment.getRefreshListView(fragment).onRefreshComplete();
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // No work is done off the UI thread; the first parameter is returned unchanged.
        return params[0];
    }

    @Override
    protected void onPostExecute(Object result) {
        this.refreshComplete(this.loadData((String) result));
    }
}
