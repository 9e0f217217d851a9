package ui.view

import text.k
import g40.u

// Patterns of masked chars.
val maskPatterns: List<k> = u.i(
    k("\\*"),
    k("\u25CF")
)
