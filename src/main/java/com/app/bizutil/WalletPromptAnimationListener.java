package com.app.bizutil;

import android.view.animation.Animation;

import com.zalrara.base.fragment.VsWalletFragment;

/**
 * Hides both prompt views after the animation and, when the flag is "1", schedules message 0x19d.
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
        VsWalletFragment.getPromptView1(fragment).setVisibility(4);
        VsWalletFragment.getPromptView2(fragment).setVisibility(4);
        // Re-posts 0x19d after 3 seconds only while the prompt flag is "1".
        if ("1".equals(VsWalletFragment.getPromptFlag(fragment)))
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
