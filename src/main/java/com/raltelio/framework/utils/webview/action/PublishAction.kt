package com.raltelio.framework.utils.webview.action

import java.io.Serializable

/**
 * What the native side publishes to the page through "nativeCallJs": the published event
 * (its action and data) as JSON.
 */
class PublishAction(private val data: SimplePublishData) : Serializable
