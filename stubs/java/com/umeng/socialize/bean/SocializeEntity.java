package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK's entity handed to SocializeClientListener.onComplete: the app
 * only receives it, so it carries nothing.
 */
public class SocializeEntity {
}
