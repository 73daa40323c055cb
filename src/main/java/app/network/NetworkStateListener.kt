/*
 * Callback pair for connectivity changes; neither method receives network details.
 */
package app.network

/**
 * Told by NetWorkStateHelper when the device's network comes back or goes away.
 */
interface NetworkStateListener {
    fun onConnected()
    fun onDisconnected()
}
