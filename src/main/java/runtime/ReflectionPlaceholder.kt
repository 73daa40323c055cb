/*
 * An empty singleton object that declares no members of its own.
 */
package runtime

object ReflectionPlaceholder
