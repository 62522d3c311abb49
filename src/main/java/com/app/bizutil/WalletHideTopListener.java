/*
 * Hides the wallet fragment's four top images when the bound animation ends. Start and repeat are
 * ignored, so the images remain visible for the animation's full run.
 */
package com.app.bizutil;

import android.view.View;
import android.view.animation.Animation;

import com.zalrara.base.fragment.VsWalletFragment;

public final class WalletHideTopListener
    implements android.view.animation.Animation.AnimationListener
{

    public WalletHideTopListener(VsWalletFragment walletfragment)
    {
        fragment = walletfragment;
    }

    public void onAnimationEnd(Animation animation)
    {
        // Invisible, not gone, so the views keep their layout space.
        VsWalletFragment.getTopImage1(fragment).setVisibility(View.INVISIBLE);
        VsWalletFragment.getTopImage2(fragment).setVisibility(View.INVISIBLE);
        VsWalletFragment.getTopImage3(fragment).setVisibility(View.INVISIBLE);
        VsWalletFragment.getTopImage4(fragment).setVisibility(View.INVISIBLE);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }

    /**
     * The getters are called only when the animation ends, so the hidden views are whichever the
     * fragment holds at that moment.
     */
    final VsWalletFragment fragment;
}
