package util.collect

/**
 * Lista mutable base; el tamaño y la eliminación por índice los implementan las subclases.
 */
@PublishedApi
internal abstract class BaseIndexedList<E> : AbstractMutableList<E>() {

    abstract fun count(): Int

    /**
     * size always comes from count(), so subclasses implement count() only.
     */
    override val size get() = count()

    abstract override fun removeAt(index: Int): E
}
