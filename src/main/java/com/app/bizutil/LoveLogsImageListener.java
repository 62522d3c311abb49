package com.app.bizutil;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Image callbacks for love logs; it behaves as the plain listener.
 */
class LoveLogsImageListener extends SimpleImageLoadingListener {
	final LoveLogsAdapter adapter;

	LoveLogsImageListener(LoveLogsAdapter adapter) {
		this.adapter = adapter;
	}
}
