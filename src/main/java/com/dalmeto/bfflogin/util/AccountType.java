package com.dalmeto.bfflogin.util;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** An account's type: 1 phone, 2 email, 3 guest, 5 facebook, 6 google, 7 twitter, 11 apple. */
@IntDef({1, 2, 3, 5, 6, 7, 11})
@Retention(RetentionPolicy.SOURCE)
public @interface AccountType {
}
