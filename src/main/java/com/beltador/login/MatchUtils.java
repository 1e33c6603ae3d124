package com.beltador.login;

import java.util.regex.Pattern;

/** The email and password rules of the login, register and reset screens. */
public class MatchUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /** Letters and digits, both. */
    private static final Pattern PWD_FORM = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d).+$");
    /** Letters, digits and the printable ASCII symbols. */
    private static final Pattern PWD_CONTENT = Pattern.compile("^[\\x21-\\x7E]+$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    public static boolean pwdSizeLegal(String pwd) {
        return pwd != null && pwd.length() >= 6 && pwd.length() <= 20;
    }

    public static boolean pwdLegal(String pwd) {
        return pwd != null && PWD_FORM.matcher(pwd).matches();
    }

    public static boolean pwdContentLegal(String pwd) {
        return pwd != null && PWD_CONTENT.matcher(pwd).matches();
    }
}
