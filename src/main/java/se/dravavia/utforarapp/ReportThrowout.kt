/*
 * Wraps a throwable in an Exception with an explanatory message and sends it to ErrorReporter.
 */
package se.dravavia.utforarapp

object ReportThrowout {

    fun reportThrowout(error: Throwable) {
        val textCause = "App is throwing the user out, because of "
        val message = textCause + error.message + "\n"
        val exception = Exception(message, error)
        ErrorReporter.reportError(exception)
    }
}
