package app.flow

/**
 * Wraps a builder block as a cold flow that runs on every collect.
 */
fun <T> flow(
    block: suspend FlowCollector<T>.() -> Unit
): Flow<T> = BlockFlow(block)
