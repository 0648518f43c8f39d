/*
 * Throwable that carries a list of form errors for the code that catches it to inspect.
 */
package contentrating2

internal class FormValidationException(val formErrors: List<Throwable>) : Throwable()
