package com.beltador.login;

/** The region codes whose agreements differ: Japan, Korea, Taiwan. */
public class Constants {
    public static final String[] JP_REGION = {"JP"};
    public static final String[] KO_REGION = {"KR"};
    public static final String[] TW_REGION = {"TW"};
}
