/*
 * Wraps one reusable Toast, so each show() call updates that toast's text instead of creating a
 * new one. A duration set by the two-argument show() also applies to later one-argument calls.
 */
package com.zalrara.base.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * 自定义toast，封装了android里的toast功能
 */
@SuppressLint("ShowToast")
public class CustomToast {
	
	final Context mContext;
	private Toast mToast;
    public CustomToast(Context context) {
        mContext = context;
        mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
    }
    
    public void cancel() {
        mToast.cancel();
    }
    
    /**
     * Resolves the string resource through the stored context.
     */
    public void show(int resId, int duration) {
        show(mContext.getText(resId), duration);
    }
    
    public void show(CharSequence s) {
    	mToast.setText(s);
        mToast.show();
    }
    
    public void show(CharSequence s, int duration) {
    	mToast.setDuration(duration);
    	mToast.setText(s);
        mToast.show();
    }
}
