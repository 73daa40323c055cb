/*
 * Keeps a list of view ids parsed from a comma-separated referenced_ids attribute of names, and
 * copies its own visibility onto those views whenever its visibility is set or it is attached. A
 * name is resolved by first searching the parent's direct children, then trying a reflected field,
 * then looking up package resources. The list is rebuilt on attach, once siblings exist.
 */
package com.raltelio.framework.widget.item

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.raltelio.framework.R
import app.ext.logException
import app.log.Logger
import java.util.Arrays

open class ResGroup : View {

    val TAG: String = "ResGroup"
    /**
     * The array grows by doubling in addId; only the first referencedCount entries are valid.
     */
    private var referencedIds = IntArray(32)
    private var referencedCount = 0
    private var referencedIdsString: String? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ResGroup)
        referencedIdsString = a.getString(R.styleable.ResGroup_referenced_ids)
        setIds(referencedIdsString)
        a.recycle()
    }

    private fun setIds(idString: String?) {
        referencedIdsString = idString
        if (idString == null) return
        var start = 0
        // Resetting the count makes a re-parse replace the list instead of appending duplicates.
        referencedCount = 0
        var end: Int
        while (((idString.indexOf(',', start)).also { end = it }) != -1) {
            val tok = idString.substring(start, end)
            addIdByName(tok)
            start = end + 1
        }
        // The text after the last comma, or the whole string when there is none, is the final
        // token; for "a, b" this gives "a" and " b", which addIdByName trims.
        val tok = idString.substring(start)
        addIdByName(tok)
    }

    fun addIdByName(name: String?) {
        if (name == null || name.isEmpty()) {
            //no id for empty references.
            return
        }
        val myName = name.trim()
        val id = findIdByName(myName)
        if (id != 0) {
            addId(id)
        } else {
            Logger.w(TAG, "Could not find id of \"$myName\"")
        }
    }

    fun addId(id: Int) {
        if (id == this.id) {
            return
        }
        // For example, when all 32 slots are full, adding a 33rd id doubles the capacity to 64.
        if (referencedCount + 1 > referencedIds.size) {
            referencedIds = Arrays.copyOf(referencedIds, referencedIds.size * 2)
        }
        referencedIds[referencedCount] = id
        referencedCount++
    }

    fun refreshReferencedViews() {
        val parent = parent ?: return
        setReferencedVisibility(parent as ViewGroup)
    }

    fun setReferencedVisibility(container: ViewGroup) {
        val visibility = visibility
        for (i in 0 until referencedCount) {
            // Ids that match nothing within the container are skipped.
            val view: View = container.findViewById(referencedIds[i]) ?: continue
            view.visibility = visibility
        }
    }

    fun findIdByEntryName(group: ViewGroup?, entryName: String?): Int {
        if (entryName == null || group == null) {
            return 0
        }
        val context = context
        val resources = context.resources ?: return 0
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            // -1 is View.NO_ID, which marks a child without an id.
            if (child.id != -1) {
                var name: String? = null
                try {
                    name = resources.getResourceEntryName(child.id)
                } catch (e: Resources.NotFoundException) {
                    e.logException()
                }
                if (entryName == name) {
                    return child.id
                }
            }
        }
        return 0
    }

    fun findIdByName(name: String): Int {
        var id = 0
        val parent = parent
        if (parent is ViewGroup) {
            id = findIdByEntryName(parent, name)
        }
        if (id == 0) {
            try {
                val idField = this.id::class.java.getField(name)
                id = idField.getInt(null)
            } catch (ignored: Exception) {
            }
        }
        // As a last resort, an id resource with this name is looked up in the app package;
        // getIdentifier returns 0 when none exists, and addIdByName treats that as not found.
        return if (id == 0) {
            resources.getIdentifier(
                name,
                "id",
                context.packageName
            )
        } else id
    }

    fun getReferencedIds(): IntArray {
        // This returns a copy trimmed to the used length, so callers cannot change the internal
        // array.
        return Arrays.copyOf(referencedIds, referencedCount)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // During construction there is no parent, so names are parsed again here so they can
        // resolve against siblings.
        referencedIdsString?.let { setIds(it) }
        refreshReferencedViews()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Each visibility change is pushed to the referenced views at once; while parent is null,
        // nothing happens.
        refreshReferencedViews()
    }
}
