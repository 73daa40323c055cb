/*
 * Runs a list of Interceptor objects one at a time. The Builder collects distinct interceptors and
 * build hands its list to a chain. Each proceed call then runs the next interceptor, passing the
 * chain itself. When proceed is called after the last interceptor, the list is cleared and
 * released.
 */
package com.raltelio.room.gift

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity


class InterceptChain private constructor(
    activity: FragmentActivity?,
    fragment: androidx.fragment.app.Fragment?,
    private var interceptors: MutableList<Interceptor>?
) {

    private var index: Int = 0

    // Runs the next interceptor; once all have run, the list is released.
    fun proceed() {
        interceptors?.let { list ->
            if (index in 0 until list.size) {
                // With two interceptors, calls one and two run them, and the third call finds
                // index 2 equal to size and clears; after clear, proceed does nothing.
                list[index++].intercept(this)
            } else if (index == list.size) {
                clear()
            }
        }
    }

    fun clear() {
        interceptors?.clear()
        interceptors = null
    }

    open class Builder(private val type: Int) {
        var activity: FragmentActivity? = null
        var fragment: Fragment? = null
        /**
         * type only sets the initial capacity; build passes this same list, so clear also empties
         * the builder's list.
         */
        private val interceptors by lazy(LazyThreadSafetyMode.NONE) { ArrayList<Interceptor>(type) }

        fun addInterceptor(interceptor: Interceptor): Builder {
            // Duplicates are judged by equals and are skipped, so each interceptor runs at most
            // once per chain.
            if (!interceptors.contains(interceptor)) {
                interceptors.add(interceptor)
            }

            return this
        }

        fun build(): InterceptChain = InterceptChain(activity, fragment, interceptors)
    }

    companion object {
        fun builder(type: Int): Builder {
            return Builder(type)
        }
    }
}
