/*
 * Adapts one builder object to two interfaces. For get it is cast to a string lambda and called,
 * and in a it is cast and passed with the value to n.b_2.a.
 */
package app.messaging

import com.adsurge.adn.a.H
import com.adsurge.adn.a.y_2
import com.adsurge.adn.d.p
import com.adsurge.adn.k.n
import logsupport.MessageProvider

class ConsentCallback(private val builder: Any) :
    MessageProvider,
    p.a_2 {
    override fun a(value: Any?) {
        n.b_2.a(builder as H, value as y_2.c_2)
    }

    override fun get(): String = (builder as () -> String)()
}
