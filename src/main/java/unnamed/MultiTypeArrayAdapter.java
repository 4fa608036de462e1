/*
 * ArrayAdapter whose rows depend on a type byte fixed by the constructor. The item-array
 * constructor gives 0, the resource-plus-text-view constructor gives 2, and the byte constructor
 * takes any value. Type 0 uses positions as stable ids, 1 draws PaymentProvider rows with icon and
 * name in both normal and drop-down rows, 2 adds a CertificateLogin issuer to the default row, and
 * 3 labels a TextView row with a StringElement label. Other values keep ArrayAdapter behaviour.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.syronix.metatrader5.R;

public final class MultiTypeArrayAdapter extends ArrayAdapter {
    public final byte type;

    public MultiTypeArrayAdapter(Context context, int i, int i2) {
        super(context, i, i2);
        this.type = (byte) 2;
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        switch (this.type) {
            case 1:
                // Dereferencing viewGroup makes a null parent fail here with NullPointerException;
                // the drop-down row is then the same view getView builds.
                viewGroup.getClass();
                return getView(i, view, viewGroup);
            default:
                return super.getDropDownView(i, view, viewGroup);
        }
    }

    @Override
    public final long getItemId(int i) {
        switch (this.type) {
            case 0:
                // The position serves as the id, and hasStableIds reports these ids as stable for
                // type 0.
                return i;
            default:
                return super.getItemId(i);
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        switch (this.type) {
            case 1:
                viewGroup.getClass();
                // A recycled row is reused as is; only a missing one is inflated, without
                // attaching it to the parent.
                if (view == null) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.item_payment_provider_dropdown, viewGroup, false);
                }
                PaymentProvider provider = (PaymentProvider) getItem(i);
                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                TextView textView = (TextView) view.findViewById(R.id.text);
                // A null item leaves the row's previous icon and text in place.
                if (provider != null) {
                    imageView.setImageResource(provider.iconRes);
                    textView.setText(provider.name);
                }
                return view;
            case 2:
                viewGroup.getClass();
                // ArrayAdapter fills the text view given to the constructor with the item's text,
                // and the issuer field is set on top of that.
                View view2 = super.getView(i, view, viewGroup);
                view2.getClass();
                CertificateLogin certificateLogin = (CertificateLogin) getItem(i);
                TextView issuerView = (TextView) view2.findViewById(R.id.certificate_issuer_cn);
                // A layout without the issuer view is skipped; a null item clears the issuer text.
                if (issuerView != null) {
                    issuerView.setText(certificateLogin != null ? certificateLogin.issuerName : null);
                }
                return view2;
            case 3:
                viewGroup.getClass();
                View view3 = super.getView(i, view, viewGroup);
                view3.getClass();
                // Only a TextView root gets the label; other roots are returned as ArrayAdapter
                // built them.
                if (view3 instanceof TextView) {
                    StringElement stringElement = (StringElement) getItem(i);
                    ((TextView) view3).setText(stringElement != null ? stringElement.label : null);
                }
                return view3;
            default:
                return super.getView(i, view, viewGroup);
        }
    }

    @Override
    public final boolean hasStableIds() {
        switch (this.type) {
            case 0:
                return true;
            default:
                return super.hasStableIds();
        }
    }

    public MultiTypeArrayAdapter(Context context, int i, byte b) {
        super(context, i);
        this.type = b;
    }

    public MultiTypeArrayAdapter(Context context, int i, int i2, Object[] objArr) {
        super(context, i, i2, objArr);
        this.type = (byte) 0;
    }
}
