/*
 * Declares a final settings type adding no members to AbstractSettings.
 */
package unnamed;

public final class DefaultSettings2 extends AbstractSettings {
}
