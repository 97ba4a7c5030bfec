package com.xiaomi.dist.common;

/**
 * The outcome of a call to the handoff service: a code (0 for success), a message on failure and
 * the data on success.
 */
public final class ResultDescriptor<T> {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILURE = -1;
    private final int mCode;
    private final String mMessage;
    private final T mData;

    private ResultDescriptor(int code, String message, T data) {
        mCode = code;
        mMessage = message;
        mData = data;
    }

    public static <T> ResultDescriptor<T> success(T data) {
        return new ResultDescriptor<>(CODE_SUCCESS, null, data);
    }

    public static <T> ResultDescriptor<T> failure(int code, String message) {
        return new ResultDescriptor<>(code, message, null);
    }

    public int code() {
        return mCode;
    }

    public String message() {
        return mMessage;
    }

    public T data() {
        return mData;
    }

    public boolean isSuccess() {
        return mCode == CODE_SUCCESS;
    }

    @Override
    public String toString() {
        return "ResultDescriptor{code=" + mCode + ", message=" + mMessage + "}";
    }
}
