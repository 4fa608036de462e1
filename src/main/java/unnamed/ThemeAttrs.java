/*
 * Holds three fixed arrays of attribute ids, with four, four and two entries.
 */
package unnamed;

public abstract class ThemeAttrs {
  public static final int[] firstAttrIds = {
      2130969034, 2130969147, 2130969543, 2130969555
  };
  public static final int[] secondAttrIds = {
      2130969244, 2130969246, 2130969247, 2130969291
  };
  public static final int[] thirdAttrIds = {
      2130969241, 2130969917
  };
}
