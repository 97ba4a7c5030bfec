package com.miui.home.library.publishservice

/**
 * A service one part of the launcher publishes for others to look up by its class through
 * PublishServiceManager.
 */
interface IPublishService
