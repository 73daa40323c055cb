/*
 * Treats the data string as a file path and decodes it through the instrumented BitmapFactory
 * wrapper, reusing the two-pass sampling from BitmapDecoder.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
internal object FileBitmapDecoder : BitmapDecoder<String>() {
    override fun decode(data: String, ops: BitmapFactory.Options): Bitmap? {
        return NBSBitmapFactoryInstrumentation.decodeFile(
            data,
            ops
        )
    }
}
