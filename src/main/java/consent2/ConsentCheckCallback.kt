/*
 * Callable over Unit that reports whether the manager's privacy consent is currently applicable.
 */
package consent2

internal class ConsentCheckCallback(
    private val manager: ConsentManagerImpl
) : (Unit) -> Boolean {

    override fun invoke(v: Unit): Boolean = manager.privacyConsent.isApplicable()
}
