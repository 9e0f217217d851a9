/*
 * Builds ConsentViewModelFactory from the activity's consent manager and the "mode" extra in its
 * intent.
 */
package app.consent.wiring

import com.lorrafen.consent2.ui.consent.ConsentActivity
import dj.ConsentCache

internal class ViewModelFactoryProvider(
    private val activity: ConsentActivity
) : () -> ConsentViewModelFactory {

    override fun invoke(): ConsentViewModelFactory {
        return ConsentViewModelFactory(
            consent = activity.consent,
            mode = activity.intent.getSerializableExtra("mode").let {
                it as? ConsentMode
            } ?: ConsentMode.NORMAL,
            cache = ConsentCache()
        )
    }
}
