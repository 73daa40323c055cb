/*
 * Holds one compile-time string constant, LOG_PUBLIC_KEY, for other code.
 */
package com.welnotix.xlogs.sdk.utils

object Constants {
    const val LOG_PUBLIC_KEY =
        "fe79fbc9ea7bea669d07f2d89be9c302c7391d4446eaa974da216b5bdd1ef0572596904e303fad8320951423db6c2432fed0ffb09a1a9465f74b0e5467c2f580"
}
