package unnamed;

import android.content.Context;

import java.util.Arrays;

public final class FormattedText extends ErrorMessage2 {
    public final Object[] args;

    public FormattedText(Object[] args, int resId) {
        super(resId);
        this.args = args;
    }

    @Override
    public final String format(Context context) {
        // All arguments reach the format. An empty args array supplies null instead.
        String text = context.getString(this.resId, Arrays.copyOf(this.args, Math.max(1, this.args.length)));
        // Throws NullPointerException if getString returned null.
        text.getClass();
        return text;
    }
}
