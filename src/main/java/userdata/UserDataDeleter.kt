package userdata

import io.reactivex.rxjava3.core.Completable

/**
 * Deletes the user's data on request; the Completable ends once it is done.
 */
interface UserDataDeleter {
    fun deleteUserData(): Completable
}
