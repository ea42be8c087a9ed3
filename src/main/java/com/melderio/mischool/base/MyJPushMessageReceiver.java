/*
 * Receives JPush results for tag add and remove, tag queries and alias operations. Each result
 * goes to the shared PushResultHandler first, then to the superclass handler, so the app sees
 * every result before the default processing runs.
 */
package com.melderio.mischool.base;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 极光推送回调处理
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {
    /**
     * 标签添加和删除代码回调
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushResultHandler.getInstance().onTagOperatorResult(context,jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    /**
     * 标签查询回调接口
     */
    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushResultHandler.getInstance().onCheckTagOperatorResult(context,jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    /**
     * 别名操作代码回调接口
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        PushResultHandler.getInstance().onAliasOperatorResult(context,jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }
}
