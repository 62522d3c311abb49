/*
 * Timer task that reads the network type again, stores it in the shared AppState.currentTab and
 * broadcasts it. Type 0 sends "action_no_network" and type 3 sends "action_net_change", each
 * tagged with the package name; any other type only updates the shared value.
 */
package com.app.bizutil;

import android.content.Context;
import android.content.Intent;

import com.zalrara.netphone.ui.receiver.VsNetConnectionReceiver;

import java.util.TimerTask;

public final class NetworkChangeCheckTask extends TimerTask {
   final VsNetConnectionReceiver receiver;
   final Context context;

   public NetworkChangeCheckTask(VsNetConnectionReceiver receiver, Context context) {
      this.receiver = receiver;
      this.context = context;
   }

   public void run() {
      // The receiver's timer is cancelled and cleared first, so each scheduled timer runs this
      // check only once.
      if (this.receiver.timer != null) {
         this.receiver.timer.cancel();
         this.receiver.timer = null;
      }

      AppState.currentTab = NetworkState.getNetworkType(this.context);
      if (AppState.currentTab == 0) {
         Intent intent = new Intent("action_no_network");
         intent.putExtra("packname", this.context.getPackageName());
         this.context.sendBroadcast(intent);
      } else if (AppState.currentTab == 3){
         Intent intent = new Intent("action_net_change");
         intent.putExtra("packname", this.context.getPackageName());
         this.context.sendBroadcast(intent);
      }
   }
}
