package storage

/**
 * A value the consent store keeps in preferences.
 */
interface StoredValue
