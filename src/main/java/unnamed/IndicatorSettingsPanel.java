/*
 * Holds one mutable field; setting delegate replaces the previous target.
 */
package unnamed;

/**
 * The panel of an indicator's settings. Its apply button (ActionClickListener4 kind 0) has the
 * view model that delegate targets apply the settings; delegate is null while no view model
 * listens.
 */
public class IndicatorSettingsPanel {
    public TypedDelegate delegate;
}
