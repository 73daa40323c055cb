// Stand-in for MobSDK (com.mob, MobTech), which no registry serves.
package com.mob;

public interface OperationCallback<T> {
    void onComplete(T data);

    void onFailure(Throwable t);
}
