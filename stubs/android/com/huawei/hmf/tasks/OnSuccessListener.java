// Stand-in for Huawei HMS tasks (com.huawei.hmf.tasks), not served on Maven Central: success callback of a Task.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
