package com.dalmeto.pay.base;

public final class R {

    private R(){}

}
