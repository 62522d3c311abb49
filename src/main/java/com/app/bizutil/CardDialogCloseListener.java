/*
 * Dialog button listener that calls finish on the given recharge card activity, whichever button
 * index was clicked.
 */
package com.app.bizutil;

import android.content.DialogInterface;

import com.zalrara.base.activity.recharge.VsRechargeMobileCard;

/**
 * 功能描述：  对话框 取消接口
 */
public final class CardDialogCloseListener implements DialogInterface.OnClickListener {
    final VsRechargeMobileCard card;

    public CardDialogCloseListener(VsRechargeMobileCard card) {
        this.card = card;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        card.finish();
    }
}
