/*
 * Attaches one Throwable to another as suppressed by reflection, using methods looked up once, and
 * offers an overridable strategy factory.
 */
package app.util

import java.lang.reflect.Method
import strategy.DefaultStrategy
import strategy.Strategy

open class SuppressionHelper {
    open fun createStrategy(): Strategy {
        return DefaultStrategy()
    }

    open fun addSuppressed(
        cause: Throwable,
        exception: Throwable
    ) {
        // If no matching method was found, invoke is skipped and the exception is silently not
        // attached.
        ThrowableMethods.addSuppressedMethod?.invoke(
            cause,
            exception
        )
    }

    // Throwable methods resolved by reflection.
    private object ThrowableMethods {
        @JvmField
        val addSuppressedMethod: Method? =
            Throwable::class.java.methods.firstOrNull {
                // A method matches by its name together with a Throwable last parameter.
                it.name == "addSuppressed" &&
                    it.parameterTypes.lastOrNull() == Throwable::class.java
            }

        @JvmField
        val getSuppressedMethod: Method? =
            Throwable::class.java.methods.firstOrNull {
                it.name == "getSuppressed"
            }
    }
}
