/*
 * Base dialog fragment that wires injected dependencies, a wrapped context and a shared toolbar
 * into each subclass's lifecycle. On attach, injectContext builds the context wrapper once and
 * injectOnce reads the fragment holder and popup host from the lazily created component.
 * getContext and onGetLayoutInflater then hand out that wrapper instead of the raw host context.
 * onViewCreated finds the toolbar and gives it the popup host and menu provider, and onResume
 * clears titles, notifies MainActivity and reruns the options menu against a throwaway PopupMenu.
 * The component manager is created once under a lock and shared by all later calls.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import net.syronix.common.ui.Toolbar;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.tools.Journal;

public abstract class BaseDialogFragment2 extends BaseDialogFragment implements ComponentManagerHolder {

    /**
     * Filled by injectOnce from the app component; null until the first attach.
     */
    public FragmentHolder viewModelFactory;
    public Toolbar toolbar;
    /**
     * Injected in injectOnce and handed to the toolbar in onViewCreated, which the fragment
     * lifecycle always runs after attach.
     */
    public PopupHost popupManager;
    /**
     * Recorded by injectContext; lets getContext return the wrapper even when the superclass
     * reports no context.
     */
    public boolean isHiltContext = false;

    /**
     * Guards the one-time creation of componentManager; the volatile field lets the unlocked first
     * check in generatedComponent see a fully built instance.
     */
    public final Object componentLock = new Object();
    public volatile ComponentManager componentManager;
    /**
     * Created once, on the first attach or the first getContext call, and reused for the
     * fragment's lifetime.
     */
    public InflaterContextWrapper contextWrapper;
    /**
     * Both onAttach overloads call injectOnce, so this flag keeps the providers from being read
     * twice.
     */
    public boolean isInjected = false;
    public final ToolbarMenuProvider menuProvider = new ToolbarMenuProvider();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails when an existing wrapper was built for a different activity, since that wrapper
        // would keep serving the old activity's context.
        Preconditions3.checkArgument(contextWrapper == null
                        || ComponentManager.unwrapActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        injectContext();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        injectContext();
        injectOnce();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        prepareCreate();
        super.onCreate(savedInstanceState);
        Dialog dialog = getDialog();
        // The back-key listener is installed only when a dialog already exists at this point;
        // embedded use gets none.
        if (dialog != null) {
            dialog.setOnKeyListener(new BackKeyListener());
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        if (toolbar != null) {
            toolbar.populateMenu(menu);
        }
        menu.clear();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater so views inflated by this fragment see the wrapper context rather
        // than the host's.
        return layoutInflater.cloneInContext(new InflaterContextWrapper(layoutInflater, this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears both the layout title and the toolbar title on every resume, so a subclass that
        // shows a title must set it after calling super.onResume().
        setTitle(null);
        // The subtitle is reset only when the fragment is embedded rather than shown as a dialog;
        // when densityChecked is false it is also set to 13dip before being hidden.
        if (getDialog() == null) {
            if (toolbar != null) {
                TextView subTitle = toolbar.getSubTitleView();
                if (subTitle != null) {
                    subTitle.setText(null);
                    if (!DisplayUtils2.densityChecked) {
                        subTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
                    }
                    subTitle.setVisibility(View.GONE);
                }
            }
        }
        MainActivity mainActivity = null;
        FragmentActivity fragmentActivity = getActivity();
        // Only a MainActivity host is told of the resume; any other activity is skipped.
        if (fragmentActivity instanceof MainActivity) {
            mainActivity = (MainActivity) fragmentActivity;
        }
        if (mainActivity != null) {
            mainActivity.onFragmentResumed();
        }
        if (getDialog() != null) {
            // Reapplied on every resume, so a dialog from this base does not close on a touch
            // outside it.
            getDialog().setCanceledOnTouchOutside(false);
        }

        fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            // The PopupMenu has no anchor and only supplies a Menu instance for
            // onCreateOptionsMenu to run against; it is never shown.
            PopupMenu popupMenu = new PopupMenu(getActivity(), null);
            onCreateOptionsMenu(popupMenu.getMenu(), fragmentActivity.getMenuInflater());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the second check inside the lock stops two threads from each
        // creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        View defaultTitle = view.findViewById(R.id.title);
        // The layout's default title view is hidden only while the fragment is not marked hidden.
        if (defaultTitle != null && !mHidden) {
            defaultTitle.setVisibility(View.GONE);
        }

        // Stays null for layouts without this id; every later use of toolbar checks for that.
        toolbar = view.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setPopupManager(popupManager);
            toolbar.setMenuProvider(menuProvider);
            toolbar.updateBackIcon(true);
        }
    }

    @Override
    public final ViewModelFactory getDefaultViewModelProviderFactory() {
        // Final, so subclasses cannot replace the wrapped factory.
        return ViewModelFactories.wrap(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // requestFeature must run before the dialog's content is set, which is why the title bar
        // is removed here rather than later; the transparent background applies only in the same
        // densityChecked case.
        if (DisplayUtils2.densityChecked && window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public Context getContext() {
        // Returns null only when the superclass has no context and none was recorded by
        // injectContext; otherwise it lazily builds and returns the wrapper, never the raw
        // context.
        if (super.getContext() == null && !isHiltContext) {
            return null;
        }
        injectContext();
        return contextWrapper;
    }

    public final void setTitle(String title) {
        View v = getView();
        if (v != null) {
            View titleView = v.findViewById(R.id.top_bar_title);
            if (titleView instanceof TextView) {
                ((TextView) titleView).setText(title);
            }
        }
        if (toolbar != null) {
            toolbar.setTitle(17, title);
        }
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        // A failed show is only logged; the caller gets no signal and the dialog is not added.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            Journal.debug("BaseDialogFragment.show IllegalStateException:  fragment=" + getClass().getSimpleName() +
                    " tag=" + tag + " msg=" + e.getMessage());
        }
    }

    public final void injectContext() {
        if (contextWrapper == null) {
            // Uses the superclass context, since calling this class's getContext would re-enter
            // injectContext.
            Context context = super.getContext();
            contextWrapper = new InflaterContextWrapper(context, this);
            isHiltContext = ContextRetention.isHiltContext(super.getContext());
        }
    }

    public void injectOnce() {
        if (!isInjected) {
            isInjected = true;
            // The cast throws ClassCastException if the generated component is not an
            // ApplicationComponent.
            AppComponent appComponent = ((ApplicationComponent) (ActivityComponent) generatedComponent()).appComponent;
            viewModelFactory = (FragmentHolder) appComponent.fragmentHolderProvider.get();
            popupManager = (PopupHost) appComponent.popupHostProvider.get();
        }
    }
}
