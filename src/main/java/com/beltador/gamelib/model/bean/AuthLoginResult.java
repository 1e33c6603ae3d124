/*
 * A bean holding a login's account id, token and refresh token, its account type, guest and
 * new-account flags and a role id, on top of BaseResult's fields, with plain accessors only. The
 * accessors keep the lowercase and underscore spellings, so bean-based JSON mapping sees
 * properties named accounttype, isguest, refresh_token, isnew and roleid.
 */
package com.beltador.gamelib.model.bean;

import com.beltador.gamelib.model.bean.result.BaseResult;

/** A login's result as the game gets it. */
public class AuthLoginResult extends BaseResult {
    private String nid;
    private String token;
    /**
     * accounttype, isguest and isnew are primitive ints, so each reads 0 when a reply leaves it
     * out.
     */
    private int accounttype;
    private int isguest;
    private String refresh_token;
    private int isnew;
    private String roleid;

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

    public int getAccounttype() {
        return accounttype;
    }

    public void setAccounttype(int accounttype) {
        this.accounttype = accounttype;
    }

    public int getIsguest() {
        return isguest;
    }

    public void setIsguest(int isguest) {
        this.isguest = isguest;
    }

    /**
     * The underscore in the getter's name makes bean mapping read this property as refresh_token.
     */
    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public int getIsnew() {
        return isnew;
    }

    public void setIsnew(int isnew) {
        this.isnew = isnew;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }
}
