@file:JvmName("a")

package f.a0

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * Returns the boxed wrapper for primitives, so Int::class yields java.lang.Integer rather than
 * int.
 */
public val <T : Any> KClass<T>.javaObjectType: Class<T>
    @JvmName("a")
    get() {
        @Suppress("UNCHECKED_CAST")
        val jClass = (this as ClassBasedDeclarationContainer).jClass as Class<T>
        // Non-primitive classes are returned unchanged.
        return if (!jClass.isPrimitive) {
            jClass
        }
        else {
            // Primitive classes map to their boxed wrapper classes
            @Suppress("UNCHECKED_CAST")
            when (jClass.name) {
                "boolean" -> java.lang.Boolean::class.java as Class<T>
                "char" -> java.lang.Character::class.java as Class<T>
                "byte" -> java.lang.Byte::class.java as Class<T>
                "short" -> java.lang.Short::class.java as Class<T>
                "int" -> java.lang.Integer::class.java as Class<T>
                "float" -> java.lang.Float::class.java as Class<T>
                "long" -> java.lang.Long::class.java as Class<T>
                "double" -> java.lang.Double::class.java as Class<T>
                "void" -> java.lang.Void::class.java as Class<T>
                else -> jClass
            }
        }
    }
