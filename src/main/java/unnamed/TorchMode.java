/*
 * Wraps a mode number cut to a byte, with value equality. Numbers outside -128..127 wrap around,
 * so 256 equals 0.
 */
package unnamed;

public final class TorchMode {
  public final byte value;

  public TorchMode(int value) {
    this.value = (byte)value;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof TorchMode && this.value == ((TorchMode)other).value;
  }

  @Override
  public int hashCode() {
    return Integer.hashCode(this.value);
  }

  @Override
  public String toString() {
    return "TorchMode(value=" + this.value + ")";
  }
}
