package com.lorrafen.abtest.config

/**
 * [AbTestConfig] filled by [AbTestConfigDeserializerV1]; holds no tests until groups are set.
 */
internal class AbTestConfigBuilder : AbTestConfig {

    private var groups: Map<String, AbTest> = emptyMap()

    fun setGroups(groups: Map<String, AbTest>) {
        this.groups = groups
    }

    override fun getAbTests(): Map<String, AbTest> = groups

    override fun toString(): String = "AbTestConfig(groups=$groups)"
}
