/*
 * Adapts a mail thread to a ListView and, while collapsed with more than three messages, shows
 * only the first message, an expand button row and the last message. itemCount drives the row
 * count and view types, while items holds the entries. getView maps each visible row to an item
 * index. bindRow inflates the mail layout, switching for good to a fallback layout once inflation
 * throws, and fills sender, subject, time, progress, attachments, HTML body and divider. Each bind
 * cancels the icon job stored on a recycled row and launches a new one. loadIcon chooses between
 * the server's icon, the app logo for welcome messages and a letter avatar.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.syronix.metatrader5.R
import net.syronix.metatrader5.types.MailAttachment
import net.syronix.metatrader5.types.ServerRecord
import net.syronix.metatrader5.ui.mail.AttachView
import net.syronix.metatrader5.ui.mail.MailFragment

class MailRecordAdapter(
    context: Context,
    val clipboard: SystemServices,
    val scope: ViewModelCloser
) : BaseAdapter() {

    var fragment: MultiRoleHolder? = null
    /**
     * Row count used by getCount and the collapse logic; getItem checks positions against
     * items.size instead, so positions past the list give null.
     */
    var itemCount: Int = 0

    var serverRecord: ServerRecord? = null
    var expandHandler: MailListHandler? = null
    var collapseHandler: MailListHandler? = null

    val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    /**
     * Timestamps are printed in UTC, not the device time zone, e.g. "05.03 14:20".
     */
    val dateFormat: SimpleDateFormat = SimpleDateFormat("dd.MM HH:mm").apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    var iconLoader: MailAttachmentListener? = null
    val items = ArrayList<Any?>()
    var collapsed: Boolean = true
    /**
     * Turned off the first time the mail layout fails to inflate; every later row then uses the
     * fallback layout.
     */
    var useMailLayout = true

    /**
     * One instance shared by every attachment view this adapter creates.
     */
    val saveCallback = MailAttachmentForwarder(this, 1.toByte())

    override fun getCount(): Int {
        // Collapsed threads show three rows: with itemCount 5, rows are message 0, the expand
        // button and message 4.
        if (itemCount > 3 && collapsed) {
            return 3
        }
        return itemCount
    }

    override fun getItem(position: Int): Any? {
        if (position in 0 until items.size) {
            return items[position]
        }
        return null
    }

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getViewTypeCount(): Int = 2

    /**
     * Type 0 is the expand button at row 1; keeping two types stops recycled button views from
     * reaching bindRow.
     */
    override fun getItemViewType(position: Int): Int {
        if (
            position == 1
            && itemCount >= 3
            && collapsed
        ) {
            // Also applies when itemCount is exactly 3, where the button hides the single middle
            // message.
            return 0
        }
        return 1
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        val itemViewType = getItemViewType(position)

        if (itemViewType == 0) {
            val newView = convertView ?: inflater.inflate(
                R.layout.record_mail_expand,
                parent,
                false
            )

            newView.findViewById<TextView>(R.id.button_expand)?.apply {
                // Counts the hidden messages: itemCount 5 shows first and last, so the button
                // reports 3.
                text = context.getString(R.string.mail_expand_message, itemCount - 2)
                setOnClickListener(ActionClickListener4(this@MailRecordAdapter, 2.toByte()))
            }
            return newView
        } else if (collapsed) {
            // Row 0 shows item 0 and row 2 shows the last item; when itemCount is below 3, row 1
            // is the last item too.
            return bindRow(if (position == 0) 0 else itemCount - 1, convertView, parent)
        }
        else {
            return bindRow(position, convertView, parent)
        }
    }

    fun bindRow(position: Int, convertView: View?, parent: ViewGroup?): View? {
        // Kept in an ObjectRef because the icon job is handed this holder, not the view itself.
        val viewRef = Ref.ObjectRef<View?>()
        viewRef.element = convertView
        if (convertView == null) {
            if (useMailLayout) {
                try {
                    viewRef.element = inflater.inflate(R.layout.record_mail_display, parent, false)
                } catch (e: Throwable) {
                    useMailLayout = false
                }
            }

            if (!useMailLayout) {
                viewRef.element = inflater.inflate(
                    R.layout.record_mail_display_fallback,
                    parent,
                    false
                )
            }
        }

        val rowView: View = viewRef.element ?: return null

        // Entries that are not MailItem get the view back without binding.
        val mailItem = getItem(position) as? MailItem ?: return rowView
        val attachments = mailItem.attachments
        val isRead = mailItem.isReaded

        val image = rowView.findViewById<ImageView?>(R.id.icon)
        val name = rowView.findViewById<TextView?>(R.id.name)
        val subject = rowView.findViewById<TextView?>(R.id.subject)
        val time = rowView.findViewById<TextView?>(R.id.time)
        val title = rowView.findViewById<View?>(R.id.title)
        title?.apply {
            isLongClickable = true
            isClickable = true
            setOnLongClickListener(MailItemLongClickListener(this@MailRecordAdapter, mailItem, 4.toByte()))
            setOnClickListener(MailItemClickListener(this@MailRecordAdapter, position, 4.toByte()))
        }

        name?.apply {
            text = mailItem.from
            // Unread messages get a bold sender and subject.
            setTypeface(null, if (isRead) Typeface.NORMAL else Typeface.BOLD)
        }

        if (subject != null) {
            val text = mailItem.subject
            if (text != null) {
                // Strips leading and trailing characters up to and including space, control
                // characters among them.
                subject.text = text.trim { it <= ' ' }
                subject.setTypeface(null, if (isRead) Typeface.NORMAL else Typeface.BOLD)
            } else {
                subject.text = null
            }
        }

        if (image != null) {
            // A recycled row may still be loading the icon of another message
            val async = rowView.getTag(R.id.mail_tag_icon_job) as? Job
            if (async != null) {
                async.cancel(null)
            }
            // Records which message this row now shows.
            rowView.setTag(R.id.mail_tag_id, mailItem.id)
            // Clears the previous message's icon while the new one loads.
            image.setImageDrawable(null)
            val persistentState = BackgroundJob(viewRef, mailItem, image, this, null, 6.toByte())
            val job = scope.launch(block = persistentState as suspend CoroutineScope.() -> Unit)

            rowView.setTag(R.id.mail_tag_icon_job, job)
        }

        val timestamp = mailItem.time
        time?.apply {
            // A timestamp of 0 means no time, so the field is left blank.
            if (timestamp != 0L) {
                text = dateFormat.format(Date(timestamp))
            } else {
                text = null
            }
        }

        rowView.findViewById<View?>(R.id.progress_bar)?.visibility = if (mailItem.loading) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Children are removed and rebuilt on each bind because a recycled row still holds the
        // previous message's attachment views. Only attachments that setAttachment accepts are
        // added.
        rowView.findViewById<ViewGroup?>(R.id.attachments)?.apply {
            visibility = if (attachments?.isNotEmpty() != true) {
                View.GONE
            } else {
                View.VISIBLE
            }
            removeAllViews()
            if (attachments?.isNotEmpty() == true) {
                visibility = View.VISIBLE
                for (attachment in attachments) {
                    val attachView = AttachView(context)
                    if (attachView.setAttachment(attachment as MailAttachment)) {
                        addView(attachView)
                        attachView.setOnSaveCallback(saveCallback)
                    }
                }
            } else {
                visibility = View.GONE
            }
        }

        val bodyHolder = rowView.findViewById<View?>(R.id.web_view_holder)
        bodyHolder?.apply {
            // Hidden by default. Shown only when the body text is non-empty, and content is set
            // only on a ContentView.
            visibility = View.GONE

            val body = mailItem.body

            if (body != null) {
                val bodyText = body.html
                if (!bodyText.isNullOrEmpty()) {
                    visibility = View.VISIBLE
                    if (bodyHolder is ContentView) {
                        bodyHolder.setClipboard(clipboard)
                        bodyHolder.setHtmlContent(body.basePath, bodyText)
                    }
                }
            }
        }

        rowView.findViewById<View?>(R.id.divider)?.let { divider ->
            if (position == 0) {
                divider.visibility = View.GONE
            } else if (collapsed && (position == itemCount - 1 && itemCount >= 3)) {
                divider.visibility = View.GONE
            } else {
                divider.visibility = View.VISIBLE
                divider.setBackgroundColor(
                    UiHelper.resolveTypedColor(
                        divider.context,
                        AttrResolver.resolveAttribute(divider, R.attr.mt5ColorBorder)
                    )
                )
            }
        }
        return rowView
    }


    /**
     * Uses the server's icon when the sender equals the server's company or name, loading it
     * through the fragment's view model and falling back to the default server drawable. Welcome
     * messages get the small app logo. Any other sender gets an avatar drawn from the sender's
     * first character.
     */
    suspend fun loadIcon(serverRecord: ServerRecord?, mailItem: MailItem, context: Context): Any {
        var bitmap: Bitmap? = null
        if (serverRecord != null && (TextUtils.equals(
                serverRecord.company,
                mailItem.from
            ) || TextUtils.equals(serverRecord.name, mailItem.from))
        ) {
            val fragment = fragment
            if (fragment != null) {
                bitmap = (fragment.target as MailFragment).getMailViewModel().imageLoader.load(
                    serverRecord.icon,
                    true
                )
            }
            if (bitmap == null) bitmap =
                BitmapFactory.decodeResource(context.resources, R.drawable.ic_server_default)
            return ThumbnailDrawable(bitmap)
        }

        if (mailItem.isWelcome) {
            bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_logo_small_version)
            return ThumbnailDrawable(bitmap)
        }

        val from = mailItem.from
        // "Support" gives "S"; a null or blank sender is passed through unchanged.
        val str =
            if (from != null && !StringUtil.isBlank(from)) from.substring(
                0,
                1
            ) else from
        return AvatarDrawable(context, str, from)
    }

}
