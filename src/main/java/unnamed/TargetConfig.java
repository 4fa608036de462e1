/*
 * Declares two shared CaptureOption keys: a target name typed as String and a target class typed
 * as Class.
 */
package unnamed;

public interface TargetConfig extends DelegatingMapping {
    public static final CaptureOption TARGET_NAME_OPTION = new CaptureOption("camerax.core.target.name", String.class, null);
    public static final CaptureOption TARGET_CLASS_OPTION = new CaptureOption("camerax.core.target.class", Class.class, null);
}
