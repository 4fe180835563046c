// Stand-in for the Play Core task: here every task has already succeeded, and listeners run on the main looper.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {

    private final T result;

    private Task(T result) {
        this.result = result;
    }

    /**
     * A task that has completed successfully with the given result.
     */
    public static <T> Task<T> forResult(T result) {
        return new Task<>(result);
    }

    /**
     * Posts the listener on the main looper, since the task is already complete.
     */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    public boolean isSuccessful() {
        return true;
    }

    public T getResult() {
        return result;
    }
}
