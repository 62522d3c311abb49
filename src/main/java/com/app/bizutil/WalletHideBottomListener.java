/*
 * Hides the wallet fragment's three bottom images once the bound animation ends. Start and repeat
 * do nothing, so the images stay visible while it runs.
 */
package com.app.bizutil;

import android.view.View;
import android.view.animation.Animation;

import com.zalrara.base.fragment.VsWalletFragment;

public final class WalletHideBottomListener
    implements android.view.animation.Animation.AnimationListener
{

    public WalletHideBottomListener(VsWalletFragment walletfragment)
    {
        fragment = walletfragment;
    }

    public void onAnimationEnd(Animation animation)
    {
        // Invisible, not gone, so layout does not shift.
        VsWalletFragment.getBottomImage1(fragment).setVisibility(View.INVISIBLE);
        VsWalletFragment.getBottomImage2(fragment).setVisibility(View.INVISIBLE);
        VsWalletFragment.getBottomImage3(fragment).setVisibility(View.INVISIBLE);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }

    /**
     * The image getters are read at animation end, not at construction, so the views current at
     * that moment are the ones hidden.
     */
    final VsWalletFragment fragment;
}
