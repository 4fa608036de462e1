/*
 * Loading the class runs DataSourceHolder.CONSUMED.consume() once; NONE is 0.
 */
package unnamed;

public abstract class InsetsDefaults
{
    public static final int NONE;
    
    static {
        NONE = 0;
        DataSourceHolder.CONSUMED.consume();
    }
}
