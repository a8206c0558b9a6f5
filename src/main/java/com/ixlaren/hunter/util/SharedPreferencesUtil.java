/*
 * Persists per-user session data, message counts and display choices in Android SharedPreferences,
 * opened through the application singleton's context. Every method reopens its named preference
 * file, so no state is held in fields and calls need no set order. Writes use commit(), which
 * blocks until the value reaches disk. Data is split across five files: the main user file, the
 * main-screen selector file, and three files keyed by a caller-supplied phone number or user id,
 * so clearing one of those three leaves the others intact. Object values are stored as fastjson
 * strings and parsed back on read.
 */
package com.ixlaren.hunter.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.ixlaren.hunter.application.MyApplication;
import com.ixlaren.hunter.model.EaseUserMe;
import com.ixlaren.hunter.model.UserInfo;

public class SharedPreferencesUtil {

    /**
     * Name of the preference file shared by the session, count, push and withdraw-account keys
     * below; it is a file name, not a key.
     */
    public static final String USER = "user";

    public static final String USER_ID = "user_id";

    public static final String USER_PWD = "user_pwd";

    public static final String USER_FIRST = "user_first";

    public static final String SESSION_ID = "session_id";

    public static final String USER_INFO = "user_info";

    public static final String SEX_SELECTED = "sex_selected";

    public static final String SELECTED_WITHDRAW_ACCOUNT = "selected_withdraw_account";

    public static final String IF_RECEIVE_PUSH_MSG = "if_receive_push_msg";

    public static final String AIN_MSG_COUNT_APPLY = "main_msg_count_apply";

    public static final String MAIN_MSG_COUNT_APPOINT = "main_msg_count_appoint";

    public static final String MAIN_MSG_COUNT_COMMENT_AND_REPLAY = "main_msg_count_comment_and_replay";

    public static final String MAIN_MSG_COUNT_NOTICE = "main_msg_count_notice";

    /**
     * File name, not a key: it holds only the two main-screen selector values, kept apart from
     * USER.
     */
    public static final String MAIN_SELECTOR = "main_selector";

    public static final String MAIN_SELECTOR_SEX = "main_selector_sex";

    public static final String MAIN_SELECTOR_SORT = "main_selector_sort";

    /**
     * File name whose entries are keyed by user id, each entry holding an int count.
     */
    public static final String DOT_USER = "dot_user";

    public static final String DOT_USER_COME = "dot_user_come";

    public static final String DOT_USER_FUNS = "dot_user_funs";

    public static final String DOT_USER_FUCK = "dot_user_fuck";

    /**
     * File name whose entries are keyed by phone number, each value a JSON-encoded user.
     */
    public static final String HUANXIN_USER = "huanxin_user";

    public static final String HUANXIN_USER_LOGO = "huanxin_user_logo";

    public static final String HUANXIN_USER_NAME = "huanxin_user_name";

    public static final String HUANXIN_USER_PHONE = "huanxin_user_phone";

    /**
     * File name whose entries map a user id to a boolean hidden flag.
     */
    public static final String HIDE_USER = "hide_user";

    public static void putUserId(String userId) {
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(USER_ID, userId);
        // commit() writes synchronously on the calling thread; its success result is ignored here
        // and in the other setters.
        editor.commit();
    }

    public static void putUserPwd(String userPwd) {
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(USER_PWD, userPwd);
        editor.commit();
    }

    public static void putUserFirst(boolean isFirst) {
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(USER_FIRST, isFirst);
        editor.commit();
    }

    public static void putSessionId(String sessionId) {
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SESSION_ID, sessionId);
        editor.commit();
    }

    public static boolean getUserFirst() {
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(USER, Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install reads as first use until putUserFirst(false) is
        // stored.
        return preferences.getBoolean(USER_FIRST, true);
    }

    public static String getUserId() {
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(USER, Context.MODE_PRIVATE);
        // Returns "" rather than null when no id was saved, so callers test for emptiness.
        return preferences.getString(USER_ID, "");
    }

    public static String getUserPwd(){
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(USER, Context.MODE_PRIVATE);
        return preferences.getString(USER_PWD,"");
    }

    public static String getSessionId() {
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(USER, Context.MODE_PRIVATE);
        // Uses the same empty-string default as the user id when no session is stored.
        return preferences.getString(SESSION_ID, "");
    }

    /**
     * Stores the caller's raw JSON text unchanged; getUserInfo later parses it, so the text must
     * describe a UserInfo object.
     */
    public static void savaUserInfo(String data){
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(USER_INFO, data);
        editor.commit();
    }

    public static UserInfo getUserInfo(){
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(USER, Context.MODE_PRIVATE);
        String json = preferences.getString(USER_INFO, "");
        UserInfo userInfo = null;
        try {
            // If parsing throws, the exception is swallowed and userInfo stays null, so callers
            // must null-check the result.
            userInfo = JSON.parseObject(json, UserInfo.class);
        }catch (Exception e){

        }
        return userInfo;
    }

    public static void saveSexSelected(int sex){
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(SEX_SELECTED, sex);
        editor.commit();
    }

    public static int getSexSelected(){
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(USER, Context.MODE_PRIVATE);
        // Defaults to 0 when nothing was saved.
        return preferences.getInt(SEX_SELECTED, 0);
    }

    public static int getIfReceivePushMsg(){
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(USER, Context.MODE_PRIVATE);
        // Defaults to 1 until saveIfReceivePushMsg stores a different int.
        return preferences.getInt(IF_RECEIVE_PUSH_MSG, 1);
    }

    public static void saveIfReceivePushMsg(int ifReceive){
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(IF_RECEIVE_PUSH_MSG, ifReceive);
        editor.commit();
    }

    public static void saveSelectedWithdrawAccount(String acountInfo){
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stored as an opaque string; no format is checked here.
        editor.putString(SELECTED_WITHDRAW_ACCOUNT, acountInfo);
        editor.commit();
    }

    public static String getSelectedWithdrawAccount(){
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(USER, Context.MODE_PRIVATE);
        return preferences.getString(SELECTED_WITHDRAW_ACCOUNT, "");
    }

    public static int getMainMsgCountApply(){
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(USER, Context.MODE_PRIVATE);
        // All four count getters default to 0, so a category never written reads as zero.
        return preferences.getInt(AIN_MSG_COUNT_APPLY, 0);
    }

    public static int getMainMsgCountAppoint(){
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(USER, Context.MODE_PRIVATE);
        return preferences.getInt(MAIN_MSG_COUNT_APPOINT, 0);
    }

    public static int getMainMsgCountCommentAndReply(){
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(USER, Context.MODE_PRIVATE);
        return preferences.getInt(MAIN_MSG_COUNT_COMMENT_AND_REPLAY, 0);
    }

    public static int getMainMsgCountNotice(){
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(USER, Context.MODE_PRIVATE);
        return preferences.getInt(MAIN_MSG_COUNT_NOTICE, 0);
    }

    /**
     * The Integer argument is auto-unboxed by putInt, so passing null throws NullPointerException;
     * the same holds for the three setters below.
     */
    public static void putMainMsgCountApply(Integer msg_count_apply){
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(AIN_MSG_COUNT_APPLY, msg_count_apply);
        editor.commit();
    }

    public static void putMainMsgCountAppoint(Integer msg_count_invate){
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(MAIN_MSG_COUNT_APPOINT, msg_count_invate);
        editor.commit();
    }

    public static void putMainMsgCountCommentAndReply(Integer count){
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(MAIN_MSG_COUNT_COMMENT_AND_REPLAY, count);
        editor.commit();
    }

    public static void putMainMsgCountNotice(Integer msg_count_follow){
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(MAIN_MSG_COUNT_NOTICE, msg_count_follow);
        editor.commit();
    }

    public static void putMainSelectorSex(int sex){
        // Selector values live in their own file, separate from USER.
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(MAIN_SELECTOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(MAIN_SELECTOR_SEX, sex);
        editor.commit();
    }

    public static int getMainSelectorSex(){
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(MAIN_SELECTOR, Context.MODE_PRIVATE);
        // Defaults to 1 when no choice has been saved.
        return preferences.getInt(MAIN_SELECTOR_SEX, 1);
    }

    public static void putMainSelectorSort(int sort){
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(MAIN_SELECTOR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(MAIN_SELECTOR_SORT, sort);
        editor.commit();
    }

    public static int getMainSelectorSort(){
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(MAIN_SELECTOR, Context.MODE_PRIVATE);
        // Defaults to 2 when no choice has been saved.
        return preferences.getInt(MAIN_SELECTOR_SORT, 2);
    }

    public static void putEaseUser(EaseUserMe easeUserMe) {
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(HUANXIN_USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The phone number is the key, so saving a second user with the same phone overwrites the
        // first; a null easeUserMe throws before anything is written.
        editor.putString(easeUserMe.getPhone(), JSON.toJSONString(easeUserMe));
        editor.commit();
    }

    public static EaseUserMe getEaseUser(String phone) {
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(HUANXIN_USER, Context.MODE_PRIVATE);
        // An unknown phone yields "", which is handed to the parser like any stored text.
        String userStr = preferences.getString(phone, "");
        EaseUserMe easeUserMe = null;
        try {
            // A parse exception is printed and null is returned, so callers must handle null.
            easeUserMe = JSON.parseObject(userStr, EaseUserMe.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return easeUserMe;
    }

    public static void putHideUser(String userId) {
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(HIDE_USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Hidden is stored as true; putShowUser writes false rather than removing the key, so both
        // calls leave an entry behind.
        editor.putBoolean(userId, true);
        editor.commit();
    }

    public static void putShowUser(String userId) {
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(HIDE_USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(userId, false);
        editor.commit();
    }

    public static boolean getHideUser(String userId) {
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(HIDE_USER, Context.MODE_PRIVATE);
        // An id never hidden or shown reads as false, the same as one explicitly shown.
        return preferences.getBoolean(userId, false);
    }

    public static boolean clearHideUser() {
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(HIDE_USER, Context.MODE_PRIVATE);
        // Removes every user's flag in this file only, and returns commit()'s result, true when
        // the write reached disk.
        return preferences.edit().clear().commit();
    }

    public static void putDotUser(String userId, int count) {
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(DOT_USER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Overwrites any earlier count for this id; no summing is done.
        editor.putInt(userId, count);
        editor.commit();
    }

    public static int getDotUser(String userId) {
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(DOT_USER, Context.MODE_PRIVATE);
        // Unknown ids read as 0.
        return preferences.getInt(userId, 0);
    }

    public static void clearDotUser() {
        SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences(DOT_USER, Context.MODE_PRIVATE);
        // Wipes the counts for all ids; unlike clearHideUser, the commit result is discarded.
        preferences.edit().clear().commit();
    }

}
