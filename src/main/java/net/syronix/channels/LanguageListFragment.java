/*
 * A fragment that shows a list of languages from a view model in a RecyclerView. The order of
 * steps matters: onAttach builds the wrapped component context and runs injection; onCreate gets
 * the CameraController view model, reads the optional INITIAL_LANGUAGE argument, registers the
 * items and status observers and calls load; onViewCreated then attaches the adapter and sets its
 * listener. getContext and onGetLayoutInflater both hand out the InflaterContextWrapper, so views
 * inflated here see that context.
 */
package net.syronix.channels;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;


import net.syronix.metatrader5.R;

import unnamed.CameraController;
import unnamed.ComponentManager;
import unnamed.ActionSheetInsetsListener;
import unnamed.AppComponent;
import unnamed.ApplicationComponent;
import unnamed.InflaterContextWrapper;
import unnamed.LanguageListAdapter;
import unnamed.LanguageListInjector;
import unnamed.LanguageListObserver;
import unnamed.Logger2;
import unnamed.SearchBarTransitionHelper;
import unnamed.PopupHost;
import unnamed.ToolbarFragment2;

public class LanguageListFragment extends ToolbarFragment2
{
        /** The saved-state key under which the picked language goes back to the opening screen. */
        public static final String RESULT_KEY = "SELECTED_LANGUAGE";

        public RecyclerView     recyclerView;
        public CameraController viewModel;
        /**
         * Null unless the arguments carry INITIAL_LANGUAGE.
         */
        public String           initialLanguage;

        public final LanguageListAdapter adapter = new LanguageListAdapter(); // Manages language items list

        @Override
        public final void injectFragment()
        {
                // Both onAttach overloads call this, and injected2 makes the injection run only
                // once.
                if (injected2)
                        return;
                injected2 = true;
                // popupManager comes from the popup host provider and statusProvider from
                // positionCopier, both on the appComponent.
                final ApplicationComponent component = (ApplicationComponent) (LanguageListInjector) generatedComponent();
                final AppComponent singletonComponent = component.appComponent;
                popupManager = (PopupHost) singletonComponent.popupHostProvider.get();
                statusProvider = singletonComponent.positionCopier();
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
        {
                return inflater.inflate(R.layout.fragment_language_list, container, false);
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState)
        {
                super.onViewCreated(view, savedInstanceState);
                recyclerView = view.findViewById(R.id.list);
                // The adapter field is final, so a recreated view reuses the same adapter.
                recyclerView.setAdapter(adapter);

                // The list keeps its end clear of the navigation bar.
                ViewCompat.setOnApplyWindowInsetsListener(recyclerView, new ActionSheetInsetsListener());

                adapter.listener = new SearchBarTransitionHelper(this, (byte)0);
        }

        @Override
        public final void onCreate(Bundle savedInstanceState)
        {
                super.onCreate(savedInstanceState);

                // View model
                final ViewModelProvider viewModelProvider = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory(), getDefaultViewModelCreationExtras());
                final String className = CameraController.class.getCanonicalName();
                // getCanonicalName is null for local and anonymous classes; the guard logs and
                // returns with viewModel still null, so no observers are registered and load is
                // not called.
                if (className == null)
                {
                        Logger2.illegalArgument("Local and anonymous classes can not be ViewModels");
                        return;
                }
                // The key follows the same pattern as ViewModelProvider's default key, so this
                // returns the instance that get(CameraController.class) would return.
                viewModel = (CameraController) viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), CameraController.class);

                // Arguments
                final BaseBundle arguments = getArguments();
                if (arguments != null && arguments.containsKey("INITIAL_LANGUAGE"))
                        initialLanguage = arguments.getString("INITIAL_LANGUAGE");

                // Observers are tied to the fragment's lifecycle and get updates only while it is
                // at least started; they differ only in the byte argument, 0 for items and 1 for
                // status.
                viewModel.items.observe(this, new LanguageListObserver(this, (byte)0));
                viewModel.status.observe(this, new LanguageListObserver(this, (byte)1));

                // load runs on each onCreate, after both observers are registered.
                viewModel.load();
        }

        @Override
        public final void onResume()
        {
                super.onResume();
                final Toolbar toolbar = this.toolbar;
                final String title = getString(R.string.language);
                // The toolbar may be absent, so the title is set only when it exists.
                if (toolbar != null)
                        toolbar.setTitleText(17, title);
        }

        @Override
        public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState)
        {
                final LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
                // The cloned inflater carries the wrapped context, so views inflated through it
                // use that context.
                return result.cloneInContext(new InflaterContextWrapper(result, this));
        }

        @Override
        public final Context getContext()
        {
                // Returns null once the fragment has no host context, unless hasLocaleContext was
                // set when the wrapper was built.
                if (super.getContext() == null && !hasLocaleContext)
                        return null;
                initComponentContext();
                return componentContext2;
        }

        public final void initComponentContext()
        {
                // Built once; later calls keep the first wrapper.
                if (componentContext2 == null)
                {
                        Context inflaterContext = super.getContext();
                        componentContext2 = new InflaterContextWrapper(inflaterContext, this);
                        // When the fix is disabled, hasLocaleContext is true and getContext keeps
                        // returning the wrapper even after detach.
                        hasLocaleContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
                }
        }

        @Override
        public final void onAttach(Activity activity)
        {
                super.onAttach(activity);
                // A second attach must resolve to the same activity as the wrapper kept from the
                // first attach, or checkState fails.
                Preconditions.checkState(componentContext2 == null
                                        || ComponentManager.findActivity(componentContext2) == activity,
                                        "onAttach called multiple times with different Context! "
                                        +"Hilt Fragments should not be retained.");
                initComponentContext();
                injectFragment();
        }

        @Override
        public final void onAttach(Context context)
        {
                // Both onAttach overloads run the same init and injection, and their guards make
                // repeated calls do nothing.
                super.onAttach(context);
                initComponentContext();
                injectFragment();
        }

        public boolean                  hasLocaleContext = false;
        public InflaterContextWrapper   componentContext2;
        public boolean                  injected2 = false;
}
