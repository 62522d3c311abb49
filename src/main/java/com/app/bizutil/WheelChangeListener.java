package com.app.bizutil;

import com.zalrara.base.widgets.WheelView;

/**
 * 滑轮变化监听
 */
public interface WheelChangeListener 
{
	/**
     * Callback method to be invoked when current item changed
     * @param wheel the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
