/*
 * Ties the adapter's header flag to the selection state, read anew each time.
 */
package entity

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * A list entry of a section adapter whose selected entries are the section headers.
 */
abstract class SelectableEntity : SectionEntity {

    abstract fun isSelected(): Boolean

    override val isHeader: Boolean
        get() = isSelected()
}
