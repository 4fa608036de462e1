/*
 * Imports a certificate passed in the launching intent. onCreate stores the intent's data URI and
 * a connect-after-import flag on a lazily created view model. It then starts one coroutine on the
 * activity's lifecycle scope and another on the view model's scope. When there is no intent or no
 * data URI, the activity finishes at once. Dependency injection happens inside super.onCreate in
 * the base class.
 */
package net.syronix.metatrader5.ui.accounts;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;

import kotlin.jvm.internal.Reflection;

import net.syronix.metatrader5.R;

import unnamed.ActivityDelegate;
import unnamed.CertificateImportViewModel;
import unnamed.CoroutineBuilders;
import unnamed.CoroutineTask;
import unnamed.DismissListener;
import unnamed.EdgeToEdgeHelper;
import unnamed.ImportCoroutine;
import unnamed.Preconditions4;
import unnamed.TaggedDelegate;
import unnamed.ThemeHelper;
import unnamed.ViewModelScopes;

/**
 * Activity that imports a certificate.
 */
public final class CertificateImportActivity extends Hilt_CertificateImportActivity {
	public static final int INITIAL_FLAGS = 0;

	public final ViewModelLazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(CertificateImportViewModel.class), new ActivityDelegate(this, (byte) 1), new ActivityDelegate(this, (byte) 0), new ActivityDelegate(this, (byte) 2));
	public ProgressDialog progressDialog;
	public final DismissListener dismissListener = new DismissListener(this, (byte) 0);
	public final TaggedDelegate taggedDelegate = new TaggedDelegate(this, (byte) 12);

	/**
	 * Takes the password typed in the import screen's password dialog and loads the certificate
	 * with it (TaggedDelegate.onPasswordEntered).
	 */
	public final TaggedDelegate getPasswordListener() {
		return taggedDelegate;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate so the activity is created under it.
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		EdgeToEdgeHelper.enableEdgeToEdge(this);

		setTitle(R.string.certificate_import);

		// The first getValue call creates the view model through the lazy, using the base class's
		// injecting factory.
		CertificateImportViewModel viewModel = (CertificateImportViewModel) this.viewModel.getValue();

		final Intent intent = getIntent();
		// The certificate to import comes as the intent's data URI
		if (intent != null && (viewModel.certificateUri = intent.getData()) != null) {
			// A missing extra reads as false, so the flag stays off unless the caller sets it.
			viewModel.tryToConnectAfterImport = intent.getBooleanExtra("ARG_TRY_TO_CONNECT_AFTER_IMPORT", false);

			// This coroutine runs on the lifecycle scope, so it is cancelled when the activity is
			// destroyed.
			CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new ImportCoroutine(this, null, (byte) 1), 3);

			viewModel = (CertificateImportViewModel) this.viewModel.getValue();
			// The view-model scope outlives configuration changes and is cancelled only when the
			// view model is cleared.
			CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(viewModel), null, null, new CoroutineTask(viewModel, null, (byte) 8), 3);
			return;
		} else {
			// When the intent is non-null but has no data, certificateUri has already been set to
			// null by the check above.
			finish();
		}
	}
}
