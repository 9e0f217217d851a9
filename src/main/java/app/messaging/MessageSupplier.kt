package app.messaging

import logsupport.MessageProvider

/**
 * Exposes a message builder function as a [MessageProvider].
 *
 * @param messageBuilder Builds the message text.
 */
class MessageSupplier(private val messageBuilder: () -> String) : MessageProvider {
    /**
     * The builder runs on every call, so the text is rebuilt each time.
     */
    override fun get(): String = messageBuilder()
}
