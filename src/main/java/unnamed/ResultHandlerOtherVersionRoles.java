package unnamed;

import androidx.activity.result.ActivityResult;

import net.syronix.metatrader5.ui.MainActivity;

// Role of ResultHandler from another version of the program (decision 22), moved out of its
// switch verbatim: kind 2 forwards the main activity's activity results to an activityResults
// dispatcher of its view model; the present TerminalStartupController has no such member and no
// consumer of activity results, and MainActivity registers no launcher with this kind. Nothing
// constructs kind 2. Kept out of the build. It stands in onActivityResult and its switch again, with
// the fields it reads declared as in ResultHandler.
final class ResultHandlerOtherVersionRoles {
    byte handlerId;
    Object target;

    public final void onActivityResult(Object p0) {
        switch (this.handlerId) {

            case 2: {
                MainActivity mainActivity = (MainActivity) this.target;
                ActivityResult activityResult = (ActivityResult) p0;
                int marker = MainActivity.companionMarker;
                // Every result is forwarded unfiltered, including cancelled ones.
                mainActivity.getViewModel().activityResults.dispatch(activityResult);
                return;
            }
        }
    }
}
