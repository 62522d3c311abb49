/*
 * Logs each stage of an asynchronous image load (started, complete, failed and cancelled) at info
 * level under the "zhdebug" tag. Each override then calls the SimpleImageLoadingListener method it
 * replaces. VsChattingUtil.displayImage attaches a new instance to every load it starts.
 */
package com.app.bizutil;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The logged text names only the stage; the URI and the fail reason are not included.
 */
final class ImageLoadingLogger extends SimpleImageLoadingListener {
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        Logger.info("zhdebug", "异步加载图片---取消");
        super.onLoadingCancelled(imageUri, view);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Logger.info("zhdebug", "异步加载图片---成功");
        super.onLoadingComplete(imageUri, view, loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        Logger.info("zhdebug", "异步加载图片---失败");
        super.onLoadingFailed(imageUri, view, failReason);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        Logger.info("zhdebug", "异步加载图片---开始");
        super.onLoadingStarted(imageUri, view);
    }
    
}
