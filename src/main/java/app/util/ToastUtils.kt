/*
 * Shows short toasts with the application context from any thread. Off the main thread, the call
 * is posted to the main looper and runs show again there, where the looper check then passes.
 */
package app.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.raltelio.framework.utils.context.ActivityHolder

/**
 * Short toasts on the application context; a call from another thread is posted to the main
 * thread. Empty text shows nothing.
 */
object ToastUtils {

    @JvmStatic
    fun show(text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ActivityHolder.getContext(), text, Toast.LENGTH_SHORT).show()
        } else {
            Handler(Looper.getMainLooper()).post { show(text) }
        }
    }

    @JvmStatic
    fun showToast(text: CharSequence?) = show(text)
}
