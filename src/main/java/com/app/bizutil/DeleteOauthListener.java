/*
 * Callback passed to the social service's deleteOauth during logout. Its start and completion
 * methods do nothing, so the outcome is ignored.
 */
package com.app.bizutil;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

final class DeleteOauthListener implements SocializeListeners.SocializeClientListener
{

    final LogoutClickListener owner;


    DeleteOauthListener(LogoutClickListener listener)
    {
        owner = listener;
    }

    public void onComplete(int status, SocializeEntity entity)
    {
    }

    public void onStart()
    {
    }
}
