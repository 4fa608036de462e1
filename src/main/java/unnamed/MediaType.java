/*
 * Lowercase media type names. valueOf accepts only these exact spellings.
 */
package unnamed;

public enum MediaType {
    all,
    aural,
    braille,
    embossed,
    handheld,
    print,
    projection,
    screen,
    speech,
    tty,
    tv,
}
