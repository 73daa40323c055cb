package app.dialog

import androidx.fragment.app.FragmentManager

/**
 * A dialog's place in DialogQueueManager: the activity whose queue it joins, its level (lower
 * shows first, one dialog per level), how long after its turn comes it shows, and, for fragment
 * dialogs, where and under which tag to show.
 */
class DialogConfig(
    val activityName: String,
    val level: Int,
    val fragmentManager: FragmentManager,
    val tag: String? = null,
    val delay: Long = 0L
)
