/*
 * Turns apply-log broadcasts into messages for VsApplyLogsActivity's handler. A broadcast is used
 * only when its packname extra names this app's package. Its msg extra is parsed as JSON, and a
 * result of "0" means success. A fetch sends 401 with the raw JSON or 105 with the reason. A
 * delete or clear-all sends 403 or 404 with the reason on success, otherwise 402. A parse error
 * sends the failure code with the localized vs_fail text.
 */
package com.app.bizutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.zalrara.base.chatting.alllogs.VsApplyLogsActivity;
import com.zaihu.R;

public final class ApplyLogsReceiver extends BroadcastReceiver {
	final VsApplyLogsActivity activity;
	
	public ApplyLogsReceiver(VsApplyLogsActivity activity)
	{
		this.activity = activity;
	}
	
	public void onReceive(Context context, Intent intent)
    {
        // A missing or different packname extra ends processing before any message is taken from
        // the handler.
        if (!this.activity.getPackageName().equals(intent.getStringExtra("packname")))
        {
            return;
        }
        String json = intent.getStringExtra("msg");
       
        // The message and bundle are built once, and the finally block of the matching branch
        // attaches the bundle and sends it, so a parse error is still reported. An action that
        // matches none of the three branches sends nothing.
        Message msg = VsApplyLogsActivity.getHandler(this.activity).obtainMessage();
        Bundle data = new Bundle();
        String action = intent.getAction();
        if ("action_get_applylogs".equals(action)){
        	try
            {
                JsonResponse jsonRes = new JsonResponse(json);
                String result = jsonRes.getValue("result");
                if ("0".equals(result))
                {
                	msg.what = 401;
                    // Success forwards the whole JSON text instead of a single field.
                    data.putString("msg", json);
                }
                else
                {
                	msg.what = 105;
                    data.putString("msg", jsonRes.getValue("reason"));
                }

            }catch (JsonException e)
            {
            	msg.what = 105;
                data.putString("msg", this.activity.getResources().getString(R.string.vs_fail));
                e.printStackTrace();
            }
            finally
            {

            	msg.setData(data);
            	// Fetch replies reach the handler after one second, while the delete replies below
            	// are sent at once.
            	VsApplyLogsActivity.getHandler(this.activity).sendMessageDelayed(msg, 1000L);
            }
        }else if ("action_del_applylogs".equals(action)){
        	try
            {
                JsonResponse jsonRes = new JsonResponse(json);
                String result = jsonRes.getValue("result");
                if ("0".equals(result))
                {
                	msg.what = 403;
                    data.putString("msg", jsonRes.getValue("reason"));
                }
                else
                {
                	msg.what = 402;
                    data.putString("msg", jsonRes.getValue("reason"));
                }

            }catch (JsonException e)
            {
            	msg.what = 402;
                data.putString("msg", this.activity.getResources().getString(R.string.vs_fail));
                e.printStackTrace();
            }
            finally
            {
            	msg.setData(data);
            	VsApplyLogsActivity.getHandler(this.activity).sendMessage(msg);
            }
        }else if("cation_delall_applylogs".equals(action)){
        	try
            {
                JsonResponse jsonRes = new JsonResponse(json);
                String result = jsonRes.getValue("result");

                if ("0".equals(result))
                {
                	msg.what = 404;
                    data.putString("msg", jsonRes.getValue("reason"));
                }
                else
                {
                	msg.what = 402;
                    data.putString("msg", jsonRes.getValue("reason"));
                }

            }catch (JsonException e)
            {
            	msg.what = 402;
                data.putString("msg", this.activity.getResources().getString(R.string.vs_fail));
                e.printStackTrace();
            }
            finally
            {
            	msg.setData(data);
            	VsApplyLogsActivity.getHandler(this.activity).sendMessage(msg);
            }
        }
    }
}
