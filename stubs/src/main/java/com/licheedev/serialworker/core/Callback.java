// Stand-in for com.licheedev.serialworker.core.Callback (serial worker result callback).
package com.licheedev.serialworker.core;

public interface Callback<T> {
    void onSuccess(T t);

    void onFailure(Throwable tr);
}
