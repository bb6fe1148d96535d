// Stand-in for Google Play services Tasks (com.google.android.gms.tasks.Task): Play services are not
// served here in a form the code can call. A task completes once, with a result or an exception.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final List<OnSuccessListener<? super T>> successListeners = new ArrayList<>();

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized T getResult() {
        // Failure throws IllegalStateException here, not Play services' RuntimeExecutionException;
        // an unfinished task gives null rather than throwing.
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        synchronized (this) {
            if (!complete) {
                successListeners.add(listener);
                return this;
            }
            if (exception != null) return this;
        }
        // Listeners run on the calling or completing thread here, not the main thread as in Play
        // services.
        listener.onSuccess(result);
        return this;
    }

    protected void setResult(T value) {
        List<OnSuccessListener<? super T>> listeners;
        synchronized (this) {
            result = value;
            complete = true;
            listeners = new ArrayList<>(successListeners);
            successListeners.clear();
        }
        for (OnSuccessListener<? super T> listener : listeners) listener.onSuccess(value);
    }

    protected synchronized void setException(Exception error) {
        exception = error;
        complete = true;
        successListeners.clear();
    }
}
