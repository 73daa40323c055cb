/*
 * Decodes the whole byte array, from offset 0 through its size, via the instrumented BitmapFactory
 * wrapper, so byte data gets BitmapDecoder's sampled decoding.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
internal object BytesBitmapDecoder : BitmapDecoder<ByteArray>() {
    override fun decode(data: ByteArray, ops: BitmapFactory.Options): Bitmap? {
        return NBSBitmapFactoryInstrumentation.decodeByteArray(
            data,
            0,
            data.size,
            ops
        )
    }
}
