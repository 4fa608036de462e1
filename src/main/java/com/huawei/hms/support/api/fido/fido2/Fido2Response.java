/*
 * Base status carrier for FIDO2 results, pairing a FIDO2 status code and message with a CTAP
 * status byte and message. Subclasses pick a constructor for the failure or the success case.
 */
package com.huawei.hms.support.api.fido.fido2;

public class Fido2Response {
    private byte ctapStatus;
    private String ctapStatusMessage;
    private int fido2Status;
    private String fido2StatusMessage;

    public Fido2Response(int fido2Status, String fido2StatusMessage) {
        this.fido2Status = fido2Status;
        this.fido2StatusMessage = fido2StatusMessage;
        // Failures without CTAP detail get CTAP status 0 and an empty message, so
        // getCtapStatusMessage never returns null from this constructor.
        this.ctapStatus = 0;
        this.ctapStatusMessage = "";
    }

    public Fido2Response(int fido2Status, String fido2StatusMessage, byte ctapStatus, String ctapStatusMessage) {
        this.fido2Status = fido2Status;
        this.fido2StatusMessage = fido2StatusMessage;
        this.ctapStatus = ctapStatus;
        this.ctapStatusMessage = ctapStatusMessage;
    }

    /**
     * Success constructor: both codes are 0, and the one message is reused for both message
     * fields.
     */
    public Fido2Response(String fido2StatusMessage) {
        this.fido2Status = 0;
        this.ctapStatus = 0;
        this.fido2StatusMessage = fido2StatusMessage;
        this.ctapStatusMessage = fido2StatusMessage;
    }

    public byte getCtapStatus() {
        return this.ctapStatus;
    }

    public String getCtapStatusMessage() {
        return this.ctapStatusMessage;
    }

    public int getFido2Status() {
        return this.fido2Status;
    }

    public String getFido2StatusMessage() {
        return this.fido2StatusMessage;
    }

    /**
     * Only the FIDO2 code decides success; a nonzero CTAP status does not change the result.
     */
    public boolean isSuccess() {
        return this.fido2Status == 0;
    }
}
