/*
 * Slider listener whose kind picks the target: 0 sets a candle preview's scale, 1 turns a user
 * drag on a position holder into a volume, and any other kind maps user input onto a panel's
 * margin range.
 */
package unnamed;

import com.google.android.material.slider.Slider;

import net.syronix.metatrader5.ui.widgets.CandleStylePreviewView;

public final class SliderChangeHandler implements Slider.OnChangeListener {
    public final byte kind;
    public final Object target;

    public SliderChangeHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onValueChange(Slider slider, float value, boolean fromUser) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                ((CandleStylePreviewView) target).setScale((int) value, true);
                return;
            }
            case 1: {
                PositionViewHolder self = (PositionViewHolder) target;
                // Only user changes during a drag update volume; a missing dialog state or
                // position stops without a change.
                if (fromUser && self.isDragging) {
                    TradeDialogState dragData = self.positionData;
                    if (dragData == null) return;
                    PositionRecord2 pos = dragData.position;
                    if (pos == null) return;

                    long volume = PositionViewHolder.volumeForPosition((int) value, dragData, pos);
                    self.listener.setVolume(volume, true);
                }
                return;
            }
            default: {
                VolumeInputPanel panel = (VolumeInputPanel) target;
                // A locked panel ignores the slider, and so do changes not made by the user.
                if (fromUser && !panel.locked) {
                    TradeDialogState dialogState = panel.state;
                    if (dialogState == null) return;

                    double marginMax = dialogState.marginMax;
                    double marginMin = dialogState.marginMin;
                    // Quadratic mapping of the 0..100 slider position onto the margin range
                    double t = (int) value / 100.0;
                    // Example: value 50 gives t 0.5, so with min 10 and max 50 the margin is 0.25
                    // * 40 + 10 = 20; value 0 gives min and 100 gives max.
                    panel.controller.setMargin(t * t * (marginMax - marginMin) + marginMin);
                }
                return;
            }
        }
    }

}
