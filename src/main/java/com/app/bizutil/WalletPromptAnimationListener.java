package com.app.bizutil;

import android.view.View;
import android.view.animation.Animation;

import com.zalrara.base.fragment.VsWalletFragment;

/**
 * Hides both middle coins after the animation and, for a boy (sex "1"), schedules message 0x19d.
 */
public final class WalletPromptAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    public WalletPromptAnimationListener(VsWalletFragment walletfragment)
    {
        fragment = walletfragment;
    }

    public void onAnimationEnd(Animation animation)
    {
        VsWalletFragment.getMediumImage1(fragment).setVisibility(View.INVISIBLE);
        VsWalletFragment.getMediumImage2(fragment).setVisibility(View.INVISIBLE);
        // 0x19d stops the boy's vault animation 3 seconds later.
        if ("1".equals(VsWalletFragment.getUserSex(fragment)))
            fragment.handler.sendEmptyMessageDelayed(0x19d, 3000L);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }

    final VsWalletFragment fragment;
}
