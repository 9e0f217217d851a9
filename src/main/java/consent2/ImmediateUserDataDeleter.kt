package consent2

import userdata.UserDataDeleter

/**
 * Special [UserDataDeleter] implementation that completes user data delete request immediately.
 */
internal class ImmediateUserDataDeleter : UserDataDeleter {
    /**
     * Returns q30.e_2.b, the same value SilentUserDataDeleter returns.
     */
    override fun deleteUserData(): h30.a_2 = q30.e_2.b
}
