package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' Task: the result of work that ends later. Only completed tasks are
 * made here (Tasks); a listener added is called at once with the task.
 */
public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
