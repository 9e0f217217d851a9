package app.settings

/**
 * A function that performs no action and takes no arguments.
 */
internal object EmptyAction : () -> Unit {
    /**
     * Usable wherever a () -> Unit is required but nothing should happen.
     */
    override operator fun invoke() {}
}
