package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBinderMapperImpl;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.internal.Preconditions;

import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatTimeSpacer;
import net.syronix.channels.Publisher;
import net.syronix.metatrader5.R;

/**
 * Base for chat screens. Subclasses supply the adapter through getMessageAdapter. This class
 * handles scrolling, the unread counter, the empty-list view, runtime permissions and dependency
 * injection.
 */
public abstract class ChatListFragment extends ActionModeFragment {
    public static final int STATE_NONE = 0;

    /**
     * Created in the constructor, so it already exists when onViewCreated launches it.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher;
    public ChatManager channelsEventSource;
    public RecyclerView contentList;
    public ChatTimeSpacer topMessageTime;
    public View fastScrollView;
    public ImageButton fastScrollButton;
    public TextView unreadCounterView;
    public View emptyListView;
    public Orchestrator chatStateViewModel;
    public ChatAttachmentsViewModel chatViewModel;
    public AttachmentOwner permissionChecker;
    public TimeFormatter timeFormatter;
    /** The base chat screen's collaborators, injected with the others in injectDependencies. */
    public PopupPresenter repository;
    public AnalyticsHelper analytics;
    public ChatManager chatManager;
    public ComponentManager settings;
    public AnalyticsHelper eventHelper;

    public boolean unreadIndicatorVisible = false;
    public int pendingUnreadCount = 0;

    public ChatListFragment() {
        super(0);
        this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionContract((byte) 0));
        this.scrollListener = new ScrollListener(this, (byte) 0);
        this.chatUpdateListener = new ActivityEventListener(this, (byte) 0);
        this.chatRefreshListener = new ActivityEventListener(this, (byte) 1);
    }

    @Override
    public boolean isSelectionEnabled() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        InflaterContextWrapper hiltContext = this.hiltContext;
        Preconditions.checkState(
                hiltContext == null || ComponentManager.findActivity(hiltContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureHiltContext();
        // hiltInjected makes repeat calls no-ops, so both onAttach overloads together inject only
        // once.
        injectDependencies();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureHiltContext();
        injectDependencies();
    }

    public boolean contextFromHost = false;
    public InflaterContextWrapper hiltContext;
    public boolean hiltInjected = false;

    /**
     * The wrapper is built once, from whatever host context exists at first call. contextFromHost
     * is fixed at that same moment.
     */
    public final void ensureHiltContext() {
        if (hiltContext == null) {
            hiltContext = new InflaterContextWrapper(super.getContext(), this);
            contextFromHost = ContextRetention.shouldRetain(super.getContext());
        }
    }

    public void onPrimaryAction() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models live in this fragment's store, under the provider's default keys.
        chatViewModel = new ViewModelProvider(this).get(ChatAttachmentsViewModel.class);
        chatStateViewModel = new ViewModelProvider(this).get(Orchestrator.class);
    }

    public void onSecondaryAction() { }

    public abstract FilterAdapterBase getMessageAdapter();

    public void onPageStateChanged(int newState, int oldState) { }

    /**
     * Acts only at a horizontal scale of exactly 1.0. With an empty adapter the target position is
     * itemCount - 1 = -1.
     */
    public void scrollToLatest(View view) {
        if (view.getScaleX() == 1.0f && contentList != null) {
            FilterAdapterBase adapter = getMessageAdapter();
            if (adapter != null) {
                int itemCount = adapter.getItemCount();
                contentList.scrollToPosition(itemCount - 1);
            }
        }
    }

    public final ScrollListener scrollListener;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The warning below is logged on every inflation, because the fragment itself becomes the
        // binding's owner rather than its view lifecycle.
        DataBinderMapperImpl mapper = DataBinderHolder.mapper;
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        DataBinding binding = DataBinderHolder.mapper.bind(view);
        Log.w("DataBinding",
                "Setting the fragment as the LifecycleOwner might cause memory leaks because views lives shorter than the Fragment. Consider using Fragment's view lifecycle");

        // Make this fragment the lifecycle owner of the binding
        Fragment owner = binding.lifecycleOwner;
        // The start listener is detached from the previous owner before it is attached here. This
        // keeps a single owner driving it. Every non-null field observer is also moved to this
        // owner.
        if (owner != this) {
            if (owner != null) {
                owner.getLifecycle().removeObserver(binding.startListener);
            }
            binding.lifecycleOwner = this;
            StartListener listener = binding.startListener;
            if (listener == null) {
                listener = new StartListener(binding);
                binding.startListener = listener;
            }
            getLifecycle().addObserver(listener);
            FieldObserver[] observers = binding.fieldObservers;
            int length = observers.length;
            for (int i = 0; i < length; i++) {
                FieldObserver observer = observers[i];
                if (observer != null) {
                    observer.listener.setLifecycleOwner(this);
                }
            }
        }

        ChatBinding chatBinding = (ChatBinding) binding;
        // The view model is assigned before the dirty bit is set and the rebind is requested.
        // Otherwise the rebind would use the old view model.
        chatBinding.viewModel = chatViewModel;
        synchronized (chatBinding) {
            chatBinding.dirtyFlags |= 4L;
        }
        synchronized (chatBinding) { }
        chatBinding.requestRebind();

        return binding.root;
    }

    public final ActivityEventListener chatUpdateListener;

    /**
     * Does nothing until both views are bound. Counts of zero or below hide the counter.
     */
    public final void updateUnreadCounter(int count) {
        if (unreadCounterView != null && fastScrollView != null) {
            unreadCounterView.setText(String.valueOf(count));
            unreadCounterView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Expects channelsEventSource and timeFormatter to be injected already. It is called at the
     * end of onStart, after both subscriptions.
     */
    public void refreshUnreadFlag() {
        unreadIndicatorVisible =
                (channelsEventSource.getConnectionStatus() == 1) &&
                        timeFormatter.getClass() != null && TimeZoneTracker.enabled
        ;
    }

    /**
     * lastVisible is taken before the refresh, from the pre-refresh layout. It stays -1 without a
     * linear layout manager or a matching child.
     */
    public final void handleScrollAction(int opCode, boolean scrollToEnd) {
        if (this.contentList != null) {
            FilterAdapterBase adapter = getMessageAdapter();
            if (adapter != null) {
                RecyclerView recyclerView = this.contentList;
                int lastVisible = -1;
                if (recyclerView != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                        lastVisible = manager.findLastCompletelyVisibleItemPosition();
                    }
                }
                if (opCode == 6) {
                    final int bAdded = adapter.getItemCount();
                    adapter.refresh();
                    // nAdded is the growth caused by the refresh. For example, 20 items before and
                    // 23 after gives nAdded = 3.
                    final int nAdded = adapter.getItemCount() - bAdded;
                    if (scrollToEnd) {
                        this.contentList.scrollToPosition(adapter.getItemCount() - 1);
                    } else if (lastVisible + nAdded >= bAdded && contentList != null) {
                        FilterAdapterBase filterAdapterBase = getMessageAdapter();
                        if (filterAdapterBase != null) {
                            final int itemCount = filterAdapterBase.getItemCount();
                            contentList.scrollToPosition(itemCount - 1);
                        }
                    }
                } else if (opCode == 4) {
                    adapter.refresh();
                } else if (opCode == 5) {
                    adapter.refresh();
                }
                View emptyView = this.emptyListView;
                if (emptyView != null) {
                    emptyView.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    public final ActivityEventListener chatRefreshListener;

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive the wrapped context instead of the host's raw one.
        return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
    }

    public final void updateEmptyListVisibility() {
        FilterAdapterBase adapter = getMessageAdapter();
        if (adapter != null && emptyListView != null) {
            int count = adapter.getItemCount();
            emptyListView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each subscription here is matched by an unsubscribe in onStop. Dropping one leaves a
        // listener registered after onStop.
        Publisher.subscribe(
                1030,
                chatUpdateListener
        );
        Publisher.subscribe(
                1020,
                chatRefreshListener
        );
        refreshUnreadFlag();
    }

    @Override
    public void onStop() {
        super.onStop();
        Publisher.unsubscribe(
                1020,
                chatRefreshListener
        );
        Publisher.unsubscribe(
                1030,
                chatUpdateListener
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contentList = view.findViewById(R.id.content_list);
        if (contentList != null) {
            contentList.addOnScrollListener(scrollListener);
        }
        topMessageTime = view.findViewById(R.id.top_message_time);
        fastScrollView = view.findViewById(R.id.fast_scroll);

        fastScrollButton = view.findViewById(R.id.fast_scroll_button);
        unreadCounterView = view.findViewById(R.id.unread_counter);
        emptyListView = view.findViewById(R.id.empty_list_message);
        if (fastScrollButton != null) {
            fastScrollButton.setOnClickListener(new ClickDispatcher2(this, (byte) 4));
        }
        // Applies a count stored before the views existed.
        updateUnreadCounter(pendingUnreadCount);

        List<String> missingPermissions = new ArrayList<>();
        // Below API 33 storage writes need WRITE_EXTERNAL_STORAGE. From API 33 on,
        // POST_NOTIFICATIONS is a runtime permission instead.
        if (Build.VERSION.SDK_INT < 33) {
            // permissionChecker must be an AppHelper here, or the cast throws.
            boolean hasWritePermission = CompatResources.checkSelfPermission(
                    ((AppHelper) permissionChecker).context,
                    "android.permission.WRITE_EXTERNAL_STORAGE"
            ) == PackageManager.PERMISSION_GRANTED;
            if (!hasWritePermission && !shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                missingPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }
        if (Build.VERSION.SDK_INT >= 33) {
            boolean hasNotificationPermission = ((AppHelper) permissionChecker).hasNotificationPermission();
            if (!hasNotificationPermission && !shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                missingPermissions.add("android.permission.POST_NOTIFICATIONS");
            }
        }
        // The launcher runs only when at least one permission is still missing.
        if (!missingPermissions.isEmpty()) {
            String[] permissionsArray = missingPermissions.toArray(new String[missingPermissions.size()]);
            permissionLauncher.launch(permissionsArray);
        }
    }

    @Override
    public Context getContext() {
        // Returns null before attachment unless contextFromHost is set. Otherwise it always
        // returns the wrapper.
        if (super.getContext() == null && !contextFromHost) {
            return null;
        } else {
            ensureHiltContext();
            return hiltContext;
        }
    }

    @Override
    public void injectDependencies() {
        // The flag is set first, so a re-entrant or repeated call injects nothing twice.
        if (!hiltInjected) {
            hiltInjected = true;
            AppComponent appComponent = ((ActivityComponent) generatedComponent()).environment;
            this.repository = (PopupPresenter) appComponent.popupPresenterProvider.get();
            this.analytics = new AnalyticsHelper((byte) 23);
            this.chatManager = (ChatManager) appComponent.chatManagerProvider.get();
            this.settings = appComponent.createSettings();
            this.eventHelper = new AnalyticsHelper((byte) 18);
            this.channelsEventSource = (ChatManager) appComponent.chatManagerProvider.get();
            this.permissionChecker = (AttachmentOwner) appComponent.attachmentOwnerProvider.get();
            this.timeFormatter = new TimeFormatter((byte) 18);
        }
    }
}
