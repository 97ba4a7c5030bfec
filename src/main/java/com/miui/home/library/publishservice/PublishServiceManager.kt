/*
 * Process-wide registry that maps IPublishService subtypes to their implementations in a
 * ConcurrentHashMap, reached through one lazily created singleton.
 */
package com.miui.home.library.publishservice

import java.util.concurrent.ConcurrentHashMap

import kotlin.LazyThreadSafetyMode

class PublishServiceManager private constructor() {
    private val serviceMap = ConcurrentHashMap<Class<out IPublishService>, IPublishService>()
    fun <T : IPublishService> getService(service: Class<T>?): T? {
        if (service == null) {
            return null
        }
        // A null class, or a class with no entry, gives null.
        return serviceMap[service] as? T
    }

    companion object {
        val instance: PublishServiceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PublishServiceManager() }
    }
}
