/*
 * Walks a throwable's class and each of its superclasses. It returns true when one canonical name
 * equals IntelliJ's ProcessCanceledException name; interfaces are never examined.
 */
package app.utils

object CancellationUtils {
    @JvmStatic
    fun isProcessCanceled(throwable: Throwable): Boolean {
        var currentClass: Class<*>? = throwable.javaClass
        while (currentClass != null) {
            if (currentClass.canonicalName == "com.intellij.openapi.progress.ProcessCanceledException") {
                return true
            }
            currentClass = currentClass.superclass
        }
        return false
    }
}
