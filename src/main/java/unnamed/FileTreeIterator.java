/*
 * Lazy iterator over a file tree. A stack of walk states yields files depth-first and pushes a new
 * state for each subdirectory it meets. hasNext and next share a state byte: 0 means nothing is
 * computed yet, 1 means a file is ready in nextFile, and 2 means finished. 3 means failed; advance
 * sets it on entry and replaces it only on a normal return.
 */
package unnamed;

import java.util.NoSuchElementException;
import kotlin.NoWhenBranchMatchedException;
import java.io.File;
import java.util.ArrayDeque;
import java.util.Iterator;

public final class FileTreeIterator implements Iterator, pf2 {
    public File nextFile;
    public final yn1 walk;
    public final ArrayDeque stack;
    public byte state;

    public FileTreeIterator(yn1 walk) {
        this.walk = walk;
        this.stack = new ArrayDeque();
        File root = walk.a;
        // A root that is neither a directory nor a file, such as a missing path, gives an empty
        // iteration by starting in state 2.
        if (root.isDirectory()) {
            this.stack.push(this.createWalkState(root));
        } else if (root.isFile()) {
            this.stack.push(new un1(root));
        } else {
            this.state = 2;
        }

    }

    public final sn1 createWalkState(File file) {
        // walk.b's ordinal picks which of two walk-state classes handles each directory.
        switch (this.walk.b.ordinal()) {
            case 0:
                return (sn1)(new vn1(this, file));
            case 1:
                return (sn1)(new tn1(this, file));
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final boolean advance() {
        this.state = 3;

        File nextFile;
        while (true) {
            xn1 topState = (xn1) this.stack.peek();
            if (topState == null) {
                nextFile = null;
                break;
            }

            nextFile = topState.a();
            // An exhausted state is popped, and the loop retries with the state below it.
            if (nextFile == null) {
                this.stack.pop();
                continue;
            }

            // Stop at files, at the state's own root, and when the stack cannot grow any further.
            if (nextFile.equals(topState.a) || !nextFile.isDirectory() || this.stack.size() >= Integer.MAX_VALUE) {
                break;
            }

            this.stack.push(this.createWalkState(nextFile));
        }

        if (nextFile != null) {
            this.nextFile = nextFile;
            this.state = 1;
            return true;
        }
        this.state = 2;
        return false;
    }

    @Override
    public final boolean hasNext() {
        byte state = this.state;
        boolean result;
        switch (state) {
            case 0:
                result = this.advance();
                break;
            case 1:
                result = true;
                break;
            case 2:
                result = false;
                break;
            default:
                // State 3 remains only if advance threw, so any further use reports the failure.
                throw new IllegalArgumentException("hasNext called when the iterator is in the FAILED state.");
        }

        return result;
    }

    @Override
    public final Object next() {
        byte state = this.state;
        if (state == 1) {
            this.state = 0;
            return this.nextFile;
        }
        // In state 0, next computes the following file itself, so calling hasNext first is
        // optional.
        if (state != 2 && this.advance()) {
            this.state = 0;
            return this.nextFile;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
