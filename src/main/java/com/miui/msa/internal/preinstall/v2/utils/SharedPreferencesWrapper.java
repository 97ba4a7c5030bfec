/*
 * Wraps one SharedPreferences file so that reads run on TaskRunner.CACHED_EXECUTOR with a
 * one-second wait and writes are applied from the background handler. Each getter wraps its lookup
 * in a FutureTask and passes it to getCommonReturnValue, which falls back to a default if the read
 * fails or times out. Each put, remove or clear stages its change on the one Editor made in the
 * constructor, then posts mSyncWriteTask, which calls apply on that editor. Changes staged there
 * are not visible to the getters until the posted task has run.
 */
package com.miui.msa.internal.preinstall.v2.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class SharedPreferencesWrapper {
    private static final String TAG = "SharedPreferencesWrapper";
    /**
     * Delay in milliseconds passed to postDelayed; zero means the write runs as soon as the
     * background handler reaches it.
     */
    private static final int DEFAULT_WRITE_INTERVAL = 0;
    /**
     * How long, in milliseconds, a caller waits for a read before the default is returned.
     */
    private static final int DEFAULT_READ_WAIT_TIME_OUT = 1000;
    private SharedPreferences mSharedPref;
    SharedPreferences.Editor mEditor;
    /**
     * One Runnable is reused for every write, and each run applies whatever the shared editor
     * holds at that moment, so several puts made before it runs are written together.
     */
    private Runnable mSyncWriteTask = new Runnable() {
        @Override
        public void run() {
            MLog.i(TAG, "SaveTask when:" + System.currentTimeMillis());
            if (DebugUtils.DEBUG) {
                MLog.d(TAG, "sync : " + mEditor.toString());
            }
            mEditor.apply();
        }
    };

    public SharedPreferencesWrapper(Context context, String name){
        mSharedPref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // The editor is kept for the wrapper's whole life, so every write method stages changes on
        // the same Editor.
        mEditor = mSharedPref.edit();
    }

    public SharedPreferencesWrapper(String name){
        this(GlobalHolder.getApplicationContext(), name);
    }

    /**
     * Starts the task, then blocks for up to DEFAULT_READ_WAIT_TIME_OUT ms. A timeout, an
     * interruption or an exception thrown by the callable is logged, and defaultV is returned. On
     * a timeout the task is not cancelled, so a read that takes 1500 ms gives the caller defaultV
     * at 1000 ms and its own result is dropped.
     */
    private <V> V getCommonReturnValue(FutureTask<V> task, V defaultV) {
        TaskRunner.CACHED_EXECUTOR.execute(task);
        try {
            return task.get(DEFAULT_READ_WAIT_TIME_OUT, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            MLog.e(TAG, "getCommonReturnValue exception", e);
        }

        return defaultV;
    }

    private void triggerDelayWrite(){
        GlobalHolder.getBackgroundHandler().postDelayed(mSyncWriteTask,
                DEFAULT_WRITE_INTERVAL);
    }

    /**
     * On apply, an Editor runs clear before any other change staged on it, whatever the call
     * order, so puts staged on the shared editor before the write runs still survive.
     */
    public void clear() {
        mEditor.clear();
        triggerDelayWrite();
    }

    public boolean contains(final String key){
        FutureTask<Boolean> task = new FutureTask< >(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return mSharedPref.contains(key);
            }
        });
        // A timed-out or failed lookup reports false, the same answer as a key that is absent.
        return getCommonReturnValue(task, false);
    }

    public Map<String, ?> getAll() {
        FutureTask<Map<String, ?>> task = new FutureTask<>(
                new Callable<Map<String, ?>>() {
            @Override
            public Map<String, ?> call() throws Exception {
                return mSharedPref.getAll();
            }
        });
        // Returns null, not an empty map, when the read fails or times out, so callers must check
        // for null.
        return getCommonReturnValue(task, null);
    }

    /**
     * If the stored value has another type, getBoolean throws inside the task, and the caller gets
     * defValue after the exception is logged.
     */
    public boolean getBoolean(final String key, final boolean defValue) {
        FutureTask<Boolean> task = new FutureTask< >(
                new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return mSharedPref.getBoolean(key, defValue);
                    }
                });
        return getCommonReturnValue(task, defValue);
    }

    public float getFloat(final String key, final float defValue) {
        FutureTask<Float> task = new FutureTask< >(
                new Callable<Float>() {
                    @Override
                    public Float call() throws Exception {
                        return mSharedPref.getFloat(key, defValue);
                    }
                });
        return getCommonReturnValue(task, defValue);
    }

    public int getInt(final String key, final int defValue) {
        FutureTask<Integer> task = new FutureTask< >(
                new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        return mSharedPref.getInt(key, defValue);
                    }
                });
        return getCommonReturnValue(task, defValue);
    }

    public long getLong(final String key, final long defValue) {
        FutureTask<Long> task = new FutureTask< >(
                new Callable<Long>() {
                    @Override
                    public Long call() throws Exception {
                        return mSharedPref.getLong(key, defValue);
                    }
                });
        return getCommonReturnValue(task, defValue);
    }

    public String getString(final String key, final String defValue) {
        FutureTask<String> task = new FutureTask< >(
                new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        return mSharedPref.getString(key, defValue);
                    }
                });
        return getCommonReturnValue(task, defValue);
    }

    public Set<String> getStringSet(final String key, final Set<String> defValues) {
        FutureTask<Set<String>> task = new FutureTask< >(
                new Callable<Set<String>>() {
                    @Override
                    public Set<String> call() throws Exception {
                        return mSharedPref.getStringSet(key, defValues);
                    }
                });
        // On failure the caller's own defValues set is returned.
        return getCommonReturnValue(task, defValues);
    }

    /**
     * The value is only staged here; a read made before the posted task runs still sees the old
     * value.
     */
    public void putBoolean(final String key, final boolean value) {
        mEditor.putBoolean(key, value);
        triggerDelayWrite();
    }

    public void putFloat(final String key, final float value) {
        mEditor.putFloat(key, value);
        triggerDelayWrite();
    }

    public void putInt(final String key, final int value) {
        mEditor.putInt(key, value);
        triggerDelayWrite();
    }

    public void putLong(final String key, final long value) {
        mEditor.putLong(key, value);
        triggerDelayWrite();
    }

    public void putString(final String key, final String value) {
        mEditor.putString(key, value);
        triggerDelayWrite();
    }

    public void putStringSet(final String key, final Set<String> value) {
        mEditor.putStringSet(key, value);
        triggerDelayWrite();
    }

    /**
     * Like the puts, the removal reaches the file only when the posted write task applies the
     * editor.
     */
    public void remove(final String key) {
        mEditor.remove(key);
        triggerDelayWrite();
    }
}
