/*
 * Defers one of two UI updates into a Runnable that holds a target and three arguments. For kind
 * 4, run() shows a news item in a NewsFragment. It either loads the supplied HTML content into the
 * fragment's viewer, or it renders the page from the NewsMessage when no content is given. Any
 * other kind treats the target as an ImageTarget and sets an AvatarDrawable built from the
 * initials, tag and bitmap, but only while the target reports itself alive.
 */
package unnamed;

import android.graphics.Bitmap;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Trace;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import androidx.work.impl.WorkDatabase;

import com.huawei.hms.support.api.fido.fido2.Fido2Intent;

import java.util.ListIterator;

import net.syronix.channels.ChatFragmentOld;
import net.syronix.channels.ChatMessage;
import net.syronix.metatrader5.types.NewsMessage;
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;
import net.syronix.metatrader5.ui.news.fragments.NewsFragment;

public final class KindedRunnable implements Runnable {
   public final byte kind;
   public final Object target;
   public final Object arg0;
   public final Object arg1;
   public final Object arg2;

   @Override
   public final void run() {
      // kind selects which deferred action runs with the stored arguments
      switch (this.kind) {
         case 4:
            NewsFragment newsFragment = (NewsFragment)this.target;
            String tempUri = (String)this.arg0;
            String style = (String)this.arg1;
            NewsMessage message_news = (NewsMessage)this.arg2;
            NewsContent info = newsFragment.contentInfo;
            // Both null and empty content fall back to renderNewsPage, which builds the page from
            // the message and the resources instead.
            if (tempUri != null && !tempUri.isEmpty()) {
               String baseUri = ArrayUtils.concat("file://", style);
               // The charset from contentInfo is used twice: it is appended to the MIME string, so
               // utf-8 yields "text/html; utf-8", and it is also passed on as the encoding.
               String mime = "text/html; ".concat((String)info.charset);
               newsFragment.newsViewer.loadContent(baseUri, tempUri, mime, (String)info.charset);
            } else {
               newsFragment.renderNewsPage(message_news, newsFragment.getResources(), null);
            }
            break;

         default:
            ImageTarget imageTarget = (ImageTarget)this.target;
            String initials = (String)this.arg0;
            String tag_avatar = (String)this.arg1;
            Bitmap icon = (Bitmap)this.arg2;
            // The view is fetched and updated only after isAlive() returns true; otherwise the
            // update is dropped without notice.
            if (imageTarget.isAlive()) {
               ImageView view = (ImageView)imageTarget.imageViewRef.get();
               view.setImageDrawable(new AvatarDrawable(view.getContext(), initials, tag_avatar, icon));
            }
      }
   }

   public KindedRunnable(Object target, Object arg0, Object arg1, Object arg2, byte kind) {
      this.kind = kind;
      this.target = target;
      this.arg0 = arg0;
      this.arg1 = arg1;
      this.arg2 = arg2;
   }
}
