/*
 * Plain bean of the login and IM state that IMHelper turns to and from JSON with fastjson, so each
 * getter and setter pair maps to one stored property. Renaming an accessor changes the key that
 * saved data is read back under.
 */
package com.teldato.nim.uikit.utils;

/**
 * The stored login and IM state. utype 0 means no user type.
 */
public class IMConfig {

    /**
     * Stays false until set explicitly; it is not derived from token or userId.
     */
    private boolean login;
    /**
     * The string fields start as "" rather than null, so a fresh config read before login gives
     * empty strings for the token, names and IDs.
     */
    private String token = "";
    /**
     * userId and applicationid default to 0 in a new config.
     */
    private int userId;
    private String userName = "";
    private String userPwd = "";
    private String schoolId = "";
    private int utype;
    private String imToken = "";
    private String lastChatAccount = "";
    private String avatar = "";
    private int applicationid;
    private boolean auth;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public int getUtype() {
        return utype;
    }

    public void setUtype(int utype) {
        this.utype = utype;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public String getLastChatAccount() {
        return lastChatAccount;
    }

    public void setLastChatAccount(String lastChatAccount) {
        this.lastChatAccount = lastChatAccount;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * These accessors spell applicationid in lower case, which fixes the property name in the
     * stored JSON.
     */
    public int getApplicationid() {
        return applicationid;
    }

    public void setApplicationid(int applicationid) {
        this.applicationid = applicationid;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }
}
