package com.app.bizutil;

import android.view.animation.Animation;

import com.zalrara.base.fragment.VsWalletFragment;

/**
 * Hides the first group of four views once the hide animation ends.
 */
public final class WalletHideTopListener
    implements android.view.animation.Animation.AnimationListener
{

    public WalletHideTopListener(VsWalletFragment walletfragment)
    {
        fragment = walletfragment;
    }

    public void onAnimationEnd(Animation animation)
    {
        // 4 is View.INVISIBLE, so the views keep their layout space.
        VsWalletFragment.getTopImage1(fragment).setVisibility(4);
        VsWalletFragment.getTopImage2(fragment).setVisibility(4);
        VsWalletFragment.getTopImage3(fragment).setVisibility(4);
        VsWalletFragment.getTopImage4(fragment).setVisibility(4);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }

    final VsWalletFragment fragment;
}
