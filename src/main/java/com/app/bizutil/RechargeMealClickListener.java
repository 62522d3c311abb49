/*
 * Click handler on the balance screen that logs a "My_CallsPackage" analytics event. When
 * NetworkState reports a connection it opens VsRechargeMealActivity with the title and both lists
 * as the extras "title", "mNameData" and "mInfoData". Without a connection it shows a short
 * no-network toast instead.
 */
package com.app.bizutil;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalrara.base.activity.me.VsBalanceActivity;
import com.zalrara.base.chatting.wallet.VsRechargeMealActivity;
import com.umeng.analytics.MobclickAgent;
import com.zaihu.R;

import java.util.ArrayList;

public class RechargeMealClickListener implements View.OnClickListener {
    final  VsBalanceActivity activity;
        private String title = null;
        private ArrayList nameData = null;
        private ArrayList infoData = null;

        public RechargeMealClickListener(VsBalanceActivity activity, String title, ArrayList nameData, ArrayList infoData) {
            this.activity=activity;
            this.title = title;
            this.nameData = nameData;
            this.infoData = infoData;
        }

        @Override
        public void onClick(View v) {
            // The event is logged before the network check, so it is counted even when the meal
            // screen does not open.
            MobclickAgent.onEvent(VsBalanceActivity.getCurrentContext(activity), "My_CallsPackage");
            if (NetworkState.isConnected(VsBalanceActivity.getCurrentContext(activity))) {
                // The ArrayLists go through the Serializable overload of putExtra, so their
                // elements must be serializable for the intent to be built.
                activity.startActivity(new Intent(VsBalanceActivity.getCurrentContext(activity), VsRechargeMealActivity.class)
                        .putExtra("title", title)
                        .putExtra("mNameData", nameData)
                        .putExtra("mInfoData", infoData));
            } else {
                VsBalanceActivity.getToast(activity).show(activity.getResources().getString(R.string.not_network_connon_msg), Toast.LENGTH_SHORT);
            }
        }
    }
