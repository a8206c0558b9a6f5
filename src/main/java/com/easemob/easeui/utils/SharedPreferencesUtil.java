/*
 * Reads the push-message switch from the private "user" preferences file, returning 1 when nothing
 * is stored.
 */
package com.easemob.easeui.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    /** 是否接收推送消息 */
    public static final String IF_RECEIVE_PUSH_MSG = "if_receive_push_msg";

    /** 用户 */
    public static final String USER = "user";


    public static int getIfReceivePushMsg(Context ctx) {
        SharedPreferences preferences = ctx.getSharedPreferences(USER, Context.MODE_PRIVATE);
        return preferences.getInt(IF_RECEIVE_PUSH_MSG, 1);
    }
}
