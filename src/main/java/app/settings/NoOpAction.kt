package app.settings

/**
 * A function that performs no action and takes no arguments.
 */
internal object NoOpAction : () -> Unit {
    /**
     * Invoking it any number of times changes nothing and returns Unit.
     */
    override operator fun invoke() {}
}
