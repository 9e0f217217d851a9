package consent2

import userdata.UserDataDeleter

/**
 * Default implementation of [UserDataDeleter]
 * that does nothing.
 */
internal class SilentUserDataDeleter : UserDataDeleter {
    /**
     * Returns an already complete Completable, as ImmediateUserDataDeleter returns.
     */
    override fun deleteUserData(): io.reactivex.rxjava3.core.Completable =
        io.reactivex.rxjava3.core.Completable.complete()
}
