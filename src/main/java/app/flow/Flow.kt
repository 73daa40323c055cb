package app.flow

interface Flow<T> {
    /**
     * Pushes each value of the stream to the collector.
     */
    suspend fun collect(collector: FlowCollector<T>)
}
