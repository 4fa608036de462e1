/*
 * Returns offsets for spaced and centered layout, plus the SQLite changes() count of rows the last
 * statement on the session modified.
 */
package unnamed;

public abstract class LayoutMath {
  public static float getSpacingOffset(int count, float offset, float spacing) {
    // Example: count 3, spacing 8 and offset 4 give 2 × 8 + 4 = 20; a count of 0 or 1 gives just
    // offset.
    return (((float)Math.max(0, count - 1)) * spacing) + offset;
  }

  public static float getCenterOffset(float offset, float center, float size, int count) {
      return count > 0 ? center + size / 2f : offset;
    }

  public static float getCenterOffset(int i, float offset, float center) {
    return i > 0 ? offset + center / 2f : offset;
  }

  public static final int countChanges(SessionProvider sessionProvider) {
    SqlStatement query = sessionProvider.prepare("SELECT changes()");
    long changes;
    try {
      query.step();
      changes = query.getLong(0);
    } catch (Throwable e) {
      try {
        // The finally block closes the statement with the failure attached, and the failure then
        // propagates.
        throw e;
      } finally {
        CloseUtils.closeFinally(query, e);
      }
    }
    CloseUtils.closeFinally(query, null);
    return (int) changes;
  }
}
