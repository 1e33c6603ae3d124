package com.dalmeto.cross.api;

/**
 * 统一发送请求的服务接口
 *
 */
public interface ICrossService {

    /**
     * 初始化域名
     * @param urlDomain
     */
    void init(String urlDomain);
    /**
     * 发送请求
     * @param url 用于指定独立的域名，为空时使用初始化设置的域名
     * @param path 请求路径，拼接在域名之后
     * @param method 请求方法，GET 之外的方法都按 POST 发送
     * @param params 请求参数，传递json字符串
     * @param callback 请求结果，返回值为json字符串：{「code」:0,「info」:null,「data」:{}}
     */
    void sendHttpRequest(String url, String path, String method, String params, ICallback<String> callback);
}
