/*
 * Routes lazily built log messages to LogOutput, with a global path and a per-listener path for
 * each of three call styles. Each method wraps the builder in a different provider class, and a
 * null listener selects the global path.
 */
package app.messaging

import logbridge.MessageLogger
import logcore.LogOutput

class MessageDispatcher : MessageLogger {
    /**
     * Only the builder is passed on, so the message text is built when a provider's get runs.
     */
    override fun logLazy(listener: Any?, messageBuilder: () -> String) {
        if (listener == null) {
            LogOutput.queue.enqueue(LazyLogMessage(messageBuilder))
        } else {
            LogOutput.queue.enqueueFor(listener, PartnersMenuListener(messageBuilder))
        }
    }

    override fun logList(listener: Any?, messageBuilder: () -> String) {
        if (listener == null) {
            LogOutput.emit(ListMessageCallback(messageBuilder))
        } else {
            LogOutput.emitFor(
                listener,
                MessageSupplier(messageBuilder)
            )
        }
    }

    override fun logMessage(listener: Any?, messageBuilder: () -> String) {
        if (listener == null) {
            LogOutput.post(UnityTokenCallback(messageBuilder))
        } else {
            LogOutput.postFor(listener, ConsentCallback(messageBuilder))
        }
    }
}
