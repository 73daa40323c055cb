/*
 * Serializable holder for an error code and message, defaulting to zero and empty.
 */
package com.welnotix.xlogs.sdk.xlog.ding

import java.io.Serializable

class DIngResult :Serializable{

    var errcode : Int = 0
    var errmsg : String = ""

}
