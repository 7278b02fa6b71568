/*
 * Callback that reports typed data, a bare success, an error message or a thrown exception.
 */
package com.fenvidor.synservice.util;

public interface DataCallback<T> {

    void onDataReady(T data);

    void onSuccess();

    void onError(String errorMessage);

    void onException(Throwable error);

}
