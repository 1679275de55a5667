// Stand-in for HMS Core's task success listener (HMS Core is served by no Maven Central package).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
