/* Stand-in for Play services tasks (not served here): a task whose result is already known. */
package com.google.android.gms.tasks;

public final class Task<T> {

    private final T result;

    private Task(T result) {
        this.result = result;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result);
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        listener.onSuccess(result);
        return this;
    }

    /** A task with a known result never fails. */
    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
