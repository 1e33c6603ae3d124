package com.beltador.login.tlog;

/** A login's account type as the login events name it ("" for a type they don't name). */
public class LoginType {
    public final String name;

    private LoginType(String name) {
        this.name = name;
    }

    public static LoginType of(int type) {
        switch (type) {
            case 2: return new LoginType("paper");
            case 5: return new LoginType("facebook");
            case 6: return new LoginType("google");
            case 7: return new LoginType("twitter");
            case 11: return new LoginType("apple");
            default: return new LoginType("");
        }
    }
}
