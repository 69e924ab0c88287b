/*
 * Gives the app one private preferences file, read and written under fixed keys: login details,
 * live-match state, download info and UI flags. Most values are strings that pass through the get
 * and put helpers with a default. A few keys use typed int, long or float calls directly. Every
 * write goes through apply, so the value is in memory for the next read at once and reaches disk
 * in the background.
 */
package com.calvotro.qingdaofootball.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储：登录用户、token、cookie 与页面刷新标记
 */
public class CacheSharedPreferences {

    private final SharedPreferences preferences;

    public CacheSharedPreferences(Context context) {
        // Every instance opens the same named file, so instances built from different contexts
        // read and write the same values.
        preferences = context.getSharedPreferences("qingdaofootball", Context.MODE_PRIVATE);
    }

    /**
     * Returns def when the key was never written. If a key holds a non-string value, getString
     * throws ClassCastException, so each key must keep one type.
     */
    private String get(String key, String def) {
        return preferences.getString(key, def);
    }

    private void put(String key, String value) {
        // apply returns at once and reports no failure; the new value is visible to the next get
        // before the disk write finishes.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Empty string, never null, when no user has been saved.
     */
    public String getUserID() {
        return get("user_id", "");
    }

    public void saveUserID(String user_id) {
        put("user_id", user_id);
    }

    public String getToken() {
        return get("token", "");
    }

    public void saveToken(String token) {
        put("token", token);
    }

    public String getAccount() {
        return get("account", "");
    }

    public void saveAccount(String account) {
        put("account", account);
    }

    public String getPassword() {
        return get("password", "");
    }

    public void savePassword(String password) {
        put("password", password);
    }

    public String getCookie() {
        return get("cookie", "");
    }

    public void saveCookie(String cookie) {
        put("cookie", cookie);
    }

    /**
     * "1"：切换了账号，页面需刷新
     */
    public String getIsChangeAccount() {
        // Defaults to "0" when unset, so a fresh install reads as no account change.
        return get("is_change_account", "0");
    }

    /**
     * Any string is accepted; only "1" carries the meaning noted above.
     */
    public void saveIsChangeAccount(String value) {
        put("is_change_account", value);
    }

    public void saveIsRefreshLive(String value) {
        put("is_refresh_live", value);
    }

    /**
     * Kept as a string with "0" when unset, unlike msg_id and reference, which use typed getters.
     */
    public String getCompetitionOngoingTab() {
        return get("competition_ongoing_tab", "0");
    }

    public void setCompetitionOngoingTab(String value) {
        put("competition_ongoing_tab", value);
    }

    public String getCompetitionAllTab() {
        return get("competition_all_tab", "0");
    }

    public void setCompetitionAllTab(String value) {
        put("competition_all_tab", value);
    }

    /**
     * 忽略更新的版本号
     */
    public String getIgnore() {
        // Empty when no version has been skipped, so it never equals a real version string.
        return get("ignore", "");
    }

    public void setIgnore(String version) {
        put("ignore", version);
    }

    /**
     * 下载页二维码
     */
    public String getDownload_qr() {
        return get("download_qr", "");
    }

    public void setDownload_qr(String download_qr) {
        put("download_qr", download_qr);
    }

    /**
     * "1"：已看过比赛时间引导
     */
    public String getShowTimeGuide() {
        // Empty when unset, which differs from both "1" and "0".
        return get("show_time_guide", "");
    }

    public void setShowTimeGuide(String value) {
        put("show_time_guide", value);
    }

    /**
     * 直播：当前直播 id、类型、断开时的用户、缓存的比赛状态与待确认的事件
     */
    public String getLiveID() {
        return get("live_id", "");
    }

    public void saveLiveID(String live_id) {
        put("live_id", live_id);
    }

    public String getLiveType() {
        return get("live_type", "");
    }

    public void saveLiveType(String live_type) {
        put("live_type", live_type);
    }

    public String getLiveBreak() {
        return get("live_break", "");
    }

    public void saveLiveBreak(String user_id) {
        // Stores a user id under live_break, not a flag value.
        put("live_break", user_id);
    }

    public void saveIsShowLiveBreak(String value) {
        put("is_show_live_break", value);
    }

    public String getLiveFinalData() {
        return get("live_final_data", "");
    }

    public void saveLiveFinalData(String data) {
        put("live_final_data", data);
    }

    public String getSocketEvent() {
        return get("socket_event", "");
    }

    /**
     * One string holds all the pending events; each save replaces the whole stored value rather
     * than appending to it.
     */
    public void saveSocketEvent(String events) {
        put("socket_event", events);
    }

    public int getMsgID() {
        // Read with getInt, so msg_id must only be written through saveMsgID. A string stored
        // under the same key would make this call throw.
        return preferences.getInt("msg_id", 0);
    }

    public void saveMsgID(int msg_id) {
        preferences.edit().putInt("msg_id", msg_id).apply();
    }

    /**
     * 录像下载：开始时间、保存路径、文件名、地址与大小
     */
    public long getReference() {
        // 0 when never saved; written only as a long through saveReference.
        return preferences.getLong("reference", 0);
    }

    public void saveReference(long reference) {
        preferences.edit().putLong("reference", reference).apply();
    }

    public String getDownloadPath() {
        return get("download_path", "");
    }

    public void saveDownloadPath(String path) {
        put("download_path", path);
    }

    public String getVideoName() {
        return get("video_name", "");
    }

    public void saveVideoName(String name) {
        put("video_name", name);
    }

    public String getVideo_file_url() {
        return get("video_file_url", "");
    }

    public void saveVideo_file_url(String url) {
        put("video_file_url", url);
    }

    public void saveVideo_file_size(float size) {
        // Stored with putFloat, so this key must only ever be read back as a float.
        preferences.edit().putFloat("video_file_size", size).apply();
    }

    public void saveIsShowFloatWindow(String value) {
        put("is_show_float_window", value);
    }
}
