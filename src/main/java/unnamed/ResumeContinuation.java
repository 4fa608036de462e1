/*
 * Resume point for FileSyncWriter.writeAndSync that holds two output streams, a label word and the
 * last result.
 */
package unnamed;

import java.io.FileOutputStream;

public final class ResumeContinuation extends AbstractContinuation {
    public FileOutputStream backupStream;
    public FileOutputStream fileStream;
    public int labelBits;
    public final FileSyncWriter owner;
    public Object result;

    public ResumeContinuation(FileSyncWriter owner, AbstractContinuation abstractContinuation) {
        super(abstractContinuation);
        this.owner = owner;
    }

    /**
     * Stores the resumed value, sets the top bit of labelBits, and calls writeAndSync again with
     * this object and a null first argument.
     */
    @Override // unnamed.AbstractContinuation
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.writeAndSync(null, this);
    }
}
