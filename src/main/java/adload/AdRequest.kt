package adload

/** A request an auction hands each loader. */
abstract class AdRequest
