package app.flow

interface FlowCollector<in T> {
    /**
     * Receives one value; it may suspend.
     */
    suspend fun emit(value: T)
}
