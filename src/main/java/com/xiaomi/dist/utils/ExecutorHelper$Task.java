/*
 * A unit of work with a plain run method that also carries the ExecutorHelper$Timeout contract.
 */
package com.xiaomi.dist.utils;

interface Task extends ExecutorHelper$Timeout {
    void run();
}
