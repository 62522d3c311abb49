package com.app.bizutil;

import com.zalrara.base.fragment.VsWalletFragment;
import com.zalrara.base.widgets.WheelView;
import com.zaihu.R;

/**
 * Clamps the two wheels so the chosen amount stays within the fragment's min and max.
 */
public class WalletWheelListener
    implements WheelChangeListener
{

    public WalletWheelListener(VsWalletFragment walletfragment)
    {
        fragment = walletfragment;
    }

    public void onChanged(WheelView wheelview, int i, int j)
    {
        switch (wheelview.getId())
        {
        case R.id.vs_wheel_first: 
            // Reaching or passing minValue snaps the first wheel to minValue, resets the second to
            // 0 and sets loaded so the second wheel is capped.
            if (j >= fragment.minValue)
            {
                j = fragment.minValue;
                fragment.loaded = true;
                fragment.firstWheel.setCurrentItem(j, false);
                fragment.secondWheel.setCurrentItem(0, false);
            }
            else
            {
                fragment.loaded = false;
            }
            Logger.info("VsWalletFragment", (new StringBuilder("newValue\u5143")).append(j).toString());
            VsWalletFragment.setYuanValue(fragment,j);
            return;

        case R.id.vs_wheel_second: 
            // The second wheel is capped at maxValue when the first is at its limit, or when
            // minValue is 0.
            if (fragment.loaded && j > fragment.maxValue)
            {
                j = fragment.maxValue;
                fragment.secondWheel.setCurrentItem(j, false);
            }
            if (fragment.minValue == 0 && j > fragment.maxValue)
            {
                j = fragment.maxValue;
                fragment.secondWheel.setCurrentItem(j, false);
            }
            Logger.info("VsWalletFragment", (new StringBuilder("newValue\u89D2")).append(j).toString());
            VsWalletFragment.setFenValue(fragment,j);
            return;
        }
    }

    final VsWalletFragment fragment;
}
