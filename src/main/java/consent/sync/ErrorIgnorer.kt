/*
 * Accepts any error and discards it, returning Unit, for callers that need an error handler.
 */
package consent.sync

class ErrorIgnorer : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) = Unit
}
