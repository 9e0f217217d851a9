/*
 * Holds either a list or a message lambda. a casts it to the list and forwards it with the value,
 * while get casts it to the lambda and calls it.
 */
package app.messaging

import com.adsurge.adn.a.y_2
import com.adsurge.adn.d.p
import com.adsurge.adn.k.n
import logsupport.MessageProvider

class ListMessageCallback : MessageProvider, p.a_2 {
    private val messages: Any

    constructor(messages: List<*>) {
        this.messages = messages
    }

    constructor(messages: () -> String) {
        this.messages = messages
    }

    override fun a(value: Any?) {
        n.b_2.a(messages as List<*>, value as y_2.c_2)
    }

    override fun get(): String = (messages as () -> String)()
}
