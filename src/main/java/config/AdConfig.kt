package config

/**
 * How an easy ad is laid out; [CloseButtonConfig] places its close button.
 */
interface AdConfig {
    interface CloseButtonConfig
}
