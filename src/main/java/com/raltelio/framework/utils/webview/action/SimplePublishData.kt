/*
 * Serializable action name and payload, as posted on the event bus.
 */
package com.raltelio.framework.utils.webview.action

import java.io.Serializable

data class SimplePublishData(
    private var action: String,
    private var data: Any?
) : Serializable
