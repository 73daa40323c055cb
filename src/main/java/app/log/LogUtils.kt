package app.log

/**
 * Third name of the app logger, used by older callers.
 */
typealias LogUtils = Logger2
