/*
 * Keeps the given fields unchanged, plus one LiveData that starts without a value, so observers
 * see nothing until a StatusMessage is posted.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

/**
 * The users shown by a chat's toolbar: the loaded list, mapped for display, is posted to state
 * as a StatusMessage (success, loading or failure).
 */
public final class ChatToolbarHolder {
    public final Object owner;
    public final Object settings;
    public final Context context;
    public final MutableLiveData<StatusMessage> state = new MutableLiveData<>();

    public ChatToolbarHolder(Object owner, Object settings, Context context) {
        this.owner = owner;
        this.settings = settings;
        this.context = context;
    }
}
