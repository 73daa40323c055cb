/*
 * Builds URLs for every service. Callers pass a host plus path, and buildUrl either prepends the
 * override server or builds an https URL with the current environment's prefix. The override is
 * read again on every call: the system property first, then the environment variable. environment
 * is process-wide mutable state, so URLs built before a change keep the old prefix.
 */
package app.network

import app.net.RetrofitManager

import com.raltelio.framework.utils.config.ServiceType

/**
 * Builds every server URL from the code's placeholder hosts ("api.example/api/",
 * "flint.example/api/v1/apps", ...): `https://` + the environment's prefix + host + path.
 * The setting `party.server` (system property) or `PARTY_SERVER` (environment variable), e.g.
 * "http://127.0.0.1:8080/", points every host at that one server instead: the host becomes the
 * first path segment (http://127.0.0.1:8080/api.example/api/...), as the stand-in server expects.
 */
object ApiConfig {
    const val SERVER_PROPERTY = "party.server"
    const val SERVER_ENV = "PARTY_SERVER"

    private var environment: ServiceType = ServiceType.RELEASE

    /**
     * The stand-in server from the setting, always ending with a slash; null when unset.
     */
    fun server(): String? {
        // Blank values are skipped, so a blank property falls through to the environment variable.
        val value = System.getProperty(SERVER_PROPERTY)?.takeIf { it.isNotBlank() }
            ?: System.getenv(SERVER_ENV)?.takeIf { it.isNotBlank() }
            ?: return null
        return if (value.endsWith("/")) value else "$value/"
    }

    fun setEnvironment(type: ServiceType) {
        environment = type
    }

    fun getEnvironment(): ServiceType = environment

    /**
     * The order of the environment list shown to debug builds: DEV, TEST, GREY, RELEASE.
     */
    fun toServiceType(which: Int): ServiceType =
        ServiceType.values().firstOrNull { it.type == which } ?: ServiceType.RELEASE

    /**
     * [hostAndPath] is a placeholder host followed by its path, without a scheme.
     */
    fun buildUrl(hostAndPath: String): String {
        val server = server()
        if (server != null) {
            // The override replaces both the scheme and the environment prefix.
            return server + hostAndPath
        }
        return "https://" + environment.prefix + hostAndPath
    }

    fun baseUrl(hostAndPath: String): String = buildUrl(hostAndPath)

    fun buildBaseUrl(hostAndPath: String): String = buildUrl(hostAndPath)

    /**
     * Root of the main API host (the live-room socket connects here when no socket URL is stored),
     * without a trailing slash.
     */
    fun getHost(): String = buildUrl("api.example/").trimEnd('/')

    /** The app's Retrofit manager, whose services are built on the URLs above. */
    val retrofit: RetrofitManager
        get() = RetrofitManager
}
