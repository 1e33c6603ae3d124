package com.talrarex.getdeviceinfo;

public final class R {
    private R() {}
}
