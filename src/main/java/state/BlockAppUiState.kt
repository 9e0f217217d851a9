package state

/**
 * What the block screen shows: the app's icon and the close button, which need no data.
 */
class BlockAppUiState
