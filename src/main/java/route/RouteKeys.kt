package route

import constant.IntentPram

/**
 * Keys of the extras that routes carry.
 */
object RouteKeys {

    /**
     * The live title that the broadcast screen hands to the screen-share screen.
     */
    fun liveTitleKey(): String = IntentPram.ID
}
