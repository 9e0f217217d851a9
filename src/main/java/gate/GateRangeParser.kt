/*
 * Parses a semicolon-separated config into a GateRange: an optional leading entry without a colon
 * sets the default action, and each bound:action pair becomes an entry sorted by ascending bound.
 */
package gate

object GateRangeParser {
    @JvmStatic
    operator fun invoke(config: String): GateRange {
        val configPairs = config.split(";").filter(String::isNotBlank)
        if (configPairs.isEmpty()) {
            return GateRange.DEFAULT
        }

        // A leading entry without ':' holds the default action value
        val basicParameters = configPairs.first()
        val shouldParseBasicValues = !basicParameters.contains(":")
        val defaultAction = if (shouldParseBasicValues) {
            // A non-numeric leading value falls back to 2 before GateAction.fromValue, so "x;10:1"
            // uses fromValue(2) as the default.
            val basicValue = basicParameters.trim().toIntOrNull() ?: 2
            GateAction.fromValue(basicValue)
        } else {
            GateAction.BASIC
        }

        val rangeCandidates = if (shouldParseBasicValues) {
            configPairs.drop(1)
        } else {
            configPairs
        }
        val ranges = rangeCandidates.mapNotNull { pair ->
            val values = pair.trim().split(":")
            // Malformed pairs such as "5", "5:1:2" or "a:1" are dropped without failing the parse.
            // Example: "3;20:1;10:0" gives default fromValue(3) and the entries 10 and 20, in that
            // order.
            if (values.size == 2) {
                val upperBound = values[0].toIntOrNull()
                val action = values[1].toIntOrNull()
                if (upperBound != null && action != null) {
                    GateRangeEntry(upperBound = upperBound, action = GateAction.fromValue(action))
                } else null
            } else null
        }.sortedBy(GateRangeEntry::upperBound)

        return GateRange(ranges = ranges, defaultAction = defaultAction)
    }
}
