package placement

/** The placements a mediator serves; nothing in the tree reads them. */
class MultiPlacementConfig
