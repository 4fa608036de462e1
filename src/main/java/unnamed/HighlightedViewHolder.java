/*
 * Binds a SymbolItem to a list row. Title and description get highlight spans when they start with
 * the trimmed search query, and an empty description falls back to a placeholder string. The
 * right-hand icon is set and tinted by the item's selectable flag, and clicks and long clicks go
 * to the DrawerAdapter. A lazily created rotating drawable and its animator are kept running only
 * while the icon view is attached and showing that drawable; bind ends by calling
 * startIconAnimation to apply this.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.graphics.drawable.RotateDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.syronix.metatrader5.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

public final class HighlightedViewHolder extends BindableViewHolder {
   public final DrawerAdapter listener;
   public final TextView titleView;
   public final TextView descriptionView;
   public final ImageView iconView;
   public final Lazy iconDrawable;
   public ObjectAnimator arrowAnimator;

   @Override
   public final void bind(SymbolItem item) {
      String title = item.title;
      String description = item.description;
      boolean enabled = item.selectable;
      View itemView = this.itemView;
      // A disabled row also gets the disabled icon tint below.
      itemView.setEnabled(enabled);
      String query = item.query;
      String trimmedQuery;
      if(query != null) {
         CharSequence trimmed = StringUtils3.trim(query);
         trimmedQuery = trimmed.toString();
      } else {
         trimmedQuery = null;
      }

      // A null query is treated as empty, which turns highlighting off.
      if(trimmedQuery == null) {
         trimmedQuery = "";
      }

      TextView titleView = this.titleView;
      // Only a title that starts with the query, ignoring case, is highlighted; then every match
      // highlightMatches finds gets spans, not only the prefix. For title "EURUSD" and query " eu
      // ", the trimmed "eu" matches at 0 and the spans cover 0 to 2.
      if(trimmedQuery.length() > 0 && StringsKt.startsWith(title, trimmedQuery, true)) {
         SpannableString highlightedTitle = new SpannableString(title);
         this.highlightMatches(highlightedTitle, title, trimmedQuery);
         titleView.setText(highlightedTitle);
      } else {
         titleView.setText(StringUtils3.trim(title).toString());
      }

      TextView descriptionView = this.descriptionView;
      if(description != null && trimmedQuery.length() > 0 && StringsKt.startsWith(description, trimmedQuery, true)) {
         SpannableString highlightedDescription = new SpannableString(description);
         this.highlightMatches(highlightedDescription, description, trimmedQuery);
         descriptionView.setText(highlightedDescription);
      } else {
         // Non-matching text is shown trimmed and without spans; a null description stays null at
         // this point.
         descriptionView.setText(description != null ? StringUtils3.trim(description).toString() : null);
      }

      CharSequence descriptionText = descriptionView.getText();
      // Checked after setText, so both a null and an empty description end up showing the
      // placeholder.
      if(descriptionText == null || descriptionText.length() == 0) {
         descriptionView.setText(itemView.getResources().getString(R.string.param_none));
      }

      ImageView iconView = this.iconView;
      // Cleared first, so a recycled row whose item has no iconId shows no stale icon.
      iconView.setImageDrawable(null);
      Number icon = item.iconId;
      if(icon != null) {
         iconView.setImageResource(icon.intValue());
         int tint;
         if(enabled) {
            tint = itemView.getContext().getColor(R.color.symbol_folders_icon_color);
         } else {
            tint = UiHelper.resolveTypedColor(iconView.getContext(), AttrResolver.resolveAttribute(iconView, R.attr.mt5ColorIconDisabled));
         }

         iconView.setImageTintList(ColorStateList.valueOf(tint));
      }

      // Re-evaluated on every bind, because the image just set may no longer be the rotating
      // drawable.
      this.startIconAnimation();
      DrawerAdapter listener = this.listener;
      itemView.setOnClickListener(new ItemClickDispatcher(this, listener, item, (byte)5));
      itemView.setOnLongClickListener(new ItemLongClickDispatcher(listener, item, (byte)6));
   }

   public final void highlightMatches(SpannableString text, String source, String query) {
      // Each search starts one past the previous match start, and the loop ends when indexOf
      // returns a negative value.
      for(int start = StringUtils3.indexOf(source, query, 0, true); start >= 0; start = StringUtils3.indexOf(source, query, start + 1, true)) {
         int end = query.length() + start;
         View itemView = this.itemView;
         // Both colors are looked up again for every match. Each match gets a foreground and a
         // background span from start to start plus the query length.
         int highlightColor = itemView.getContext().getColor(R.color.symbol_folders_text_highlight);
         text.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
         int backgroundColor = UiHelper.resolveTypedColor(itemView.getContext(), AttrResolver.resolveAttribute(itemView, R.attr.mt5ColorBackgroundSecondary));
         text.setSpan(new BackgroundColorSpan(backgroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

   }

   // runs the animator only while the rotating drawable is shown in an attached view
   public final void startIconAnimation() {
      ObjectAnimator animator = this.arrowAnimator;
      if(animator != null) {
         ImageView iconView = this.iconView;
         // Reading iconDrawable creates the drawable on first use. The animator is cancelled when
         // the view is detached or shows a different drawable, such as a static icon set by bind.
         if(!iconView.isAttachedToWindow() || iconView.getDrawable() != (RotateDrawable)this.iconDrawable.getValue()) {
            animator.cancel();
            return;
         }

         // Skipping start when the animator is already running avoids restarting the rotation from
         // the beginning on each bind.
         if(!animator.isStarted()) {
            animator.start();
         }
      }

   }

   public HighlightedViewHolder(DrawerAdapter listener, View itemView) {
      super(itemView);
      this.listener = listener;
      this.titleView = (TextView)itemView.findViewById(R.id.title);
      this.descriptionView = (TextView)itemView.findViewById(R.id.description);
      this.iconView = (ImageView)itemView.findViewById(R.id.icon_right);
      // The drawable is built from this factory only when the lazy value is first read.
      ChartModeCallback drawableFactory = new ChartModeCallback(itemView, this, (byte)18);
      this.iconDrawable = LazyKt.lazy(drawableFactory);
      this.iconView.addOnAttachStateChangeListener(new AttachStateListener(this, (byte)8));
   }
}
