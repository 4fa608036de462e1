/*
 * isUrlChar and isKeyChar both defer to isUnreserved, and sanitize defers to filterChars, so
 * changing one rule changes both uses; e.g. sanitize("a b/c-1", ::isKeyChar) gives "abc-1", and
 * non-ASCII letters are dropped.
 */
package unnamed

/**
 * Keeps only the characters that may stand in a URL path segment or a cache key.
 */
object Sanitizer {
    /**
     * ASCII letters, digits, '-' and '_'.
     */
    @JvmStatic
    fun isUnreserved(c: Char): Boolean =
        c in 'a'..'z' || c in 'A'..'Z' || c in '0'..'9' || c == '-' || c == '_'

    @JvmStatic
    fun isUrlChar(c: Char): Boolean = isUnreserved(c)

    @JvmStatic
    fun isKeyChar(c: Char): Boolean = isUnreserved(c)

    /**
     * The characters of s that pass keep, in order.
     */
    @JvmStatic
    fun filterChars(s: String, keep: (Char) -> Boolean): String = s.filter(keep)

    @JvmStatic
    fun sanitize(s: String, keep: (Char) -> Boolean): String = filterChars(s, keep)
}
