/*
 * Holds the state of CertificateImportViewModel.loadCertificates across suspension in uri, name,
 * context and two spill fields. invokeSuspend stores the resumed value, ORs the sign bit into
 * label, and calls loadCertificates again with null arguments and this object.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

public final class UriLoadContinuation extends AbstractContinuation
{
    public Uri uri;
    public String name;
    public Context context;
    public Object spill0;
    public Object spill1;
    public Object result;
    public int label;
    public final CertificateImportViewModel viewModel;

    public UriLoadContinuation(final CertificateImportViewModel a, AbstractContinuation abstractContinuation) {
        super(abstractContinuation);
        this.viewModel = a;
    }
    
    @Override
    public final Object invokeSuspend(Object a) {
        this.result = a;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadCertificates(null, null, null, this);
    }
}
