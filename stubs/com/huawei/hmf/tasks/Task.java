// Stand-in for the Huawei task API's Task, as a task that has already failed: each
// OnFailureListener added is told the failure at once; success listeners are never called.
package com.huawei.hmf.tasks;

public class Task<T> {
    private final Exception failure;

    public Task(Exception failure) {
        this.failure = failure;
    }

    /**
     * Ignored here; the library calls the listener on success.
     */
    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        listener.onFailure(failure);
        return this;
    }
}
