// Stand-in for HMS Core's task failure listener (HMS Core is served by no Maven Central package).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
