package app.adapters

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardBinding
import app.ui.callbacks.MessageCenterCallback
import com.allelix.app.models.MessageCenterModel

/**
 * setMessages only swaps the list. The caller must notify the adapter itself.
 */
class MessageAdapter(  private var context: Context,private var messages: ArrayList<MessageCenterModel> ,
                       private var clickListener: MessageCenterCallback ): RecyclerView.Adapter<MessageAdapter.MessageViewHolder>(){
    fun getMessages(): ArrayList<MessageCenterModel> {
        return messages
    }

    fun setMessages(messages: ArrayList<MessageCenterModel>) {
        this.messages = messages
    }

    fun refreshList() = notifyDataSetChanged()

    fun bind(viewHolder: MessageViewHolder, position: Int) {
        val binding = viewHolder.binding
        val currentItem = messages.get(position)
        // This uses the raw strings, markup included. A null title or text appears as "null".
        viewHolder.itemView.contentDescription = "${currentItem.alertTitle} : ${currentItem.alertText}"
        // A null title or text is rendered as empty.
        val alertTitle = HtmlCompat.fromHtml(currentItem.alertTitle ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY) as Spannable
        val alertText = HtmlCompat.fromHtml(currentItem.alertText ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY) as Spannable

        // The position passed on is the one captured at bind time.
        binding.cardView.setOnClickListener {
            clickListener.onMessageReceived(
                currentItem, position
            )
        }
        // Both branches set every style property, so a recycled card never keeps the bold of an
        // unread one. Only the divider and the weight differ.
        if (!currentItem.isRead) {
            // unread
            binding.divider.visibility = View.VISIBLE
            binding.textSubtitle.textSize = 15.0f
            binding.textTitle.textSize = 12.0f
            binding.textSubtitle.setTypeface(binding.textSubtitle.typeface, Typeface.BOLD)
            binding.textTitle.setTypeface(binding.textSubtitle.typeface, Typeface.BOLD)
        } else {
            // read
            binding.divider.visibility = View.GONE
            binding.textSubtitle.textSize = 15.0f
            binding.textTitle.textSize = 12.0f
            binding.textSubtitle.setTypeface(binding.textSubtitle.typeface, Typeface.NORMAL)
            binding.textTitle.setTypeface(binding.textSubtitle.typeface, Typeface.NORMAL)
        }
        // textSubtitle shows the alert title, and textTitle shows the alert text.
        binding.textSubtitle.text = alertTitle
        binding.textTitle.text = alertText
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val binding = CardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MessageViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: MessageViewHolder, position: Int) {
        bind(viewHolder, position)
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    inner class MessageViewHolder(val binding: CardBinding) : RecyclerView.ViewHolder(binding.root)
}
