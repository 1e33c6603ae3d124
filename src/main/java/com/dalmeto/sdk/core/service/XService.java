package com.dalmeto.sdk.core.service;

/** Marks a service interface: XServiceManager finds a service by each such interface it implements. */
public interface XService {
}
