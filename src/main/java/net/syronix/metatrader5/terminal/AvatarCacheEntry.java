/*
 * A mutable holder: kind is fixed when the entry is created, while avatar and bitmap start null
 * and are filled in later.
 */
package net.syronix.metatrader5.terminal;

import android.graphics.Bitmap;

/**
 * An avatar TerminalChat keeps in memory: its url and the picture.
 */
final class AvatarCacheEntry {
    final byte kind;
    String avatar;
    Bitmap bitmap;

    AvatarCacheEntry(byte kind) {
        this.kind = kind;
    }
}
