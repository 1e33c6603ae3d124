package com.dalmeto.operations.imp.bean;

import com.dalmeto.sdk.bff.Result;

/** The operations server's answer {code, info, data}: the bff client's result. */
public class BaseResult<T> extends Result<T> {
}
