package net.syronix.metatrader5.types;

/**
 * verification info
 */
public class VerifyInfo {
    // email hash
    public byte[] emailHash;
    // phone hash
    public byte[] phoneHash;
}
