/*
 * Turns wallet broadcasts into work on the wallet fragment. A broadcast is handled only if it
 * names this app's package; the intent action then decides whether the fragment is refreshed
 * directly or a Message goes to the fragment's handler. Balance and fee replies arrive as JSON
 * text in the msg extra. A result of "0" maps to a success code, while any other result or a parse
 * failure maps to the matching failure code plus a reason text. The codes pair up: 0x191/0x192 for
 * balance queries, 0x193/0x194 for fee updates, and 0x195 alone for a bound phone.
 */
package com.app.bizutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.zalrara.base.fragment.VsWalletFragment;

public final class WalletBroadcastReceiver extends BroadcastReceiver
{
    final VsWalletFragment fragment;

    public WalletBroadcastReceiver(VsWalletFragment walletfragment)
    {
        super();
        fragment = walletfragment;
    }

    public void onReceive(Context context, Intent intent)
    {
        // Broadcasts with a missing or different packname extra fail this comparison and are
        // ignored.
        if (context.getPackageName().equals(intent.getStringExtra("packname")))
        {
            String msg = intent.getStringExtra("msg");
            // A message and bundle are prepared for every action, but only the balance and fee
            // branches send them; the other actions call the fragment directly or send empty
            // messages.
            Message message = fragment.handler.obtainMessage();
            Bundle bundle = new Bundle();
            String action = intent.getAction();
            if ("action_get_userinfo_nothas".equals(action))
            {
                VsWalletFragment.showNoWriteViews(fragment);
                // The no-write views are set up before the initialized flag is set.
                VsWalletFragment.setInitialized(fragment, true);
            }
            else
            if ("action_get_userinfo_succ".equals(action))
                VsWalletFragment.reloadWalletData(fragment);
            else
            if (AppState.actionGoinWallet.equals(action))
            {
                // Entering the wallet always reloads the data, but the delayed message is posted
                // only once the user-info reply has marked the fragment initialized.
                VsWalletFragment.reloadWalletData(fragment);
                // 0x19b starts the star animation of the no-write view 100 ms later.
                if (VsWalletFragment.isInitialized(fragment))
                    fragment.handler.sendEmptyMessageDelayed(0x19b, 100L);
            }
            else
            if (AppState.actionSearchBalanceBoy.equals(action))
            {
                try
                {
                    JsonResponse response = new JsonResponse(msg);
                    if ("0".equals(response.getValue("result")))
                    {
                        // The boy query forwards the two parsed fields separately, while the girl
                        // query below forwards the whole JSON text under msg.
                        bundle.putString("balance", response.getValue("balance"));
                        bundle.putString("consumesum", response.getValue("consumesum"));
                        message.what = 0x191;
                    }
                    else
                    {
                        bundle.putString("msg", response.getValue("reason"));
                        message.what = 0x192;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    bundle.putString("msg", "\u67E5\u8BE2\u5931\u8D25\uFF01");
                    message.what = 0x192;
                }
                finally
                {
                    // Sending in finally means the handler gets exactly one message per query,
                    // whether the reply succeeded, failed, or could not be parsed.
                    message.setData(bundle);
                    fragment.handler.sendMessage(message);
                }
            }
            else
            if ("action_search_balance_girl".equals(action))
                try
                {
                    JsonResponse response = new JsonResponse(msg);
                    if ("0".equals(response.getValue("result")))
                    {
                        bundle.putString("msg", msg);
                        message.what = 0x191;
                    }
                    else
                    {
                        bundle.putString("msg", response.getValue("reason"));
                        message.what = 0x192;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    bundle.putString("msg", "\u67E5\u8BE2\u5931\u8D25\uFF01");
                    message.what = 0x192;
                }
                finally
                {
                    message.setData(bundle);
                    fragment.handler.sendMessage(message);
                }
            else
            if (AppState.actionUpdateFee.equals(action))
                try
                {
                    // Like the balance branches, a parse failure falls to the catch, which sets
                    // the failure code and a fixed text, so the handler always sees 0x193 or
                    // 0x194.
                    JsonResponse response = new JsonResponse(msg);
                    if ("0".equals(response.getValue("result")))
                    {
                        bundle.putString("msg", msg);
                        message.what = 0x193;
                    }
                    else
                    {
                        bundle.putString("msg", response.getValue("reason"));
                        message.what = 0x194;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    bundle.putString("msg", "\u4FEE\u6539\u5931\u8D25\uFF01");
                    message.what = 0x194;
                }
                finally
                {
                    message.setData(bundle);
                    fragment.handler.sendMessage(message);
                }
            else
            if ("action_hasbind_phone_succ".equals(action))
                fragment.handler.sendEmptyMessage(0x195);
        }
    }
}
