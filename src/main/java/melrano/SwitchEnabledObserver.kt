/*
 * Casts each observed value to Boolean, which throws on null or other types, and applies it to the
 * fragment's button bar.
 */
package melrano

internal class SwitchEnabledObserver(
    private val fragment: MelraNoFragment
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val isEnabled = value as Boolean
        // enable/disable both action buttons
        fragment.binding.buttons.positiveButton.isEnabled = isEnabled
        fragment.binding.buttons.negativeButton.isEnabled = isEnabled
    }
}
