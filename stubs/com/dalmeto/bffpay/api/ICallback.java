// Stand-in for the pay server client (com.dalmeto.bffpay, not in the files; its calls' paths are unknown):
// a call's answer.
package com.dalmeto.bffpay.api;

public interface ICallback<T> {
    void callback(T result);
}
