/*
 * Routes Kotlin reflection requests to one ReflectionFactory, chosen when the object loads. The
 * full implementation is loaded by name and used if it can be created and cast to this package's
 * ReflectionFactory. Otherwise the plain base factory serves every call. Each public method
 * forwards directly to that factory.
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

object Reflection {
    /**
     * Each of the four caught failures yields null, and the elvis then falls back to the base
     * ReflectionFactory. Other exceptions are not caught here.
     */
    private val factory: ReflectionFactory = try {
        Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance() as ReflectionFactory
    }
    catch (e: ClassCastException) {
        null
    }
    catch (e: ClassNotFoundException) {
        null
    }
    catch (e: InstantiationException) {
        null
    }
    catch (e: IllegalAccessException) {
        null
    } ?: ReflectionFactory()

    private val EMPTY_KCLASS_ARRAY = arrayOf<KClass<*>>()

    fun function(f: FunctionReference): KFunction<*> {
        return factory.function(f)
    }

    fun mutableProperty0(p: MutablePropertyReference0): KMutableProperty0<*> {
        return factory.mutableProperty0(p)
    }

    fun mutableProperty1(p: MutablePropertyReference1): KMutableProperty1<*, *> {
        return factory.mutableProperty1(p)
    }

    fun getOrCreateKotlinClass(jClass: Class<*>): KClass<*> = factory.getOrCreateKotlinClass(jClass)

    /**
     * Packages are always requested with an empty module name.
     */
    fun getOrCreateKotlinPackage(jClass: Class<*>): KDeclarationContainer = factory.getOrCreateKotlinPackage(jClass, "")

    fun property0(p: PropertyReference0): KProperty0<*> {
        return factory.property0(p)
    }

    fun property1(p: PropertyReference1): KProperty1<*, *> {
        return factory.property1(p)
    }

    fun renderLambdaToString(lambda: Lambda<*>): String {
        return factory.renderLambdaToString(lambda)
    }

    fun renderLambdaToString(function: ArityFunction<*>): String {
        return factory.renderLambdaToString(function)
    }
}
