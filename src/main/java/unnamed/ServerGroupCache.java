/*
 * Plain mutable holder: every field is public and null until assigned.
 */
package unnamed;

import net.syronix.metatrader5.types.ServerLabelInfo;

/**
 * Account groups loaded for one server, keyed by the server's 16-byte hash: the demo groups and
 * the real (preliminary) ones.
 */
public final class ServerGroupCache {
    public byte[] hash;
    public ServerLabelInfo.Group[] demoGroups;
    public ServerLabelInfo.Group[] realGroups;
}
