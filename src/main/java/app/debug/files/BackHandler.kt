/*
 * Contract for explorer pages that handle a back press before their host closes them.
 */
package app.debug.files

/**
 * A debug explorer page that handles the back key itself: true when it consumed the press (went
 * up a level), false to let the host close the page.
 */
interface BackHandler {
    fun onBackPressed(): Boolean
}
