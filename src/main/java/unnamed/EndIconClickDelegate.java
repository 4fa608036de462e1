/*
 * An end-icon delegate whose clearListeners acts only for kind 0, detaching the host's end icon
 * listener and long-click handler and resetting the icon's clickability.
 */
package unnamed;

import com.google.android.material.internal.CheckableImageButton;

public final class EndIconClickDelegate extends EndIconDelegate {
  public final byte kind;

  public EndIconClickDelegate(TextInputLayoutHost textInputLayout, byte kind) {
    super(textInputLayout);
    this.kind = kind;
  }

  @Override
  public final void clearListeners() {
    // Any kind other than 0 leaves the end icon's listeners untouched.
    switch (this.kind) {
      case 0:
        TextInputLayoutHost textInputLayoutHost = this.host;
        textInputLayoutHost.endIconListener = null;
        CheckableImageButton checkableImageButton = textInputLayoutHost.endIconView;
        checkableImageButton.setOnLongClickListener(null);
        TextInputUtils.setupIconClickability(checkableImageButton, null);
        return;
      default:
    }
  }
}
