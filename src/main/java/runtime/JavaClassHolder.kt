package runtime

import kotlin.reflect.KDeclarationContainer

/**
 * A declaration container that can also return its backing Java class.
 */
interface JavaClassHolder : KDeclarationContainer {
    /**
     * Returns the Java [Class] corresponding to this holder.
     */
    fun jClass(): Class<*>
}
