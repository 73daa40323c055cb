/*
 * Sorts trace records by integer id, largest first.
 */
package com.raltelio.framework.utils.network.okhttp.ui

import com.raltelio.framework.utils.network.okhttp.data.OkHttpTraceData

import java.util.Comparator

class IdComparator<T> : Comparator<OkHttpTraceData> {
    //按 id 倒序排列
    override fun compare(pre: OkHttpTraceData, next: OkHttpTraceData): Int {
        // Arguments are swapped: for ids 3 and 7 this returns a positive value, so 7 sorts first.
        return compareValues(next.id.toInt(), pre.id.toInt())
    }

}
