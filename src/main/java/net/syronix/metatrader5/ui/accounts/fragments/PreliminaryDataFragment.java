/*
 * The address step of a real account registration. The five text fields each write into their own
 * state of the AddressViewModel, the server and group come from the arguments, and the group
 * decides whether document photos are required. A tap on a document view records which document is
 * wanted and asks for the camera permission through a launcher whose result goes to a
 * ResultHandler bound to this fragment. When a capture returns, onActivityResult reads the photo
 * file into the view model's documents under that view's id and raises the matching held flag.
 */
package net.syronix.metatrader5.ui.accounts.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import java.io.File;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.ServerLabelInfo;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.tools.Journal;

import unnamed.AccountRegistration;
import unnamed.AddressTextWatcher;
import unnamed.AddressViewModel;
import unnamed.BaseHiltFragment;
import unnamed.ContentFileStream;
import unnamed.PreliminaryDataClickListener;
import unnamed.PreliminaryDataTask;
import unnamed.ResultHandler;
import unnamed.TypedDelegate;
import unnamed.VersionState;

/**
 * The address step of a preliminary real account, between its personal data and its finance
 * data: the address form of the view model and, where the group asks for them, the photos of the
 * identity document (front and back) and of the address document, each taken with the camera once
 * its permission is granted.
 */
public final class PreliminaryDataFragment extends BaseHiltFragment {
    public TypedDelegate preliminaryHelper;
    public AddressViewModel viewModel;
    // the photo file of the running camera capture
    public File cameraSession;
    // the document view the running capture is for
    public int pendingDocument;
    /**
     * Registered in onCreate, as the Activity Result API requires registration before the fragment
     * is started; null until then.
     */
    public ActivityResultLauncher<String> cameraPermissionLauncher;

    public PreliminaryDataFragment() {
        super((byte) 5);
    }

    @Override
    public final String getScreenTag() {
        return "Open Real Account Address";
    }

    public final AddressViewModel getViewModel() {
        // Lazily created; the provider scoped to this fragment keeps one instance across
        // configuration changes.
        if (viewModel == null)
            viewModel = new ViewModelProvider(this).get(AddressViewModel.class);
        return viewModel;
    }

    public final AddressViewModel viewModel() {
        return getViewModel();
    }

    /**
     * Takes a photo for the document shown by the view with this id, asking for the camera
     * permission first.
     */
    public final void pickDocument(int documentId) {
        // Stored before the request so the result can be filed under this view's id; a second tap
        // before the photo returns replaces it.
        pendingDocument = documentId;
        // Before onCreate there is no launcher and the tap is dropped, though pendingDocument is
        // already set.
        if (cameraPermissionLauncher != null)
            cameraPermissionLauncher.launch("android.permission.CAMERA");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ResultHandler(this, (byte) 4));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_register_preliminary, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set again on every resume, so the title comes back after another screen changed it.
        setTitleResource(R.string.open_real_account_title);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The three document views and the submit button share one listener class, told apart by
        // the selector bytes 1, 2, 3 and 0.
        View identityFront = view.findViewById(R.id.identity_document_front);
        if (identityFront != null)
            identityFront.setOnClickListener(new PreliminaryDataClickListener(this, (byte) 1));
        View identityBack = view.findViewById(R.id.identity_document_back);
        if (identityBack != null)
            identityBack.setOnClickListener(new PreliminaryDataClickListener(this, (byte) 2));
        View addressFront = view.findViewById(R.id.address_document_front);
        if (addressFront != null)
            addressFront.setOnClickListener(new PreliminaryDataClickListener(this, (byte) 3));
        Button submit = view.findViewById(R.id.submit_address);
        if (submit != null)
            submit.setOnClickListener(new PreliminaryDataClickListener(this, (byte) 0));
        AddressViewModel viewModel = getViewModel();
        // Each field pushes every text change into its VersionState; a field missing from the
        // layout is skipped by bind.
        bind(view, R.id.country, viewModel.countryValue);
        bind(view, R.id.state, viewModel.regionValue);
        bind(view, R.id.city, viewModel.cityValue);
        bind(view, R.id.zip, viewModel.zipValue);
        bind(view, R.id.address, viewModel.addressValue);
        // the server and the group under the keys that the personal data page puts them
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        viewModel.serverRecord = (ServerRecord) arguments.getParcelable("SERVER");
        viewModel.labelGroup = (ServerLabelInfo.Group) arguments.getParcelable("GROUP");
        // With no group the documents are not required.
        viewModel.documentsNeeded.setStateValue(viewModel.labelGroup != null && viewModel.labelGroup.requireDocuments());
        // the country of the personal data, until the user gives another
        String country = AccountRegistration.getInstance().country;
        // Only while the field is still empty, so a country already typed or restored stays; a
        // null registration country changes nothing.
        if (country != null && "".equals(viewModel.countryValue.getValue()))
            viewModel.countryValue.setStateValue(country);
        // the view model's fields are collected while the view is started
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreliminaryDataTask(this, null, (byte) 17));
    }

    /** the typed text of the field with this id goes into the view model's state */
    private static void bind(View root, int id, VersionState value) {
        TextInput input = root.findViewById(id);
        if (input != null)
            input.addTextWatcher(new AddressTextWatcher(value));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful result of the capture request goes further; any other request code or
        // a cancelled capture changes nothing.
        super.onActivityResult(requestCode, resultCode, intent);
        // CameraCapture starts the capture under this request code
        if (requestCode != R.id.account_server || resultCode != Activity.RESULT_OK)
            return;
        // With no photo file to read, the failure is written to the journal and nothing is stored.
        if (cameraSession == null) {
            Journal.add("Accounts", "take photo internal error");
            return;
        }
        // The whole file is read through the content resolver; a null result stores nothing and
        // leaves the held flags as they were.
        byte[] photo = ContentFileStream.readContentBytes(Uri.fromFile(cameraSession), requireContext().getContentResolver());
        if (photo == null)
            return;
        AddressViewModel viewModel = getViewModel();
        // Keyed by the view id, so retaking a document replaces its earlier photo.
        viewModel.documents.put(pendingDocument, photo);
        // Any id other than the two identity views counts as the address document, e.g.
        // R.id.address_document_front raises addressDocumentHeld.
        if (pendingDocument == R.id.identity_document_front)
            viewModel.identityFrontHeld.setStateValue(true);
        else if (pendingDocument == R.id.identity_document_back)
            viewModel.identityBackHeld.setStateValue(true);
        else
            viewModel.addressDocumentHeld.setStateValue(true);
    }
}
