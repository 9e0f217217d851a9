package configflags

/** A remote switch: its value when the config sets it, else [default]. */
fun resolveFlag(default: Boolean, value: Boolean?): Boolean = value ?: default
