package com.app.bizutil;

import com.zalrara.base.widgets.WheelView;

/**
 * 滚轮滚动监听
 */
public interface WheelScrollListener 
{
	/**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
