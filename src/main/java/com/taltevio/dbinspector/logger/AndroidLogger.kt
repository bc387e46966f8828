package com.taltevio.dbinspector.logger

import android.util.Log

/**
 * AndroidLogger
 *
 * Logger used to display logs with Android's Log system.
 * Proxies all the logs to Android's Log, which means the logs will show up in LogCat.
 */
class AndroidLogger : Logger {

    companion object {
        const val DEFAULT_LOG_TAG = "[DbInspector]"
    }

    private var tag: String? = null
    private var level: Level = Level.INFO

    /**
     * Uses DEFAULT_LOG_TAG until setTag is called.
     */
    private val getTag: String
        get() = tag ?: DEFAULT_LOG_TAG

    private fun logMessage(level: Level, message: String) {
        when (level) {
            Level.DEBUG -> Log.d(getTag, message)
            Level.INFO -> Log.i(getTag, message)
            else -> Log.e(getTag, message)
        }
    }

    /**
     * A level passes when it is at or above the configured level in enum order. Only log() applies
     * this check; debug, info and error always write.
     */
    private fun isLoggable(level: Level): Boolean = this.level <= level

    override fun debug(message: String) {
        logMessage(Level.DEBUG, message)
    }

    override fun error(message: String) {
        logMessage(Level.ERROR, message)
    }

    override fun info(message: String) {
        logMessage(Level.INFO, message)
    }

    override fun log(level: Level, message: String) {
        if (isLoggable(level)) {
            logMessage(level, message)
        }
    }

    override fun setLevel(level: Level) {
        this.level = level
    }

    override fun setTag(tag: String) {
        this.tag = tag
    }
}
