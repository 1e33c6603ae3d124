// Stand-in for the face-verify SDK (aliyun ZIM), not served: a scan's outcome (1000 passed, 1003 cancelled).
package com.alipay.face.api;

public class ZIMResponse {
    public int code;
    public String reason;
}
