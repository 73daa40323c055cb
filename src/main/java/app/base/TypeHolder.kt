package app.base

/**
 * Carries only the type argument T and declares no members.
 */
abstract class TypeHolder<T>
