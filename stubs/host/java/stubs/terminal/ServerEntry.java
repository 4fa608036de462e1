/*
 * Stand-in for a broker's trade server entry of the servers base (part of the terminal core's
 * stand-in, see TradeServer), read from servers.txt.
 */
package stubs.terminal;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public final class ServerEntry {
    public final String name;
    public final String company;
    public final String website;
    public final boolean demo;        // demo accounts can be opened here
    public final int build;
    public final String currency;     // deposit currency of new accounts
    public final String[] groups;     // account types offered by demo registration
    public final int[] leverages;
    public final byte[] hash;         // 16 bytes, the id the terminal passes around

    ServerEntry(String[] f) {
        name = f[0];
        company = f[1];
        website = f[2];
        demo = "1".equals(f[3]);
        build = Integer.parseInt(f[4]);
        currency = f[5];
        groups = f[6].split(",");
        String[] lv = f[7].split(",");
        leverages = new int[lv.length];
        for (int i = 0; i < lv.length; i++)
            leverages[i] = Integer.parseInt(lv[i].trim());
        hash = hashOf(name);
    }

    static byte[] hashOf(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean is(byte[] id) {
        return id != null && Arrays.equals(hash, id);
    }

    public String hashHex() {
        StringBuilder sb = new StringBuilder();
        for (byte b : hash)
            sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
