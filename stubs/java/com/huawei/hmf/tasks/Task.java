// Stand-in for Huawei's task (com.huawei.hmf.tasks.Task), which no registry serves: the called
// members of a task that completes once, with a result or an exception, and tells its listeners.
package com.huawei.hmf.tasks;

import unnamed.FailureListener;
import unnamed.SuccessListener;

public abstract class Task {
    /**
     * Adds a listener told of the result once the task succeeds.
     */
    public abstract Task a(SuccessListener listener);

    /**
     * Adds a listener told of the exception once the task fails.
     */
    public abstract Task b(FailureListener listener);

    public abstract Object getResult();

    /**
     * True once the task completed without an exception.
     */
    public abstract boolean e();

    public abstract Exception getException();
}
