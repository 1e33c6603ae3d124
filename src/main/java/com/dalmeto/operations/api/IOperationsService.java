/*
 * Declares one asynchronous operation, a resource entry request whose result is handed back as a
 * string through ICallback.
 */
package com.dalmeto.operations.api;

public interface IOperationsService {

    void resourceEntry(String entryId,
                       boolean initialTxt,
                       String resourceId,
                       String desc,
                       String resourceVersion,
                       ICallback<String> cb);

}
