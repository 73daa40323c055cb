/*
 * Empty serializable result type with no fields or methods.
 */
package com.welnotix.xlogs.sdk.elk

import java.io.Serializable

class BaseResult : Serializable
