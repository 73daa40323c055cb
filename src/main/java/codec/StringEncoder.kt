/*
 * Base64-encodes the text's UTF-8 bytes on one line, with no line breaks; null is encoded the same
 * way as the empty string.
 */
package codec

import android.util.Base64

/**
 * Personal data (name, id number) as the anchor application sends it: UTF-8 in Base64.
 */
object StringEncoder {

    fun encode(text: String?): String =
        Base64.encodeToString(text.orEmpty().toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
