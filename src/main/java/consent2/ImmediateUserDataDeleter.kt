package consent2

import userdata.UserDataDeleter

/**
 * Special [UserDataDeleter] implementation that completes user data delete request immediately.
 */
internal class ImmediateUserDataDeleter : UserDataDeleter {
    /**
     * Returns an already complete Completable, as SilentUserDataDeleter returns.
     */
    override fun deleteUserData(): io.reactivex.rxjava3.core.Completable =
        io.reactivex.rxjava3.core.Completable.complete()
}
