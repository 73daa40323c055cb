package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps a builder block as a cold flow that runs on every collect.
 */
fun <T> flow(
    block: suspend FlowCollector<T>.() -> Unit
): Flow<T> = BlockFlow(block)
