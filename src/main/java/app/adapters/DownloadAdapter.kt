/*
 * Renders each DownloadContents entry as a RecyclerView row of flexbox cards. An encoded entry
 * gets one card per available format, and any other entry gets a single image card. Card sizes
 * come from the display rotation and pixel size, which are read once in init. Each card's button
 * label is chosen in three steps: a preference check, then a file-existence test against the
 * directory passed to setDownloadDirectory or setContentDir, then a status lookup in
 * DownloadRepository. Clicks go to the ViewCallback with the bound position, and the format and
 * entry ride on the button's tags.
 */
package app.adapters

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.Html
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.database.DownloadRepository
import app.ui.binding.FlexTagsBinding
import app.ui.callbacks.ViewCallback
import app.util.AppUtils
import com.google.android.flexbox.FlexboxLayout
import com.allelix.app.R
import com.allelix.app.models.DownloadContents
import com.allelix.app.widgets.ExpandableTextView
import app.constants.DownloadStatus
import java.io.File
import java.util.Locale

/**
 * The context must be an Activity, because init casts it. A null contentsList shows as an empty
 * list.
 */
class DownloadAdapter(private val context: Context, private val contentsList: ArrayList<DownloadContents>?) : RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder>() {
    private var downloadDirectory: File? = null
    private var clickListener: ViewCallback? = null
    /**
     * Screen size and rotation are captured only when the adapter is built, so a later rotation
     * leaves these values unchanged.
     */
    private var screenHeight = 0
    private var screenWidth = 0
    private var rotation = 0

    init {
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        rotation = display.rotation
        val metrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(metrics)
        screenHeight = metrics.heightPixels
        screenWidth = metrics.widthPixels
    }

    /**
     * Resolves the name against downloadDirectory and returns true only when that file exists. Any
     * exception is printed and treated as absent.
     */
    private fun fileExists(uniqueName: String): Boolean {
        try {
            val file = File(this.downloadDirectory, uniqueName)
            if (file.exists()) return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Returns the stored status for the name. It returns 1 when there is no record, when the
     * status is null, or when the lookup throws.
     */
    private fun getDownloadStatus(displayFileName: String): Int {
        try {
            val downloadedProduct = DownloadRepository.TenantPreferencesHolder.database.getByFileName(displayFileName)
            if (downloadedProduct != null) {
                return downloadedProduct.status ?: 1
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 1
    }

    /*Populate inner views*/
    fun bind(viewHolder: DownloadViewHolder, position: Int) {
        val currentItem = contentsList?.get(position)

        viewHolder.itemView.contentDescription = context.getString(R.string.content_desc_download)+ " " + currentItem?.mediaName
        val binding = viewHolder.binding

        //set title
        binding.countText.text = currentItem?.mediaName

        // View holders are recycled, so cards from an earlier bind must be cleared or they would
        // pile up.
        if (binding.secondaryTags.childCount > 0) {
            binding.secondaryTags.removeAllViews()
        }

        if (binding.primaryTags.childCount > 0) {
            binding.primaryTags.removeAllViews()
        }

        // Only this branch uses primaryTags: audio cards go there and other format cards go to
        // secondaryTags.
        if (currentItem?.encoded == true) {
            binding.primaryTags.visibility = View.VISIBLE
            var screenPercent: Int
            for (tag in currentItem.availableFormats) {
                //get color card and add new cardView inside
                val layoutInflater = LayoutInflater.from(context)
                // The card is inflated with no parent, so its FlexboxLayout params are set by hand
                // below.
                val cardView = layoutInflater.inflate(R.layout.item_flow_list, null)
                val listPrimaryText = cardView.findViewById<TextView>(R.id.txt_tagName)!!
                val listSecondaryText = cardView.findViewById<TextView>(R.id.list_secondaryText)!!
                val longTextView =
                    cardView.findViewById<View>(R.id.book_tv_expendable_title) as ExpandableTextView
                val downloadBtn = cardView.findViewById<Button>(R.id.downloadNow_btn)!!
                // Every space is removed before lookups, so "my file.mp3" becomes "myfile.mp3".
                val fileName = tag.uniqueFileName?.replace(" ".toRegex(), "")

                // A non-zero stored preference shows "View" only if the format's referenceId is
                // not -1. Otherwise the file and database checks decide.
                if (AppUtils.hasNonZeroLongPreference(context, fileName) && tag.referenceId != -1L) {
                    downloadBtn.text = context.getString(R.string.label_view)
                } else {
                    // "View" needs both the file on disk and a Complete status. If the file is
                    // missing, the second database lookup is skipped.
                    if (fileName != null && fileExists(fileName) && getDownloadStatus(fileName) == DownloadStatus.Complete.value) {
                        downloadBtn.text = context.getString(R.string.label_view)
                    } else if (fileName != null && getDownloadStatus(fileName) == DownloadStatus.InProgress.value) {
                        downloadBtn.text = context.getString(R.string.label_cancel)
                    } else {
                        downloadBtn.text = context.getString(R.string.download)
                    }
                }

                listSecondaryText.text = String.format(Locale.getDefault(), "%s %s",
                        context.getString(R.string.label_con_size), tag.fileSize)
                // Landscape sizes the card from the width and portrait from the height. With a
                // width of 2000, the card is 360x400 and screenPercent is 1000, so both margins
                // are 1000/100*3 = 30. Integer division truncates before the multiply: a width of
                // 1080 gives 540/100 = 5.
                if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                    screenPercent = (screenWidth * 0.5).toInt()
                    val cardViewParam = FlexboxLayout.LayoutParams(screenWidth * 18 / 100,
                            screenWidth * 20 / 100)
                    cardViewParam.setMargins(0, 0, screenPercent / 100 * 3, screenPercent / 100 * 3)
                    cardView.layoutParams = cardViewParam
                } else {
                    screenPercent = (screenWidth * 0.5).toInt()
                    val cardViewParam = FlexboxLayout.LayoutParams(screenHeight * 18 / 100,
                            screenHeight * 20 / 100)
                    cardViewParam.setMargins(0, 0, screenPercent / 100 * 3, screenPercent / 100 * 4)
                    cardView.layoutParams = cardViewParam
                }
                // The plain tag holds the format and the keyed tag holds the whole entry, so a
                // click handler can read both from the view.
                downloadBtn.tag = tag
                downloadBtn.setTag(R.string.download,currentItem)
                // The click passes the position captured at bind time.
                downloadBtn.setOnClickListener { clickListener?.onItemClick(position, it) }
                if (tag.audioFile) {
                    listPrimaryText.text = context.getString(R.string.label_con_mp3)
                    cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.audioTagBackground))
                    binding.primaryTags.addView(cardView)
                } else {
                    val videoQuality = String.format(Locale.getDefault(), "%s %s", tag.videoQuality,
                            context.getString(R.string.label_con_hd))
                    listPrimaryText.text = videoQuality
                    cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.videoTagBackground))

                    binding.secondaryTags.addView(cardView)

                }

                // Only product type 15 gets a source-name label and the expandable description.
                if (tag.getProductTypeId() != null && tag.getProductTypeId() == 15) {

                    // The description is shown only when it has characters left after trimming
                    // whitespace and control characters.
                    if (tag.getDescription() != null && tag.getDescription().trim { it <= ' ' }.length > 0) {


                        longTextView.visibility = View.VISIBLE

                        // Concatenation turns the Spanned from Html.fromHtml into plain text.
                        longTextView.text = (context.getResources().getString(R.string.more_info) +
                                "\n" +
                                "                            " + Html.fromHtml(tag.getDescription()) + "\n" +
                                "                            ").trimIndent();
                    }
                    listPrimaryText.text = tag.getSourceName()
                    // This listener is attached for every type-15 card, even when the description
                    // was blank and the view stayed hidden.
                    longTextView.setOnClickListener { v: View? ->
                        val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(context);

                        // The dialog cannot be cancelled, so only the OK button closes it.
                        alertDialogBuilder.setTitle(tag.getSourceName())
                                .setMessage(Html.fromHtml(tag.getDescription()))
                                .setCancelable(false)
                                .setPositiveButton("OK") { dialog: DialogInterface, id: Int ->
                                    dialog.dismiss()
                                }
                        alertDialogBuilder.create().show()
                    }
                }

            }

        } else {
            //hide primary container
            binding.primaryTags.visibility = View.GONE
            // A non-encoded entry gets one image card in secondaryTags, with both text labels
            // hidden.
            val layoutInflater = LayoutInflater.from(context)
            val cardView = layoutInflater.inflate(R.layout.item_flow_list, null)
            val listPrimaryText = cardView.findViewById<TextView>(R.id.txt_tagName)!!
            val listSecondaryText = cardView.findViewById<TextView>(R.id.list_secondaryText)!!
            val longTextView = cardView.findViewById<TextView>(R.id.book_tv_expendable_title)
            val downloadBtn = cardView.findViewById<Button>(R.id.downloadNow_btn)!!
            var cardViewParam: FlexboxLayout.LayoutParams
            cardView.setBackgroundColor(ContextCompat.getColor(context, R.color.imageTagBackground))
            listPrimaryText.visibility = View.GONE
            listSecondaryText.visibility = View.GONE
            // These cards are half as tall as format cards, at 9% instead of 20%. The right margin
            // is screenPercent/100 without the factor of 3.
            if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                val screenPercent = (screenWidth * 0.5).toInt()
                cardViewParam = FlexboxLayout.LayoutParams(screenWidth * 18 / 100,
                        screenWidth * 9 / 100)
                cardViewParam.setMargins(0, 0, screenPercent / 100, screenPercent / 100 * 3)
                cardView.layoutParams = cardViewParam
            } else {
                val screenPercent = (screenWidth * 0.5).toInt()
                cardViewParam = FlexboxLayout.LayoutParams(screenHeight * 18 / 100,
                        screenHeight * 9 / 100)
                cardViewParam.setMargins(0, 0, screenPercent / 100, screenPercent / 100 * 3)
                cardView.layoutParams = cardViewParam
            }

            // The name comes from the entry's displayFileName, not from a format's uniqueFileName.
            val fileName = currentItem?.displayFileName?.replace(" ".toRegex(), "")

            // Unlike the format branch, a stored preference alone is enough to show "View" here,
            // with no referenceId check.
            if (AppUtils.hasNonZeroLongPreference(context, fileName)) {
                downloadBtn.text = context.getString(R.string.label_view)
            } else {
                if (fileName != null && fileExists(fileName) && getDownloadStatus(fileName) == DownloadStatus.Complete.value) {
                    downloadBtn.text = context.getString(R.string.label_view)
                } else if (fileName != null && getDownloadStatus(fileName) == DownloadStatus.InProgress.value) {
                    downloadBtn.text = context.getString(R.string.label_cancel)
                } else {
                    downloadBtn.text = context.getString(R.string.download)
                }
            }
            // Only the keyed tag is set here, so the click handler gets the entry but no format
            // object.
            downloadBtn.setTag(R.string.download, currentItem)
            downloadBtn.setOnClickListener { clickListener?.onItemClick(position, it) }
            binding.secondaryTags.addView(cardView)
        }
    }

    override fun onBindViewHolder(viewHolder: DownloadViewHolder, position: Int) {
        bind(viewHolder, position)
    }

    override fun getItemCount(): Int {
        // A null list reports zero items.
        return contentsList?.size ?: 0
    }

    fun setClickListener(listener: ViewCallback?) {
        clickListener = listener
    }

    fun setDownloadDirectory(downloadDirectory: File?) {
        this.downloadDirectory = downloadDirectory
    }

    /**
     * Another name for setDownloadDirectory that updates the same directory field.
     */
    fun setContentDir(contentDir: File?) = setDownloadDirectory(contentDir)

    inner class DownloadViewHolder(val binding: FlexTagsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadViewHolder {
        // attachToParent is false because RecyclerView adds the row itself.
        val binding = FlexTagsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DownloadViewHolder(binding)
    }

}
