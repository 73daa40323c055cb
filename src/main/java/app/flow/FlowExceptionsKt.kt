package app.flow

/**
 * Rethrows the stored cause when the collector is a [ThrowingCollector].
 */
internal fun throwCollectorError(collector: FlowCollector<*>) {
    // Non-throwing collectors are ignored, so a normal collector returns silently.
    if (collector is ThrowingCollector) throw collector.cause
}
