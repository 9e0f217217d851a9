package consent2

import userdata.UserDataDeleter

/**
 * Default implementation of [UserDataDeleter]
 * that does nothing.
 */
internal class SilentUserDataDeleter : UserDataDeleter {
    /**
     * Returns q30.e_2.b, the same value ImmediateUserDataDeleter returns.
     */
    override fun deleteUserData(): h30.a_2 = q30.e_2.b
}
