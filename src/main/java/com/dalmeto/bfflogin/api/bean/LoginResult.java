/*
 * Holds a signed-in account's ids, tokens and flags as plain fields filled from the login server's
 * answer. It serves them to the SDK core through the IUserInfoService.LoginInfo interface.
 * LoginServiceManager keeps the latest one and sends its nid and token for the long-connection
 * receipt. Unset numbers read 0; unset strings and nested objects read null.
 */
package com.dalmeto.bfflogin.api.bean;

/** A signed-in account as the login server answers it. */
public class LoginResult implements com.dalmeto.user.api.IUserInfoService.LoginInfo {
    private String nid;
    /**
     * Sent together with nid on calls that need the signed-in account, such as the long-connection
     * receipt.
     */
    private String token;
    /**
     * Passed to fastLogin to sign the account in again without its password.
     */
    private String refreshToken;
    /**
     * One of the AccountType values, such as 2 for email or 3 for guest.
     */
    private int accountType;
    private int isGuest;
    private int isNew;
    private String roleId;
    private YouthMsg youthMsg;
    /**
     * A JSON string, not parsed here; Accounts.kt reads userName and avatar from it, and if it
     * cannot be parsed those reads give null.
     */
    private String extra;
    private String email;
    private boolean subscribeRemind;
    private Location location;

    /** The account's extra info from the server (JSON: the third-party auth, userName...). */
    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /** Whether the player is to be asked for the mail subscription. */
    public boolean isSubscribeRemind() {
        return subscribeRemind;
    }

    public void setSubscribeRemind(boolean subscribeRemind) {
        this.subscribeRemind = subscribeRemind;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getIsGuest() {
        return isGuest;
    }

    public void setIsGuest(int isGuest) {
        this.isGuest = isGuest;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public YouthMsg getYouthMsg() {
        return youthMsg;
    }

    public void setYouthMsg(YouthMsg youthMsg) {
        this.youthMsg = youthMsg;
    }

    /** Where the server saw the login from, null when it tells none. */
    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Nested in the server's answer; it is null when the answer has no location.
     */
    public static class Location {
        private String countryIsoCode;

        public String getCountryIsoCode() {
            return countryIsoCode;
        }

        public void setCountryIsoCode(String countryIsoCode) {
            this.countryIsoCode = countryIsoCode;
        }
    }
}
