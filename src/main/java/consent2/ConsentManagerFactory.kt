package consent2

import android.content.Context

/**
 * Factory that wraps a call to [ConsentManagerImpl] constructor.
 */
internal object ConsentManagerFactory : Function1<Context, ConsentManagerImpl> {
    /**
     * Handed to SingletonHolder, which builds ConsentManagerImpl through this call.
     */
    override fun invoke(context: Context): ConsentManagerImpl {
        return ConsentManagerImpl(context)
    }
}
