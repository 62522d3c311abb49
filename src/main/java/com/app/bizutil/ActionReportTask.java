/*
 * Runs one report request over HttpClient and, for the "action_report_control" action, saves
 * settings from the reply into preferences. run sends either the base URL with the query appended
 * after "?" or, for "action_report_list", the base URL with the query passed separately;
 * handleReportResponse then reads the reply.
 */
package com.app.bizutil;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

final class ActionReportTask extends EmptyRunnable {
   final BusinessRequester owner;
   final String action;
   final Context context;
   final String baseUrl;
   final String query;

   ActionReportTask(BusinessRequester owner, String action, Context context, String baseUrl, String query) {
      this.owner = owner;
      this.action = action;
      this.context = context;
      this.baseUrl = baseUrl;
      this.query = query;
   }

   /**
    * Only a reply whose "result" is "0" is used. "size" and "upflag" are saved only when present,
    * and today's date as yyyy-MM-dd is saved under "get_error_log" on every such reply. A null or
    * empty response does nothing.
    */
   public void handleReportResponse(Context context, JsonResponse response) {
      try {
         if(response != null && response.toString().length() > 0) {
            String resultCode = response.getString("result");
            if(resultCode != null && resultCode.equals("0")) {
               String result = response.getString("size");
               if(result != null) {
                  PrefsKeys.putStringPref(context, PrefsKeys.reportConfigSize, result);
               }

               result = response.getString("upflag");
               if(result != null) {
                  PrefsKeys.putStringPref(context, PrefsKeys.reportConfigFlag, result);
               }

               PrefsKeys.putStringPref(context, "get_error_log", (new SimpleDateFormat("yyyy-MM-dd")).format(new Date()));
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public void run() {
      JsonResponse response = null;

      try {
         // A tab value of 0 is the no-network case that NetworkChangeCheckTask broadcasts, so no
         // request is made and response stays null.
         if (AppState.currentTab != 0) {
            if (!this.action.equals("action_report_list")) {
               response = HttpClient.getInstance(context).request(baseUrl + "?" + query, null, null, null);
            } else {
               response = HttpClient.getInstance(context).request(baseUrl, context, query);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         // This sits in finally so the reply is handled even after a failed request; in that case
         // it gets null and returns without saving anything.
         if (this.action.equals("action_report_control")) {
            handleReportResponse(context, response);
         }
      }

   }
}
