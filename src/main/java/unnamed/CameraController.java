/*
 * Holds three LiveData values for observers. load fills items and then sets status, and
 * selectedLanguage starts empty until set elsewhere.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The view model of the language list: the languages a user can pick, whether they are loaded,
 * and the language picked last.
 */
public final class CameraController extends CloseableStore {
    public final ContextHolder4 contextHolder;
    public final AppHelper localeProvider;
    /** The languages in the order LocaleUtils.LANGUAGES lists them. */
    public final MutableLiveData<List<Locale>> items = new MutableLiveData<>();
    /** True once items holds the languages. */
    public final MutableLiveData<Boolean> status = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData<Locale> selectedLanguage = new MutableLiveData<>();

    public CameraController(ContextHolder4 contextHolder, AppHelper localeProvider) {
        this.contextHolder = contextHolder;
        this.localeProvider = localeProvider;
    }

    /**
     * The list is fixed, so it is published at once; a second call publishes a fresh copy.
     */
    public final void load() {
        // The new ArrayList copies the list that Arrays.asList backs with LANGUAGES, so changes to
        // the published list never write into the shared array.
        this.items.setValue(new ArrayList<>(Arrays.asList(LocaleUtils.LANGUAGES)));
        // setValue runs on the main thread and notifies observers at once. Because items is set
        // first, an observer that sees status turn true already finds the list in items.
        this.status.setValue(Boolean.TRUE);
    }
}
