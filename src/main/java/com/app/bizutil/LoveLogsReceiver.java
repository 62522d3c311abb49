/*
 * Turns love-log broadcasts into messages for VsLoveLogsActivity's handler. A broadcast is used
 * only if its packname extra equals this app's package. Its msg extra is parsed as JSON, and a
 * result of "0" counts as success. A fetch success sends 501 with the raw JSON, and a delete or
 * clear-all success sends 503 or 504 with the reason. Every failure sends 502, with the localized
 * vs_fail text when parsing fails.
 */
package com.app.bizutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.zalrara.base.chatting.alllogs.VsLoveLogsActivity;
import com.zaihu.R;

public final class LoveLogsReceiver extends BroadcastReceiver
{
	final VsLoveLogsActivity activity;
	
	public LoveLogsReceiver(VsLoveLogsActivity activity)
	{
		this.activity = activity;
	}
	
	public void onReceive(Context context, Intent intent)
    {
        // A missing or different packname extra ends processing before a message is obtained.
        if (!this.activity.getPackageName().equals(intent.getStringExtra("packname")))
        {
            return;
        }
        String json = intent.getStringExtra("msg");
 
        // One message and bundle are prepared here, and each branch's finally block attaches the
        // bundle and sends it, so a parse error is still reported. An unmatched action sends
        // nothing.
        Message msg = VsLoveLogsActivity.getHandler(this.activity).obtainMessage();
        Bundle data = new Bundle();
        String action = intent.getAction();
        if ("action_get_love_logs".equals(action)){
        	try
            {
                JsonResponse jsonRes = new JsonResponse(json);
                String result = jsonRes.getValue("result");

                if ("0".equals(result))
                {
                	msg.what = 501;
                    // Success forwards the whole JSON text instead of a single field.
                    data.putString("msg", json);
                }
                else
                {
                	msg.what = 502;
                    data.putString("msg", jsonRes.getValue("reason"));
                }

            }catch (JsonException e)
            {
            	msg.what = 502;
                data.putString("msg", this.activity.getResources().getString(R.string.vs_fail));
                e.printStackTrace();
            }
            finally
            {

            	msg.setData(data);
            	// Fetch replies are delayed by half a second, while the delete replies below go
            	// out at once.
            	VsLoveLogsActivity.getHandler(this.activity).sendMessageDelayed(msg, 500L);
            }
        }else if ("action_del_love_logs".equals(action)){
        	try
            {
                JsonResponse jsonRes = new JsonResponse(json);
                String result = jsonRes.getValue("result");

                if ("0".equals(result))
                {
                	msg.what = 503;
                    data.putString("msg", jsonRes.getValue("reason"));
                }
                else
                {
                	msg.what = 502;
                    data.putString("msg", jsonRes.getValue("reason"));
                }

            }catch (JsonException e)
            {
            	msg.what = 502;
                data.putString("msg", this.activity.getResources().getString(R.string.vs_fail));
                e.printStackTrace();
            }
            finally
            {
            	msg.setData(data);
            	VsLoveLogsActivity.getHandler(this.activity).sendMessage(msg);
            }
        }else if("action_delall_love_logs".equals(action)){
        	try
            {
                JsonResponse jsonRes = new JsonResponse(json);
                String result = jsonRes.getValue("result");

                if ("0".equals(result))
                {
                	msg.what = 504;
                    data.putString("msg", jsonRes.getValue("reason"));
                }
                else
                {
                	msg.what = 502;
                    data.putString("msg", jsonRes.getValue("reason"));
                }

            }catch (JsonException e)
            {
            	msg.what = 502;
                data.putString("msg", this.activity.getResources().getString(R.string.vs_fail));
                e.printStackTrace();
            }
            finally
            {
            	msg.setData(data);
            	VsLoveLogsActivity.getHandler(this.activity).sendMessage(msg);
            }
        }
    }
}
