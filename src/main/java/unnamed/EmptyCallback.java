package unnamed;

/**
 * Every callback does nothing, and getItem and getState always return null.
 */
public final class EmptyCallback implements TradeListener {
  @Override
  public final void clear() {}
  @Override
  public final void refresh() {}
  @Override
  public final void setItem(ValueMap item) {}
  @Override
  public final void setState(UpdateInfo info) {}
  @Override
  public final void select(int index) {}

  @Override
  public final ValueMap getItem() {
    return null;
  }

  @Override
  public final UpdateInfo getState() {
    return null;
  }
}
