/*
 * Base class whose defaults report disabled and support no capability flags.
 */
package unnamed;

public abstract class CapabilityFlags {

    public boolean isEnabled() {
        return false;
    }

    public boolean supports(int[] capabilityFlags) {
        return false;
    }


}
