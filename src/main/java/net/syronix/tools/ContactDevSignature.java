package net.syronix.tools;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

//+------------------------------------------------------------------+
//| Client signature of a report sent to the developers' support desk |
//+------------------------------------------------------------------+
public class ContactDevSignature {

    /**
     * SHA-256 of the device's unique id (its eight bytes, big-endian); the report carries it as
     * hex beside the id.
     */
    public byte[] getSignature(long uniqueId) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(ByteBuffer.allocate(8).putLong(uniqueId).array());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
