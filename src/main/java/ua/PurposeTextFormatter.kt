package ua

/**
 * Puts a purpose's legal text into lines: one line per paragraph, list entries ("*", "-") as "• " lines.
 */
object PurposeTextFormatter {

    fun format(text: String): String = text
        .replace("\r\n", "\n")
        .split('\n')
        .map { it.trim() }
        .filter { it.isNotEmpty() }
        .joinToString("\n") { line ->
            if (line.startsWith("* ") || line.startsWith("- ")) "• " + line.substring(2) else line
        }

    /** One "• " line per name. */
    fun format(names: List<String>): String = names.joinToString("\n") { "• $it" }
}
