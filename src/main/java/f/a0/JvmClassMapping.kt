/*
 * Adds javaObjectType to KClass, giving the Java class of the type with each primitive class
 * replaced by its boxed wrapper, so the result suits places that need an object type.
 */
@file:JvmName("JvmClassMapping")

package f.a0

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

public val <T : Any> KClass<T>.javaObjectType: Class<T>
    get() {
        // Casting to ClassBasedDeclarationContainer exposes the Java class; a KClass not
        // implementing it throws ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val jClass = (this as ClassBasedDeclarationContainer).jClass as Class<T>
        // Non-primitive classes return as is; a primitive is matched by name, so int becomes
        // java.lang.Integer.
        return if (!jClass.isPrimitive) {
            jClass
        }
        else {
            // Primitive classes map to their boxed wrapper classes
            @Suppress("UNCHECKED_CAST")
            when (jClass.name) {
                "boolean" -> Class.forName("java.lang.Boolean") as Class<T>
                "char" -> Class.forName("java.lang.Character") as Class<T>
                "byte" -> Class.forName("java.lang.Byte") as Class<T>
                "short" -> Class.forName("java.lang.Short") as Class<T>
                "int" -> Class.forName("java.lang.Integer") as Class<T>
                "float" -> Class.forName("java.lang.Float") as Class<T>
                "long" -> Class.forName("java.lang.Long") as Class<T>
                "double" -> Class.forName("java.lang.Double") as Class<T>
                "void" -> Class.forName("java.lang.Void") as Class<T>
                else -> jClass
            }
        }
    }
