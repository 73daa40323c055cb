package app.io

import java.io.Closeable
import java.io.IOException

/**
 * Closes [closeable]. If [e] is already pending, a failure while closing is added to it as suppressed.
 */
object CloseUtils {
    @JvmStatic
    @Throws(IOException::class)
    fun close(closeable: Closeable?, e: Throwable?) {
        // A null closeable is ignored, so callers may pass a resource that was never opened.
        if (closeable == null) return
        if (e == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (closeFailure: Throwable) {
                // Keeps the pending exception primary; the close failure only rides along as
                // suppressed.
                e.addSuppressed(closeFailure)
            }
        }
    }
}
