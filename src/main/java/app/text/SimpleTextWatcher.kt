/*
 * Lets TextWatcher subclasses leave out an empty afterTextChanged.
 */
package app.text

import android.text.Editable
import android.text.TextWatcher

@Suppress("EmptyFunctionBlock")
abstract class SimpleTextWatcher : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
    }
}
