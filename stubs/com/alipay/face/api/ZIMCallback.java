// Stand-in for the face-verify SDK (aliyun ZIM), not served: the scan's answer.
package com.alipay.face.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
