package com.xiaomi.dist.utils;

/** Hands out a scheduler (an executor), made when first asked for. */
interface Schedulers$ISchedulerProvider<T> {
    T provide();
}
