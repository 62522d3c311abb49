package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's platform enum: only the platform the app signs in with.
 */
public enum SHARE_MEDIA {
	QQ
}
