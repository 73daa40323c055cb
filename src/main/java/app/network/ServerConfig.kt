package app.network

/**
 * Addresses of services other than the API hosts.
 */
object ServerConfig {
    /**
     * Where the analytics SDK sends its events (on the log service host).
     */
    fun sensorsUrl(): String = ApiConfig.buildUrl("log.service.example/sa?project=party")
}
