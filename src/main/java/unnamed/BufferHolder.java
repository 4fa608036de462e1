/*
 * Holds one ModifyPositionUseCase, built from the byte 16 and fixed at construction.
 */
package unnamed;

public final class BufferHolder
{
    public final ModifyPositionUseCase buffer;
    
    public BufferHolder() {
        this.buffer = new ModifyPositionUseCase((byte) 16);
    }
}
