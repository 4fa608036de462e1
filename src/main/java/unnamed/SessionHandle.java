/*
 * Contract for something that can be opened, closed and checked for being open.
 */
package unnamed;

public interface SessionHandle
{
    void close();
    
    boolean isOpen();
    
    void open();
}
