/*
 * Clamps the two wheels of the wallet fragment's amount picker and passes each settled value to
 * the fragment. The first wheel is capped at minValue. Reaching that cap sets the shared loaded
 * flag, snaps the wheel to the cap and resets the second wheel to 0. The second wheel is then
 * capped at maxValue while loaded is set, or whenever minValue is 0.
 */
package com.app.bizutil;

import com.zalrara.base.fragment.VsWalletFragment;
import com.zalrara.base.widgets.WheelView;
import com.zaihu.R;

public class WalletWheelListener
    implements WheelChangeListener
{

    public WalletWheelListener(VsWalletFragment walletfragment)
    {
        fragment = walletfragment;
    }

    public void onChanged(WheelView wheel, int oldValue, int newValue)
    {
        switch (wheel.getId())
        {
        case R.id.vs_wheel_first: 
            // With minValue 5, turning the first wheel to 7 stores 5, sets loaded and zeroes the
            // second wheel; turning it to 4 stores 4 and clears loaded.
            if (newValue >= fragment.minValue)
            {
                newValue = fragment.minValue;
                fragment.loaded = true;
                fragment.firstWheel.setCurrentItem(newValue, false);
                fragment.secondWheel.setCurrentItem(0, false);
            }
            else
            {
                fragment.loaded = false;
            }
            Logger.info("VsWalletFragment", (new StringBuilder("newValue\u5143")).append(newValue).toString());
            VsWalletFragment.setYuanValue(fragment,newValue);
            return;

        case R.id.vs_wheel_second: 
            // With maxValue 3 and loaded set, turning the second wheel to 6 stores 3. Below the
            // first wheel's cap the second wheel moves freely, unless minValue is 0.
            if (fragment.loaded && newValue > fragment.maxValue)
            {
                newValue = fragment.maxValue;
                fragment.secondWheel.setCurrentItem(newValue, false);
            }
            if (fragment.minValue == 0 && newValue > fragment.maxValue)
            {
                newValue = fragment.maxValue;
                fragment.secondWheel.setCurrentItem(newValue, false);
            }
            Logger.info("VsWalletFragment", (new StringBuilder("newValue\u89D2")).append(newValue).toString());
            VsWalletFragment.setFenValue(fragment,newValue);
            return;
        }
    }

    final VsWalletFragment fragment;
}
