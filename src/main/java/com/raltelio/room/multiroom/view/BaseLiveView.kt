/*
 * A FrameLayout base for a player's view in multi-seat rooms, with the fixed log tag "MultiRoom".
 */
package com.raltelio.room.multiroom.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A player's view in a multi-seat room; it logs under the room's tag.
 */
open class BaseLiveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val roomTag: String = "MultiRoom"
}
