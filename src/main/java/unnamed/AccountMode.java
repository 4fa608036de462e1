/*
 * Two account modes, DEMO and REAL, declared in that order.
 */
package unnamed;

public enum AccountMode {
  DEMO,
  REAL
}
