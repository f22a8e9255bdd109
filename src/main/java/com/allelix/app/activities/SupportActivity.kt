/*
 * Shows the support screen. On creation it sets the header, requests the tenant's support contacts
 * from an authenticated API, wires the FAQ and email buttons, and watches connectivity to update a
 * banner. A successful response reaches populateSupportLists through SupportResponseHandler and
 * the companion's onSupportLoaded. That method splits entries by type (case-insensitive) into
 * phone, email and web-dialog groups, shows only non-empty sections, and inflates one row per
 * entry. Each row's value view carries its Support as a tag, so a tap comes back through
 * onSupportItemClick to dial, compose an email or open a web page in a dialog.
 */
package com.allelix.app.activities

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.core.net.toUri
import com.google.gson.Gson
import api.ApiClientFactory
import api.makeCall
import com.allelix.app.R
import app.base.BaseNotificationActivity
import com.allelix.app.database.tenant.Tenant
import com.allelix.app.models.Support
import app.player.setVisible
import app.ui.binding.FilterPanelBinding
import app.util.AppUtils
import network.ConnectivityObserver
import app.util.DialogUtils
import java.util.Locale

class SupportActivity : BaseNotificationActivity() {
    private lateinit var binding: FilterPanelBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit and every later setup call reads it, so it must be assigned before
        // setContentView and the steps below.
        binding = FilterPanelBinding.inflate(
            layoutInflater
        )
        setContentView(binding.getRoot())
        setupHeader()
        // This only starts the request; support rows are added later, in the success callback, so
        // the sections keep their layout state until then.
        loadSupportDetails()
        setupButtons()
        observeNotification()
    }

    private fun setupHeader() {
        binding.headerRow.title.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        binding.headerRow.title.text = getString(R.string.support)
        binding.headerRow.closeButton.visibility = View.VISIBLE
        binding.headerRow.closeButton.setOnClickListener { v: View ->
            this@SupportActivity.closeActivity(
                v
            )
        }
    }

    private fun loadSupportDetails() {
        val tenantId = AppUtils.getIntPreference(this, "tenant_id")
        val token = AppUtils.getStringPreference(this, "token")
        val api = ApiClientFactory.Companion.createAuthenticatedApi()
        // If the factory gives no API or getSupportDetails returns null, no request is made and no
        // rows are ever added.
        if (api != null) {
            val supportDetails = api.getSupportDetails(tenantId)
            supportDetails?.let {
                makeCall(
                    call = it,
                    context = this@SupportActivity,
                    progressVisible = true
                ) {
                    // The handler keeps this activity and passes the response body to
                    // populateSupportLists via the companion.
                    onSuccess = SupportResponseHandler(
                        activity = this@SupportActivity
                    )
                }
            }
        }
    }

    private fun observeNotification() {
        // The observer is bound to this activity's lifecycle, and null results are dropped in
        // handleBooleanResult before the banner is updated.
        ConnectivityObserver(this).observe(this) { result: Boolean? ->
            this@SupportActivity.handleBooleanResult(
                result
            )
        }
    }

    private fun handleBooleanResult(result: Boolean?) {
        if (result == null) return
        updateMessageBanner(result, this)
    }

    private fun closeActivity(v: View) {
        finish()
    }

    private fun dialPhone(phone: String) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = "tel:$phone".toUri()
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun sendEmail(email: String) {
        // EXTRA_EMAIL must be an array of addresses, and the subject is the app name string; the
        // chooser lets the user pick any app that accepts text/plain.
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.appname))
        }
        startActivity(Intent.createChooser(intent, "Send Email"))
    }

    private fun setupButtons() {
        // These two views are hidden on every launch of this screen.
        binding.listNine.visibility = View.GONE
        binding.dividerView.visibility = View.GONE
        binding.listTwelve.setOnClickListener { v: View ->
            this@SupportActivity.onFaqClick(
                v
            )
        }
        binding.labelView.setOnClickListener { v: View ->
            this@SupportActivity.onEmailClick(
                v
            )
        }
    }

    private fun onEmailClick(v: View) {
        // build the URI
        val email = "mobileapp@vendor.example"
        val cc = ""
        // The subject ends with this package's versionName after "v-"; for versionName 2.3 it ends
        // in "v-2.3".
        val subject = "Acme Mobile App Android  v-${
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).versionName
        }"
        val body = ""

        // Subject and body go through Uri.encode, so their spaces become %20, while cc is inserted
        // as it stands.
        val uriText = "mailto:$email" +
                "?cc=$cc" +
                "&subject=" + Uri.encode(subject) +
                "&body=" + Uri.encode(body)

        val uri = uriText.toUri()

        // ACTION_SENDTO with a mailto URI resolves only to apps that handle mailto links.
        val sendIntent = Intent(Intent.ACTION_SENDTO)
        sendIntent.data = uri
        try {
            startActivity(sendIntent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun onFaqClick(v: View) {
        openFaq()
    }

    private fun openFaq() {
        val token = AppUtils.getStringPreference(this, "user_token")
        // The tenant is read back from the JSON stored in preferences under "tenant".
        val tenant = Gson().fromJson(
            AppUtils.getStringPreference(
                this, "tenant"
            ), Tenant::class.java
        )
        // When the tenant has no catalogLocation, the method returns without opening anything.
        if (TextUtils.isEmpty(tenant.catalogLocation)) return
        val faqurl: String = "https://www.continuing-ed.example/" + "customercare/faq"
        DialogUtils.logDebug(faqurl)
        // ACTION_VIEW hands the fixed FAQ address to whichever app handles web links.
        startActivity(Intent(Intent.ACTION_VIEW, faqurl.toUri()))
    }

    private fun onSupportItemClick(v: View) {
        // The tag is set in bindSupportItem, and only those value views get this listener, so the
        // cast holds for every view that reaches here.
        val support = v.tag as Support
        // Types match case-insensitively, like the grouping in populateSupportLists; a null
        // displayData or any other type makes the tap do nothing.
        if (support.type.equals("phone", ignoreCase = true)) {
            val phone = support.displayData
            phone?.let { dialPhone(it) }
        } else if (support.type.equals("email", ignoreCase = true)) {
            val email = support.displayData
            email?.let { sendEmail(it) }
        } else if (support?.type.equals(
                "PagerDuty",
                ignoreCase = true
            )
        ) {
            showPagerDutyDialog(support?.pagerDutyUrl)
        }
    }

    private fun populateSupportLists(supports: ArrayList<Support>?) {
        // A null or empty list returns early, leaving every section as the layout defines it.
        if (supports == null || supports.isEmpty()) return
        val phones = ArrayList<Support>()
        // There is one pass per type, each keeping the server's order; an entry whose type matches
        // none of the three is never shown.
        for (status in supports) {
            if (status?.type.equals("phone", ignoreCase = true)) {
                phones.add(status)
            }
        }

        val emails = ArrayList<Support>()
        for (status in supports) {
            if (status?.type.equals("email", ignoreCase = true)) {
                emails.add(status)
            }
        }
        val pagerDuty = ArrayList<Support>()
        for (status in supports) {
            if (status?.type.equals("PagerDuty", ignoreCase = true)) {
                pagerDuty.add(status)
            }
        }

        val llCallSupport = binding.llCallSupport
        // A section is shown only when its group has at least one entry.
        llCallSupport.setVisible(!phones.isEmpty())
        val llEmailSupport = binding.llEmailSupport
        llEmailSupport.setVisible(!emails.isEmpty())


        val allPagerdutySupport = binding.allPagerdutySupport
        allPagerdutySupport.setVisible(!pagerDuty.isEmpty())

        // The index restarts at zero for each group, so the even/odd split below applies within
        // each group.
        addSupportViews(phones)
        addSupportViews(emails)
        addSupportViews(pagerDuty)
    }

    private fun addSupportViews(
        supportList: List<Support>
    ) {
        for (i in supportList.indices) {
            val inflater = LayoutInflater.from(this)
            // The row is inflated with no parent, so its root layout parameters come from the
            // container it is added to.
            val itemView: View = inflater.inflate(
                R.layout.support_list_item, null
            ) // row layout for label/value

            val label = itemView.findViewById<TextView>(R.id.language_name)!!
            val value = itemView.findViewById<TextView>(R.id.listAdapterLanguageName)!!

            bindSupportItem(label, value, supportList[i])
            // For three phones, rows 0 and 2 go to listThree, and row 1 goes to
            // llCallContainerOdd, which is then made visible; emails split the same way between
            // listSix and llEmailContainerOdd.
            if (supportList.get(i)?.type.equals("phone", ignoreCase = true)) {
                if (i % 2 == 0) {
                    binding.listThree.addView(itemView)
                } else {
                    binding.llCallContainerOdd.setVisible(true)
                    binding.llCallContainerOdd.addView(itemView)
                }
            } else if (supportList.get(i)?.type.equals("email", ignoreCase = true)) {
                if (i % 2 == 0) {
                    binding.listSix.addView(itemView)
                } else {
                    binding.llEmailContainerOdd.setVisible(true)
                    binding.llEmailContainerOdd.addView(itemView)
                }
            } else if (supportList.get(i)?.type.equals("PagerDuty", ignoreCase = true)) {
                // Rows of the web-dialog type all go to listTen whatever their index; the label
                // gets width 0 with weight 1 so it takes the spare row width, while the value
                // wraps its text.
                binding.listTen?.addView(itemView)
                label.setLayoutParams(
                    TableRow.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        1f
                    )
                )
                value.setLayoutParams(TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }
    }

    private fun bindSupportItem(label: TextView, data: TextView, support: Support?) {
        // The label is formatted with the default locale through "%s", which yields the label's
        // string form.
        val labelText: String = String.format(
            Locale.getDefault(),
            "%s",
            support?.displayLabel
        )
        label.text = labelText
        data.text = support?.displayData
        // The tag stored here is what onSupportItemClick casts back, and only the value view is
        // clickable.
        data.setTag(support)
        data.setOnClickListener { v: View ->
            this@SupportActivity.onSupportItemClick(
                v
            )
        }
    }

    private fun showPagerDutyDialog(url: String?) {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.fab)

        val window = dialog.window
        // Touches outside do not dismiss the dialog, so it is closed through the close image.
        dialog.setCanceledOnTouchOutside(false)
        // The window spans the full width and wraps its content's height.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val webView = dialog.findViewById<WebView>(R.id.sphere_layout)!!
        val close = dialog.findViewById<ImageView>(R.id.action_detail)!!

        var lay = window?.getAttributes()
        // The window attributes are given centre gravity.
        lay?.gravity = Gravity.CENTER
        // A null URL is passed as an empty string.
        webView.loadUrl(url ?: "")
        // The client makes the close image visible once a page finishes loading.
        webView.setWebViewClient(com.allelix.app.activities.WebPageClient(close))

        close.setOnClickListener { v: View ->
            dismissDialog(
                dialog,
                v
            )
        }

        dialog.show()
    }

    companion object {
        private fun dismissDialog(dialog: Dialog, v: View) {
            dialog.dismiss()
        }

        /**
         * SupportResponseHandler calls this, since populateSupportLists is private to the
         * activity.
         */
        fun onSupportLoaded(activity: SupportActivity, supports: ArrayList<Support>?) {
            activity.populateSupportLists(supports)
        }
    }
}
