/*
 * Bottom sheet for editing a chat's name, description, links, invite link, avatar, language, and
 * public or limited flags. Attaching injects the chat manager and a locale helper. onViewCreated
 * loads the dialog named by the chat_id argument, binds it to a ChatDialogController view model,
 * fills the inputs and stores a first details snapshot. Later, collectChatDetails reads every
 * control into one ListEntry, which updateAvatar hands to the view model. Between onStart and
 * onStop, the controller's two listeners are subscribed to publisher events.
 */
package unnamed;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import androidx.lifecycle.ViewModelProvider;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SwitchCompat;

import java.util.Locale;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatManager;
import net.syronix.channels.Publisher;
import net.syronix.metatrader5.R;

public class ChatDetailsEditSheet extends BaseSheetFragment
        implements ComponentManagerHolder {

    /**
     * Both launchers are registered as field initializers, because AndroidX requires registration
     * before the fragment is created. The photo picker result and the legacy chooser result go to
     * the same callback class with different tags.
     */
    public final ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new ImagePickCallback(this, (byte) 0));
    public final ActivityResultLauncher<Intent> pickImageLegacyLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ImagePickCallback(this, (byte) 1));
    /**
     * onDestroyView removes any pending posting of this runnable from titleInput, so it cannot run
     * once the views are gone.
     */
    public final DispatchRunnable2 pendingRunnable = new DispatchRunnable2(this, (byte) 16);
    public ImageView avatarView;
    public EditText titleInput;
    public EditText descriptionInput;
    public EditText linksInput;
    public EditText inviteLinkInput;
    public SwitchCompat publicSwitch;
    public TextView languageTitle;
    public SwitchCompat limitedSwitch;
    public Button saveButton;
    public ViewGroup inviteLinkContainer;
    public View loaderView;
    public ChatDialogController viewModel;

    public ChatManager chatManager;

    public ChatDialog chatDialog;

    public AppHelper localeProvider;

    /**
     * Stays null until setLanguage or collectChatDetails sets it; both fall back to the current
     * locale.
     */
    public Locale selectedLocale;

    /**
     * Optional; onDismiss calls it only when it is set.
     */
    public ChatPermissionHandler dismissCallback;

    public boolean isInjected;

    public InflaterContextWrapper fragmentContext;

    public boolean contextRetained;

    public volatile ComponentManager componentManager;

    public final Object componentLock = new Object();

    public ChatDetailsEditSheet() {
        selectedLocale = null;
    }

    @Override
    public final String getSheetTag() {
        return ChatDetailsEditSheet.class.getSimpleName();
    }

    @Override
    public final void onViewCreated() {
        // Missing arguments fall back to id 0. A lookup that returns null closes the sheet before
        // any view is touched, which leaves viewModel null.
        chatDialog = chatManager.engine.dialogById(getArguments() == null ? 0 : getArguments().getLong("chat_id"));
        if (chatDialog == null) {

            dismissDialog();
            return;
        }

        // Backed by this fragment's own store, so the model lasts as long as the sheet.
        ViewModelProvider provider = new ViewModelProvider(getViewModelStore(), EdgeToEdgeHelper.getOverlayShape(this), EdgeToEdgeHelper.getOverlayBrush(this));
        KClass modelClass = Reflection.getOrCreateKotlinClass(ChatDialogController.class);
        String className = modelClass.getQualifiedName();
        // getQualifiedName returns null for local and anonymous classes, so no key can be built
        // for them.
        if (className == null) {
            Logger2.fail("Local and anonymous classes can not be ViewModels");
            return;
        }
        // The key copies the one ViewModelProvider uses for a plain get(class) call, so both calls
        // reach the same instance.
        viewModel = (ChatDialogController) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), JvmClassMappingKt.getJavaClass(modelClass));
        viewModel.dialog = chatDialog;
        // Tied to the view lifecycle, so observation ends with the view rather than with the
        // fragment.
        viewModel.state.observe(getViewLifecycleOwner(), new ChatDialogObserver(this, (byte) 7));

        rootView.findViewById(R.id.button_close).setOnClickListener(new ClickAdapter(this, (byte) 0));

        avatarView = rootView.findViewById(R.id.avatar);
        titleInput = rootView.findViewById(R.id.edit_title);
        descriptionInput = rootView.findViewById(R.id.edit_description);
        linksInput = rootView.findViewById(R.id.edit_links);
        inviteLinkContainer = rootView.findViewById(R.id.invite_link_container);
        inviteLinkInput = rootView.findViewById(R.id.edit_invite_link);
        languageTitle = rootView.findViewById(R.id.current_language_title);
        publicSwitch = rootView.findViewById(R.id.switcher_public);
        limitedSwitch = rootView.findViewById(R.id.switcher_limited);
        saveButton = rootView.findViewById(R.id.button_save);
        loaderView = rootView.findViewById(R.id.loader);

        titleInput.setText(chatDialog.name);
        titleInput.addTextChangedListener(new TextWatcherAdapter(this, (byte) 0));
        descriptionInput.setText(chatDialog.description);
        descriptionInput.addTextChangedListener(new TextWatcherAdapter(this, (byte) 1));
        linksInput.setText(chatDialog.links);
        linksInput.addTextChangedListener(new TextWatcherAdapter(this, (byte) 2));
        inviteLinkInput.setText(chatDialog.inviteLink);
        inviteLinkInput.addTextChangedListener(new TextWatcherAdapter(this, (byte) 3));

        // The invite link field is shown only for channels that are public.
        if (!chatDialog.isChannel() || !chatDialog.isPublic()) {
            hideView(inviteLinkContainer);
        }

        ImageRequest avatarRequest = ImageRequests.forDialog(chatDialog);
        avatarRequest.into(avatarView);
        avatarRequest.load();

        avatarView.setOnClickListener(new ClickAdapter(this, (byte) 1));

        publicSwitch.setChecked(chatDialog.isPublic());
        publicSwitch.setOnCheckedChangeListener(new ChannelToggleListener(this, (byte) 0));
        limitedSwitch.setChecked(chatDialog.isLimited());
        limitedSwitch.setOnCheckedChangeListener(new ChannelToggleListener(this, (byte) 1));

        // The limited switch and its title apply only to groups.
        if (!chatDialog.isGroup()) {
            for (View child : new View[]{ limitedSwitch, rootView.findViewById(R.id.switcher_limited_title) }) {
                hideView(child);
            }
        }

        // If the code lookup yields a null locale, setLanguage falls back to the current locale.
        setLanguage(selectedLocale = LocaleCodes2.fromCode(chatDialog.language));
        languageTitle.setOnClickListener(new ClickAdapter(this, (byte) 2));

        saveButton.setOnClickListener(new ClickAdapter(this, (byte) 3));

        // Taken last, after every input, switch and the language are set; taking it earlier would
        // record empty fields.
        viewModel.originalDetails = collectChatDetails();
    }

    /**
     * Both branches deliver their result to ImagePickCallback instances created at construction.
     */
    public final void launchImagePicker() {
        // Without the system photo picker the image is chosen through a plain content chooser.
        if (!ActivityResultContracts.PickVisualMedia.Companion.isPhotoPickerAvailable(requireContext())) {
            Intent pickIntent = FileChooser.createIntent("image/*", false);
            pickImageLegacyLauncher.launch(pickIntent);
        } else {
            PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build();
            pickImageLauncher.launch(request);
        }
    }

    /**
     * If the bitmap fails to decode, the user sees a long error toast. Otherwise the crop sheet
     * receives the bitmap and reports back to this sheet through AvatarPickedCallback.
     */
    public final void showAvatarPreview(Uri imgUri) {
        Bitmap bitmap = ChatManager.decodeScaledBitmap((ContextWrapper) getContext(), imgUri);

        if (bitmap != null) {
            ImageCropSheetFragment imageCropSheet = new ImageCropSheetFragment();
            imageCropSheet.sourceBitmap = bitmap;
            imageCropSheet.cropCallback = new AvatarPickedCallback(this, (byte) 0);
            imageCropSheet.show(getParentFragmentManager(), ImageCropSheetFragment.class.getSimpleName());
        } else {

            Toast.makeText(getContext(), R.string.chat_login_unknmown_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the icon only when the avatar view shows an AvatarDrawable; any other drawable, or
     * none, gives null.
     */
    public final Bitmap getAvatarBitmap() {

        if (avatarView.getDrawable() instanceof AvatarDrawable) {
            return ((AvatarDrawable) avatarView.getDrawable()).icon;
        } else {
            return null;
        }
    }

    /**
     * Replaces the avatar with one built from the title and its initials, then pushes the full
     * details to the view model so it sees the change.
     */
    public final void updateAvatar() {
        String titleString = this.titleInput.getText().toString();

        String initials = TextHelper.initials(titleString);
        AvatarDrawable avatarDrawable = new AvatarDrawable(getContext(), initials, titleString, null);
        avatarDrawable.prepare();

        avatarView.setImageDrawable(avatarDrawable);
        viewModel.updateDetails(collectChatDetails());
    }

    /**
     * A null locale is replaced by the current one, which is both stored and shown.
     */
    public final void setLanguage(Locale locale) {
        selectedLocale = locale;

        if (locale == null) {
            localeProvider.getClass();
            selectedLocale = locale = LocaleUtils.getCurrentLocale();
        }

        TextView textView = languageTitle;
        AppHelper caseInsensitiveMap = localeProvider;
        if (locale == null) {
            caseInsensitiveMap.getClass();
            locale = LocaleUtils.getCurrentLocale();
        }
        localeProvider.getClass();
        textView.setText(LocaleUtils.getDisplayName(locale, locale));
    }

    /**
     * Reads every control afresh, so the result matches what is on screen at the moment of the
     * call.
     */
    public final ListEntry collectChatDetails() {
        boolean isPublic = this.publicSwitch.isChecked();
        boolean isLimited = this.limitedSwitch.isChecked();
        String title = this.titleInput.getText().toString();
        String description = this.descriptionInput.getText().toString();
        String links = this.linksInput.getText().toString();
        // A private chat sends an empty invite link even if text was typed; for example, public
        // off with "abc" entered sends nothing.
        String inviteLink = isPublic ? this.inviteLinkInput.getText().toString() : "";

        // Defaults the language to the current locale before encoding, so toCode never receives
        // null from this method.
        if (selectedLocale == null) {
            localeProvider.getClass();
            Locale currentLocale = LocaleUtils.getCurrentLocale();
            this.selectedLocale = currentLocale;
        }
        int langCode = LocaleCodes2.toCode(this.selectedLocale);

        Bitmap avatar = getAvatarBitmap();

        return new ListEntry(title, description, links, inviteLink, isLimited, isPublic, langCode, avatar);
    }

    /**
     * titleInput is null when onViewCreated returned early for a missing dialog, hence the guard.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (titleInput != null) {
            titleInput.removeCallbacks(pendingRunnable);
        }
    }

    /**
     * Rejects re-attachment to a different activity. The isInjected flag inside inject keeps field
     * setup to one run when both onAttach overloads fire.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Preconditions.checkState(fragmentContext == null || ComponentManager.findActivity(fragmentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponent();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponent();
        inject();
    }

    /**
     * Fills chatManager and localeProvider on the first call only; later calls return at once.
     */
    public final void inject() {
        if (!isInjected) {
            isInjected = true;
            ApplicationComponent component = (ApplicationComponent) (DetailsEditSheetEntryPoint) generatedComponent();
            this.chatManager = (ChatManager) component.rootComponent.chatManagerProvider.get();
            localeProvider = new AppHelper((byte) 16);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflater.cloneInContext(new InflaterContextWrapper(layoutInflater, this));
    }

    /**
     * Subscribes the controller's listeners to events 1020 and 1041 while the sheet is started.
     * onStop removes the same pair, which keeps the calls balanced.
     */
    @Override
    public final void onStart() {
        super.onStart();
        ChatDialogController controller = viewModel;
        // No model when onViewCreated found no dialog: the sheet is closing itself.
        if (controller == null) {
            return;
        }
        Publisher.subscribe(1020, controller.dialogEventListener);
        ChatDialogController controller2 = viewModel;
        Publisher.subscribe(1041, controller2.resultEventListener);
    }

    @Override
    public final void onStop() {
        super.onStop();
        ChatDialogController controller = viewModel;
        if (controller == null) {
            return;
        }
        Publisher.unsubscribe(1020, controller.dialogEventListener);
        ChatDialogController controller2 = viewModel;
        Publisher.unsubscribe(1041, controller2.resultEventListener);
    }

    /**
     * Double-checked lazy creation: the volatile field lets later calls skip the lock.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.d();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.onInit();
        }
    }

    /**
     * Creates the context wrapper once; contextRetained is read from the flag at that time.
     */
    public final void initComponent() {
        if (fragmentContext == null) {
            Context context = super.getContext();
            fragmentContext = new InflaterContextWrapper(context, this);
            contextRetained = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextRetained) {
            return null;
        } else {
            initComponent();
            return fragmentContext;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.bottom_sheet_chat_details_edit;
    }


}
