package com.dalmeto.bfflogin.imp;

import java.util.Collections;
import java.util.List;

/** The login module's init settings that the OSS upload reads. */
public class InitService {
    /** The OSS channels whose uploads carry no file check. */
    private static final List<String> OSS_NO_MD5_CHANNELS = Collections.emptyList();

    public static List<String> getOssNoMd5ChanneList() {
        return OSS_NO_MD5_CHANNELS;
    }
}
