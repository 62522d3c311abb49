package com.app.bizutil;

import android.view.animation.Animation;

import com.zalrara.base.fragment.VsWalletFragment;

/**
 * Hides the second group of three views when its animation finishes.
 */
public final class WalletHideBottomListener
    implements android.view.animation.Animation.AnimationListener
{

    public WalletHideBottomListener(VsWalletFragment walletfragment)
    {
        fragment = walletfragment;
    }

    public void onAnimationEnd(Animation animation)
    {
        // Uses 4 (View.INVISIBLE) so layout does not shift.
        VsWalletFragment.getBottomImage1(fragment).setVisibility(4);
        VsWalletFragment.getBottomImage2(fragment).setVisibility(4);
        VsWalletFragment.getBottomImage3(fragment).setVisibility(4);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }

    final VsWalletFragment fragment;
}
