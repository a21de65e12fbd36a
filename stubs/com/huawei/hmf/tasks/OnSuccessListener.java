// Stand-in for the Huawei Mobile Services task listener (the real SDK is not served here).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
