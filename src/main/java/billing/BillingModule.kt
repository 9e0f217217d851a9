/*
 * Gives billing code one shared AdLogger through the companion instance.
 */
package billing

import logging.AdLogger

class BillingModule(name: String, packageName: String) : AdLogger(name, packageName) {

    companion object {
        val instance = BillingModule("BillingModule", "com.lorrafen.billing")
    }
}
