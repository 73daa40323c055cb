package app.flow

import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.FlowCollector

public class BlockFlow<T>(
    private val block: suspend FlowCollector<T>.() -> Unit
): AbstractFlow<T>() {
    /**
     * AbstractFlow wraps the collector, so the block runs once per collection.
     */
    override suspend fun collectSafely(collector: FlowCollector<T>) {
        collector.block()
    }
}
