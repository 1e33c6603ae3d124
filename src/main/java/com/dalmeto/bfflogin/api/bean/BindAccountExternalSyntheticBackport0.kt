/*
 * Declares an empty public class with no members, fields or behavior.
 */
package com.dalmeto.bfflogin.api.bean

public class `BindAccount$$ExternalSyntheticBackport0` {
}
