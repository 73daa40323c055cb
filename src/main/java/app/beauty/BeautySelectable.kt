/*
 * Both callbacks have empty defaults, so a panel overrides only the ones it reacts to.
 */
package app.beauty

/**
 * A panel of the beauty tabs: told when it is hidden or shown, and when its selection opens or
 * closes, so it can show or hide its slider indicators.
 */
interface BeautySelectable {
    fun onVisibilityChanged(visible: Boolean) {}

    fun onSelectionChanged(expended: Boolean) {}
}
