package gate

/**
 * What the gate lets the user do: play with personal ads, nothing (the app is blocked), or play
 * with non-personalised ads only. [value] is the number the gate config names the action by.
 */
enum class GateAction(val value: Int) {
    BASIC(0),
    BLOCKED(1),
    NPA(2);

    companion object {
        /** An unknown value reads as BASIC. */
        @JvmStatic
        fun fromValue(value: Int): GateAction = values().firstOrNull { it.value == value } ?: BASIC
    }
}
