/*
 * Forwards element clicks and page views by their id to SensorsHelper, adding nothing.
 */
package app.analytics

/**
 * Tracking of taps and pages, through the analytics SDK (SensorsHelper).
 */
object EventTracker {
    fun track(elementId: String) {
        SensorsHelper.trackAppClick(elementId)
    }

    fun trackPage(pageId: String) {
        SensorsHelper.trackPageView(pageId)
    }
}
