/*
 * Base factory for when full reflection is absent. Classes and packages get lightweight wrappers,
 * reference objects are returned unchanged as their reflection interfaces, and lambdas are
 * rendered from their first generic interface.
 */
package runtime

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KClass
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty0
import kotlin.reflect.KProperty1

open class ReflectionFactory {
    open fun getOrCreateKotlinClass(jClass: Class<*>): KClass<*> = kotlin.jvm.internal.ClassReference(jClass)

    open fun getOrCreateKotlinPackage(jClass: Class<*>, moduleName: String): KDeclarationContainer = ClassReference(jClass, moduleName)

    open fun renderLambdaToString(lambda: Lambda<*>) = renderLambdaToString(lambda as ArityFunction<*>)

    open fun renderLambdaToString(function: ArityFunction<*>): String {
        // The class must directly implement at least one interface, and only the first one listed
        // is rendered. For example, kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit>
        // becomes Function1<java.lang.String, kotlin.Unit>.
        val superType = function.javaClass.genericInterfaces[0].toString()
        val removed = superType.removePrefix("kotlin.jvm.functions.")
        return if (superType === removed) superType else removed
    }

    /**
     * Reference objects already implement the matching K interfaces, so they need no wrapping.
     */
    open fun function(f: FunctionReference): KFunction<*> = f

    open fun mutableProperty0(p: MutablePropertyReference0): KMutableProperty0<*> = p

    open fun mutableProperty1(p: MutablePropertyReference1): KMutableProperty1<*, *> = p

    open fun property0(p: PropertyReference0): KProperty0<*> = p

    open fun property1(p: PropertyReference1): KProperty1<*, *> = p
}
