/*
 * Pulls one HTTP status code from an error, or returns -1 when none can be chosen.
 */
package se.dravavia.utforarapp.tesrest.error

import io.reactivex.exceptions.CompositeException

import retrofit2.HttpException

object HttpError {
    fun getHttpErrorCode(throwable: Throwable): Int {
        if (throwable is HttpException) {
            return throwable.code()
        }
        if (throwable is CompositeException) {
            val codes = throwable.exceptions
                    .filterIsInstance(HttpException::class.java)
                    .map { it.code() }
                    .distinct()

            // Two 404s give 404; a 404 with a 500, or no HTTP errors, gives -1.
            if (codes.size == 1) {
                return codes[0]
            }
        }

        return -1
    }
}
