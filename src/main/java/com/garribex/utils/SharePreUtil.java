/*
 * Keeps the user name, password, login flag, an update timestamp and a notice string in one
 * private SharedPreferences file, reached through a single lazily created instance. Each setter
 * writes its key through the shared editor and commits at once, so the value is on disk when the
 * call returns. Getters read straight from the preferences, each with its own default.
 */
package com.garribex.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreUtil {
    private static SharePreUtil instance;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    // 建立一个名为"kaiwo"的SharedPreferences
    private SharePreUtil(Context context) {
        sp = context.getSharedPreferences("kaiwo",
                Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * Keeps the context from the first call; later calls return the same instance and ignore their
     * argument.
     */
    public static SharePreUtil getInstance(Context context){
        if (instance == null){
            instance = new SharePreUtil(context);
        }
        return instance;
    }

    // 用户名
    public void setUserName(String username) {
        editor.putString("USER_NAME", username);
        editor.commit(); // 提交
    }

    /**
     * Falls back to an empty string, while getPwd and getNotice fall back to null.
     */
    public String getUserName() {
        return sp.getString("USER_NAME", "");
    }

    // 密码
    public void setPwd(String pwd) {
        editor.putString("PASS_WORD", pwd);
        editor.commit(); // 提交
    }

    public String getPwd() {
        return sp.getString("PASS_WORD", null);
    }

    // 登录状态
    public void setLoginState(boolean loginstate) {
        editor.putBoolean("LOGIN_STATE", loginstate);
        editor.commit(); // 提交
    }

    public boolean getLoginState() {
        return sp.getBoolean("LOGIN_STATE", false);
    }

    // 针对appversion的更新时间
    public void setUpdateTime(long curUpdateTime) {
        editor.putLong("UPDATE_TIME", curUpdateTime);
        editor.commit(); // 提交
    }

    public long getUpdateTime() {
        return sp.getLong("UPDATE_TIME", 0);
    }

    // 返回最新的通知信息
    public void setNotice(String notice) {
        editor.putString("CHECK_NOTICE", notice);
        editor.commit(); // 提交
    }

    public String getNotice() {
        return sp.getString("CHECK_NOTICE", null);
    }

}
