package ui.view


// Patterns of masked chars.
val maskPatterns: List<Regex> = listOf(
    Regex("\\*"),
    Regex("\u25CF")
)
