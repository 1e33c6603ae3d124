/*
 * Maps return codes -13 and -12 to fixed network messages and passes any other code's message
 * through unchanged.
 */
package com.beltador.login.history.history;

public class RetCodeMsgUtils {

    public static String getMsgFromCode(int retCode, String retMsg) {
        switch (retCode) {
            case -13:
                return "网络超时，建议切换到良好网络环境后重试";
            case -12:
                return "请连接网络后重试";
            default:
                return retMsg;
        }
    }
}
