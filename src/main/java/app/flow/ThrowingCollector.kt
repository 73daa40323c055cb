package app.flow

/**
 * A collector that fails on every emit by rethrowing its stored cause.
 */
internal class ThrowingCollector(@JvmField val cause: Throwable) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) { throw cause }
}
