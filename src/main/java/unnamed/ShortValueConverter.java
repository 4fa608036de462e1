/*
 * Function that ignores its input and returns a stored long narrowed to 16 bits; for example,
 * 70000 is kept as 4464.
 */
package unnamed;

public final class ShortValueConverter implements kw1 {
    public final short value;
    
    public ShortValueConverter(final long n) {
        this.value = (short)n;
    }
    
    @Override
    public final Object f(final Object o) {
        return (long)this.value;
    }
}
