package com.app.bizutil;

import android.view.animation.Animation;

import com.zalrara.base.fragment.VsWalletFragment;

/**
 * Hides the second group of three views when its animation finishes.
 */
public final class WalletHideSecondListener
    implements android.view.animation.Animation.AnimationListener
{

    public WalletHideSecondListener(VsWalletFragment walletfragment)
    {
        fragment = walletfragment;
    }

    public void onAnimationEnd(Animation animation)
    {
        // Uses 4 (View.INVISIBLE) so layout does not shift.
        VsWalletFragment.getSecondHideView1(fragment).setVisibility(4);
        VsWalletFragment.getSecondHideView2(fragment).setVisibility(4);
        VsWalletFragment.getSecondHideView3(fragment).setVisibility(4);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }

    final VsWalletFragment fragment;
}
