/*
 * Shows a chat-dialogs list whose dependencies are filled once from the application component in
 * initViews, which both onAttach overloads call after ensureComponentManager has built an
 * InflaterContextWrapper around the base context. getContext and onGetLayoutInflater hand out
 * wrapped contexts in place of the base ones. In onViewCreated the list gets its inset, then a
 * SearchController and ChatToolbar are built from the injected fields and toolbar listeners are
 * attached, and the view model state is observed. The injected flag keeps injection to one run,
 * and onViewCreated depends on it having run.
 */
package net.syronix.channels;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

import unnamed.ApplicationComponent;
import unnamed.ComponentManager;
import unnamed.ChatDialogsBaseFragment;
import unnamed.AnalyticsHelper;
import unnamed.DialogsClickListener;
import unnamed.TabletNavMapper;
import unnamed.DialogsDispatcher;
import unnamed.InsetsApplier;
import unnamed.AvatarFactory;
import unnamed.AvatarDrawable;
import unnamed.TerminalHelper;
import unnamed.ErrorReporter;
import unnamed.TaggedHelper;
import unnamed.AppHelper;
import unnamed.ContextRetention;
import unnamed.ChatToolbar;
import unnamed.ChatViewHolder2;
import unnamed.InsetSides;
import unnamed.InflaterContextWrapper;
import unnamed.Preconditions3;
import unnamed.SearchController;
import unnamed.DialogsObserver;
import unnamed.Publisher2;
import unnamed.PositionCopier;
import unnamed.DebugFlags;
import unnamed.AppHelper2;
import unnamed.MultiRoleHolder;
import unnamed.AttachmentImageLoader;
import unnamed.ChatStore;

public class ChatDialogsFragmentChannels extends ChatDialogsBaseFragment
{
	public ChatToolbar actionButton;

	public boolean hasParentContext = false;
	public boolean injected = false;

	/**
	 * Kept in a field because it is reused as the toolbar's firstCallback in onViewCreated, while
	 * the other toolbar listeners are created there for each view.
	 */
	public final DialogsClickListener downloadListener = new DialogsClickListener(this, (byte) 3);
	public final MultiRoleHolder selectionListener = new MultiRoleHolder(this, (byte) 13);
	public ErrorReporter dialogsRepository;
	public InflaterContextWrapper componentManager;
	/** The search of the dialogs, opened from the toolbar's search field. */
	public SearchController adapterFactory;
	public AnalyticsHelper eventHelper;
	public AnalyticsHelper statsHelper;
	/** The avatars already loaded, which the found dialogs show. */
	public ChatStore viewPreferences;
	public AttachmentImageLoader imageLoader;
	public ChatManager chatManager;
	public PositionCopier dispatcher;
	public TaggedHelper dialogsListener;

	public ChatDialogsFragmentChannels()
	{
		super(1);
	}

	@Override
	public String getScreenTag()
	{
		return "chat_dialogs";
	}

	@Override
	public final void loadArguments()
	{
		super.loadArguments();
		// When the base class leaves dialogsType at -1, it becomes 3; any other loaded value is
		// kept.
		if (this.dialogsType == -1)
		{
			this.dialogsType = 3;
		}
	}

	@Override
	public final void onAttach(@NonNull final Activity activity)
	{
		super.onAttach(activity);
		InflaterContextWrapper manager = this.componentManager;
		// Passes on first attach, when no wrapper exists yet, and on a later attach only if the
		// existing wrapper belongs to this same activity; a fragment kept across a new activity
		// fails here.
		Preconditions3.checkState(manager == null || ComponentManager.findActivity(manager) == activity, "onAttach called multiple times with different " + "Context! Hilt Fragments should not be retained.");

		// Wrapper first, then injection; both overloads repeat the pair, and the null check and
		// injected flag turn a second run into a no-op.
		ensureComponentManager();
		initViews();
	}

	@Override
	public final void onAttach(@NonNull final Context context)
	{
		super.onAttach(context);
		ensureComponentManager();
		initViews();
	}

	public final void ensureComponentManager()
	{
		if (this.componentManager == null)
		{
			// super.getContext() is needed because this class overrides getContext() to return the
			// wrapper, so calling it here would recurse back into this method.
			Context c = super.getContext();
			this.componentManager = new InflaterContextWrapper(c, this);
			// Set only once, together with the wrapper; getContext uses it to keep returning the
			// wrapper after the base context becomes null.
			this.hasParentContext = ContextRetention.isEnabled(super.getContext());
		}
	}

	@Override
	public final LayoutInflater onGetLayoutInflater(@Nullable final Bundle bundle)
	{
		LayoutInflater inflater = super.onGetLayoutInflater(bundle);
		// Every call clones the inflater around a new InflaterContextWrapper, separate from
		// componentManager, so views inflated for this fragment get the wrapped context.
		return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
	}

	@Override
	public final void onViewCreated(@NonNull final View view, @Nullable final Bundle bundle)
	{
		super.onViewCreated(view, bundle);
		RecyclerView rv = this.recyclerView;
		// getClass() only forces a NullPointerException when recyclerView is null, before any
		// insets are applied.
		rv.getClass();
		InsetSides config = new InsetSides(false, true, false, false);
		// Only the bottom flag is set, so the list keeps clear of the navigation bar only.
		InsetsApplier.apply(rv, config);

		// Uses dialogsRepository and viewPreferences, which initViews sets during onAttach;
		// without that they would be passed as null.
		this.adapterFactory = new SearchController(this.getActivity(), this.requireContext(), view, this.account, this.notifications, this.dialogsRepository, this.viewPreferences);

		this.adapterFactory.listener = selectionListener;
		this.actionButton = new ChatToolbar(this.getActivity(), this.requireContext(), view);

		Publisher2 viewModel = this.viewModel;
		Context context = this.requireContext();
		ChatManager account = viewModel.chatManager;

		// The avatar is built for a copy of the current user from the view model's ChatManager,
		// not from the injected chatManager field.
		AvatarDrawable avatarDrawable = AvatarFactory.createAvatar(context, account, account.currentUserCopy());
		this.actionButton.leftIcon.setImageDrawable(avatarDrawable);
		this.actionButton.leftIcon.setVisibility(View.VISIBLE);

		// The toolbar's four hooks get DialogsClickListener objects on this fragment, codes 0, 1
		// and 2 made here and the shared downloadListener with code 3.
		this.actionButton.dataHolder = new DialogsClickListener(this, (byte) 0);

		this.actionButton.firstCallback = this.downloadListener;

		this.actionButton.secondCallback = new DialogsClickListener(this, (byte) 1);
		this.actionButton.thirdCallback = new DialogsClickListener(this, (byte) 2);
		AnalyticsHelper t = this.eventHelper;
		t.getClass();
		// Runs after the icon was made visible, so when the debug flag is on, the icon ends up
		// hidden.
		if (DebugFlags.enabled) this.actionButton.leftIcon.setVisibility(View.GONE);

		DialogsObserver m = new DialogsObserver(this, (byte) 8);

		// Registered with the view lifecycle owner, so the subscription follows the view built
		// here rather than the whole fragment.
		this.viewModel.state.observe(this.getViewLifecycleOwner(), m);
	}

	/** The chat toolbar's views in the main toolbar go with the list (another screen shows its own). */
	@Override
	public final void onDestroyView()
	{
		ChatViewHolder2.hideAll(actionButton.leftIcon, actionButton.searchLayout, actionButton.rightIcon);
		super.onDestroyView();
	}

	@Override
	public final boolean isEdgeToEdgeEnabled()
	{
		return false;
	}

	@Override
	public final Context getContext()
	{
		// Returns null only when there is no base context and retention was not enabled; otherwise
		// the wrapper is created on demand and returned in place of the base context.
		if (super.getContext() == null && !hasParentContext)
		{
			return null;
		} else
		{
			ensureComponentManager();
			return componentManager;
		}
	}

	@Override
	public final void initViews()
	{
		// Both onAttach overloads call this, so the flag keeps the fields from being replaced when
		// more than one of them runs.
		if (!injected)
		{
			injected = true;

			ApplicationComponent appComponent = (ApplicationComponent) this.generatedComponent();
			imageLoader = appComponent.appComponent.imageLoaderProvider.get();
			this.eventHelper = new AnalyticsHelper((byte) 23);
			chatManager = appComponent.appComponent.chatManagerProvider.get();
			this.dispatcher = appComponent.appComponent.createHelper();
			this.statsHelper = new AnalyticsHelper((byte) 18);
			// account and chatManager come from two get() calls on one provider; whether they are
			// the same object depends on that provider.
			this.account = appComponent.appComponent.chatManagerProvider.get();
			this.notifications = appComponent.appComponent.notificationsProvider.get();
			this.navigator = appComponent.appComponent.createHelper();
			this.pendingActions = new AppHelper((byte) 18);
			this.analytics = new TerminalHelper((byte) 17);
			this.settings = new TabletNavMapper((byte) 23);
			this.dialogsCache = appComponent.activityComponent.provider;
			this.dialogsListener = new TaggedHelper(new AppHelper2((byte) 18), (byte) 11);
			this.loginNavigator = appComponent.activityComponent.createPresenter();
			this.adapterHolder = appComponent.appComponent.adapterHolderProvider.get();
			this.pushHelper = appComponent.createPushHelper();
			this.viewPreferences = appComponent.appComponent.viewPreferencesProvider.get();
			this.selectionCallback = new DialogsDispatcher(this, (byte) 13);

			// The provider's result is cast, so a value of another type throws ClassCastException
			// here.
			this.dialogsRepository = (ErrorReporter) appComponent.appComponent.dialogsRepositoryProvider.get();
		}
	}
}
