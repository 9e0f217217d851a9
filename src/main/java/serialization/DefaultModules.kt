/*
 * Provides one shared ModuleConfig with every map empty and its flag false.
 */
package serialization

public object DefaultModules {

    @JvmField
    public val DEFAULT: ModuleConfig =
        ModuleConfig(emptyMap(), emptyMap(), emptyMap(), emptyMap(), emptyMap(), false)
}
