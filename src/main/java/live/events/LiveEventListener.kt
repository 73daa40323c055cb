/*
 * Callback contract for live start, stop, error and update events, each carrying an optional
 * Bundle.
 */
package live.events

import android.os.Bundle

interface LiveEventListener {
    fun onLiveStart(bundle: Bundle?)
    fun onLiveStop(bundle: Bundle?)
    fun onLiveError(bundle: Bundle?)
    fun onLiveUpdate(bundle: Bundle?)
}
