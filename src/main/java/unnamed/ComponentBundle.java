/*
 * Collects six configuration objects from a CameraHost into typed final fields, casting each one
 * once at construction. A host field of another type makes the constructor throw
 * ClassCastException.
 */
package unnamed;

public final class ComponentBundle {
    public final PromoConfig promoConfig;
    public final OsConfig osConfig;
    public final ThicknessType thicknessType;
    public final ReportFields reportFields;
    public final ExtraConfig extraConfig;
    public final AuxConfig auxConfig;

    public ComponentBundle(CameraHost host) {
        this.promoConfig = (PromoConfig) host.promoConfig;
        this.osConfig = (OsConfig) host.osConfig;
        this.thicknessType = (ThicknessType) host.thicknessType;
        this.reportFields = (ReportFields) host.reportFields;
        this.extraConfig = (ExtraConfig) host.extraConfig;
        this.auxConfig = (AuxConfig) host.auxConfig;
    }
}
