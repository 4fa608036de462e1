/*
 * Describes a FIDO2 extension by specification, the APIs and components it applies to (as bit
 * masks) and a version, and derives a string identifier from them once, at construction. Three
 * fixed instances are the only values, since the constructor is private.
 */
package com.huawei.hms.support.api.fido.fido2;

import java.util.Locale;

public final class Fido2Extension {
    /**
     * API_*, COMPONENT_* and SPEC_* values are flags tested with bitwise AND against apis and
     * components, while the specification is compared by equality.
     */
    public static final int API_AUTHENTICATION = 2;
    public static final int API_REGISTRATION = 1;
    public static final int COMPONENT_CLIENT = 1;
    public static final int COMPONENT_PLATFORM_AUTHENTICATOR = 2;
    public static final int COMPONENT_ROAMING_AUTHENTICATOR = 4;
    public static final Fido2Extension HMS_RA_C_PACL_01;
    public static final Fido2Extension HMS_R_PA_CIBBE_01;
    public static final int SPEC_HMS = 1;
    public static final int SPEC_W3C_WEBAUTHN = 0;
    public static final Fido2Extension W3C_WEBAUTHN_UVI;
    private final int apis;
    private final int components;
    private final String identifier;
    private final String name;
    private final int specification;
    private final int version;

    static {
        // Traced identifiers: pacl (spec 1, apis 3, components 1, version 1) gives
        // hms_ra_c_pacl_01; cibbe (apis 1, components 2) gives hms_r_pa_cibbe_01; uvi has spec 0,
        // so its identifier is just uvi.
        Fido2Extension fido2Extension = new Fido2Extension("pacl", 1, 3, 1, 1);
        HMS_RA_C_PACL_01 = fido2Extension;
        Fido2Extension fido2Extension2 = new Fido2Extension("cibbe", 1, 1, 2, 1);
        HMS_R_PA_CIBBE_01 = fido2Extension2;
        Fido2Extension fido2Extension3 = new Fido2Extension("uvi", 0, 3, 6, 0);
        W3C_WEBAUTHN_UVI = fido2Extension3;
    }

    private Fido2Extension(String name, int specification, int apis, int components, int version) {
        this.name = name;
        this.specification = specification;
        this.apis = apis;
        this.components = components;
        this.version = version;
        // Must stay last, because initIdentifier reads every field assigned above.
        this.identifier = initIdentifier();
    }

    private String apiName() {
        // Registration adds r and authentication adds a, so apis 3 gives "ra" and apis 0 gives an
        // empty string.
        return (isApplicableApi(1) ? "r" : "").concat(isApplicableApi(2) ? "a" : "");
    }

    private String compName() {
        StringBuilder builder = new StringBuilder();
        boolean isApplicableComponent = isApplicableComponent(1);
        if (isApplicableComponent) {
            builder.append('c');
        }
        boolean isApplicableComponent2 = isApplicableComponent(2);
        boolean isApplicableComponent3 = isApplicableComponent(4);
        if (isApplicableComponent2) {
            // Platform together with roaming is written as "a", platform alone as "pa" and roaming
            // alone as "ra", after an optional leading "c" for the client.
            builder.append(isApplicableComponent3 ? (Object) 'a' : "pa");
        } else if (isApplicableComponent3) {
            builder.append("ra");
        }
        return builder.toString();
    }

    private String initIdentifier() {
        if (this.specification == 0) {
            return this.name;
        }
        // Only non-W3C extensions get the long form, and %02d pads the version, so 1 becomes 01.
        return String.format(Locale.ENGLISH, "%s_%s_%s_%s_%02d", new Object[]{specName(), apiName(), compName(), this.name, Integer.valueOf(this.version)});
    }

    private String specName() {
        int specification = this.specification;
        if (specification == 0) {
            return "w3c-webauthn";
        }
        // Any specification other than 0 or 1 is labelled "undefined".
        if (specification != 1) {
            return "undefined";
        }
        return "hms";
    }

    public int getApis() {
        return this.apis;
    }

    public int getComponents() {
        return this.components;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public String getName() {
        return this.name;
    }

    public int getSpecification() {
        return this.specification;
    }

    public int getVersion() {
        return this.version;
    }

    public boolean isApplicableApi(int api) {
        // True if any bit of the argument is in apis, so passing 3 matches an extension that
        // applies to either API.
        return (api & this.apis) != 0;
    }

    public boolean isApplicableComponent(int component) {
        return (component & this.components) != 0;
    }

    public String toString() {
        return this.identifier;
    }
}
