/*
 * Chainable helpers store values in a fragment's arguments and create the Bundle on first use; a
 * further helper casts an activity to FragmentActivity.
 */
package app.ext

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun Fragment.putLongArg(key: String, value: Long): Fragment {
    if (arguments == null) arguments = Bundle()
    arguments?.putLong(key, value)
    return this
}
fun Fragment.putStringArg(key: String, value: String): Fragment {
    if (arguments == null) arguments = Bundle()
    arguments?.putString(key, value)
    return this
}

/**
 * Null, or any activity that is not a FragmentActivity, throws IllegalStateException.
 */
fun Activity?.toFragmentActivity(): FragmentActivity {
    return when (this) {
        is FragmentActivity -> this
        else -> throw IllegalStateException(" not a FragmentActivity ")
    }
}
