package app.log

/**
 * Second name of the app logger, used by older callers.
 */
typealias LogUtils = Logger
