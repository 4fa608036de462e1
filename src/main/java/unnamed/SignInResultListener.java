/*
 * Callback that, on success, marks itself completed and ends the sign-in hub activity held by its
 * task, passing that activity's own I0 and J0 as the result. toString delegates to the task.
 */
package unnamed;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public final class SignInResultListener implements Callback4 {
    public boolean completed = false;
    public final ModifyPositionUseCase task;

    public SignInResultListener(SignInOwner signInOwner, ModifyPositionUseCase modifyPositionUseCase) {
        this.task = modifyPositionUseCase;
    }

    @Override
    public final void onSuccess(Object obj) {
        this.completed = true;
        // The cast throws ClassCastException if the task's activity is not a SignInHubActivity.
        SignInHubActivity signInHubActivity = (SignInHubActivity) this.task.activity;
        signInHubActivity.setResult(signInHubActivity.I0, signInHubActivity.J0);
        signInHubActivity.finish();
    }

    @Override
    public final String toString() {
        return this.task.toString();
    }
}
