// Stand-in for the Huawei Mobile Services task listener (the real SDK is not served here).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
