/*
 * Runs the app's first screen, which is either a paged onboarding flow that asks for storage,
 * calendar and notification permissions, or the email step of login. onCreate picks between them
 * from the onboarding flag in LocalPrefs, and skipOnboarding sets that flag and then builds the
 * login views in place. The login path jumps straight to HomeActivity when the "is_login"
 * preference is set. Otherwise it lists demo items fetched from the server and sends the entered
 * email to the login call, and the tenant list that comes back decides the next screen. The
 * onboarding handlers share currentPage: tab selection writes it, and the buttons, swipe handling
 * and permission results read it to move the pager.
 */
package com.allelix.app.activities

import api.ApiClientFactory
import api.enqueueWithProgressFlag
import app.adapters.LabelAdapter
import app.adapters.OnBoardingAdapter
import app.base.BaseNotificationActivity
import app.onboarding.OnBoardingPage
import app.player.AppMode
import app.player.LocalPrefs
import app.player.OnBoardingTouchListener
import app.ui.binding.SearchListBinding
import app.ui.callbacks.ViewCallback
import app.util.AppUtils
import app.util.DialogUtils
import app.util.StoragePermissions
import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.autofill.AutofillManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.allelix.app.R
import com.allelix.app.database.tenant.Tenant
import com.allelix.app.models.DemoLabelModel
import com.allelix.app.widgets.AppTextView
import retrofit2.Call
import java.util.ArrayList

/**
 * Registers itself as the click listener for the login buttons and as the ViewCallback that
 * LabelAdapter reports demo item taps to.
 */
class LoginActivity : BaseNotificationActivity(), View.OnClickListener, ViewCallback {
    /**
     * Holds the DemoLabelModel entries shown in recyclerView; the adapter receives this same list
     * instance, so loadDemos appends to it and notifies the adapter instead of replacing it.
     */
    private lateinit var tenantList: ArrayList<DemoLabelModel>
    private lateinit var tenantAdapter: LabelAdapter
    /**
     * These login views stay null while onboarding is shown and are only assigned in
     * setupLoginViews, so the ?. calls in showWelcomePanel and showLoginPanel do nothing before
     * then.
     */
    private var progressBar: ProgressBar? = null
    private var recyclerView: RecyclerView? = null
    private var buttonsLayout: LinearLayout? = null
    private var secondaryLayout: LinearLayout? = null
    private var loginLayout: LinearLayout? = null
    private var backgroundLayout: LinearLayout? = null
    private var backTextView: AppTextView? = null
    private var phoneSupportView: AppTextView? = null
    private var emailSupportView: AppTextView? = null
    private var emailEditText: EditText? = null
    /**
     * Index of the selected onboarding tab, written in onTabReselected; it is 0 until a tab is
     * selected.
     */
    var currentPage:Int = 0
    private lateinit var binding: SearchListBinding

    /**
     * Request codes let onRequestPermissionsResult tell the dialogs apart; the two calendar codes
     * separate the button request (pager advances) from the swipe request (pager stays at
     * currentPage).
     */
    private val REQUEST_CODE_STORAGE = 8
    private val REQUEST_CODE_CALENDAR = 10002
    private val REQUEST_CODE_NOTIFICATION = 9
    private val REQUEST_CODE_CALENDAR_PAGER = 10003
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchListBinding.inflate(layoutInflater)

        val prefs = LocalPrefs.getInstance(this)
        val isOnboardingCompleted = prefs.isOnBoarding

        setContentView(binding.root)

        // While onboarding is incomplete the onboarding content covers the screen, and the login
        // views are not set up until skipOnboarding runs.
        if (!isOnboardingCompleted) {
            binding.content.root.visibility = View.VISIBLE
            setupOnboarding()
        } else {
            binding.content.root.visibility = View.GONE
            setupLoginViews()
        }
    }

    private fun setupLoginViews() {
        DialogUtils.logError("package --" + applicationContext.packageName)
        DialogUtils.logError("TenantGroup--SampleMobileTenants")
        // AutofillManager only exists from API 26, so the call is guarded by the SDK check.
        if (Build.VERSION.SDK_INT >= 26) {
            val autofillManager = getSystemService(AutofillManager::class.java)
            autofillManager?.disableAutofillServices()
        }
        // A stored "is_login" flag sends the user straight to HomeActivity with a new, cleared
        // task, so Back cannot return here; NO_ANIMATION and overridePendingTransition(0, 0)
        // suppress the transition.
        if (AppUtils.getBoolean(this@LoginActivity, "is_login")) {
            val intent = Intent(this@LoginActivity, HomeActivity::class.java)
            // Assigning flags replaces all existing flags; addFlags on the next line then adds the
            // task flags on top of NO_ANIMATION.
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
            finish()
        } else {
            emailEditText = findViewById(R.id.emailEditText)
            backTextView = findViewById(R.id.backTextView)
            phoneSupportView = findViewById(R.id.phoneSupportView)
            emailSupportView = findViewById(R.id.emailSupportView)

            // The screen starts in the welcome state, with only buttonsLayout visible; the back
            // text becomes clickable only when showLoginPanel runs.
            backTextView?.isClickable = false
            buttonsLayout = findViewById(R.id.buttonsLayout)
            secondaryLayout = findViewById(R.id.secondaryLayout)
            backgroundLayout = findViewById(R.id.backgroundLayout)
            backgroundLayout?.background = ContextCompat.getDrawable(
                this,
                R.drawable.bg_welcome
            )
            loginLayout = findViewById(R.id.loginLayout)
            loginLayout?.visibility = View.GONE
            buttonsLayout?.visibility = View.VISIBLE
            secondaryLayout?.visibility = View.GONE

            // Prefills the email that loginWithEmail saves after a login call returns at least one
            // tenant.
            emailEditText?.setText(AppUtils.getStringPreference(this@LoginActivity, "email"))

            val btnSubmit = findViewById<Button>(R.id.btnSubmit)

            recyclerView = findViewById(R.id.recyclerView)
            progressBar = findViewById(R.id.progressBar)
            recyclerView?.layoutManager = LinearLayoutManager(this@LoginActivity)
            // The list and adapter must exist before loadDemos, because its success callback
            // appends to tenantList and notifies tenantAdapter.
            tenantList = ArrayList()
            tenantAdapter = LabelAdapter(this@LoginActivity, tenantList)
            tenantAdapter.setListener(this)
            recyclerView?.adapter = tenantAdapter
            loadDemos()

            btnSubmit?.setOnClickListener(this)
            phoneSupportView?.setOnClickListener(this)
            emailSupportView?.setOnClickListener(this)
            backTextView?.setOnClickListener(this)

            // The keyboard Done action submits the same way as btnSubmit; returning true consumes
            // it, while any other action returns false for default handling.
            emailEditText?.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    this@LoginActivity.submitEmail()
                    return@setOnEditorActionListener true
                }
                false
            }
        }
    }

    // Fills the demo tiles from the server
    private fun loadDemos() {
        // If createAuthenticatedApi returns null the ?. chain makes no request, and the demo list
        // stays empty; this request runs with showProgress false.
        ApiClientFactory.instance.createAuthenticatedApi()?.getDemos()?.enqueueWithProgressFlag(this@LoginActivity, false) {
            setOnSuccess { response ->
                response.body()?.let { tenantList.addAll(it) }
                tenantAdapter.notifyDataSetChanged()
            }
        }
    }

    // Handle the submit button click
    private fun submitEmail() {
        val email = emailEditText!!.text.toString().trim { it <= ' ' }
        AppUtils.hideKeyboardIfActive(this)
        // An empty entry and an invalid address show different toasts; only a valid address
        // reaches loginWithEmail.
        if (!TextUtils.isEmpty(email)) {
            if (AppUtils.isValidEmail(email)) {
                loginWithEmail(email)
            } else {
                DialogUtils.showToast(this@LoginActivity, getString(R.string.please_enter_valide_email_address))
            }
        } else {
            DialogUtils.showToast(this@LoginActivity, getString(R.string.please_enter_your_email_address))
        }
    }

    // Function to handle the login process
    private fun loginWithEmail(email: String) {
        var tenantResponse: Call<ArrayList<Tenant>>?
        val api = ApiClientFactory.instance.createAuthenticatedApi()

        // When no API client is available, nothing happens and no message is shown.
        if (api != null) {
            tenantResponse = api.login(TextUtils.htmlEncode(email))
            tenantResponse?.enqueueWithProgressFlag(
                activity = this@LoginActivity,
                showProgress = true,
            ) {
                setOnSuccess { response ->
                    val result: ArrayList<Tenant>? = response.body()
                    // A null or empty tenant list saves nothing and opens no screen.
                    if (result != null && !result.isEmpty() && result.size > 0) {
                        // Saves the email for prefill and stores the whole tenant list as JSON
                        // under "total_tenant".
                        AppUtils.saveString(this@LoginActivity, "email", email)
                        val data = Gson().toJson(result)
                        AppUtils.saveString(this@LoginActivity, "total_tenant", data)
                        // With exactly one tenant, it is saved as "tenant" and its id as
                        // "tenant_id", and its login flags pick the next screen; with two or more,
                        // the choice goes to ChooseTenantActivity.
                        if (result.size == 1) {
                            val selectedTenant = result[0]
                            val data = Gson().toJson(selectedTenant)
                            AppUtils.saveString(this@LoginActivity, "tenant", data)
                            if (selectedTenant != null) {
                                selectedTenant.tenantId?.let {
                                    // The tenant id is converted with toInt before it is stored as
                                    // an int preference.
                                    AppUtils.saveInt(this@LoginActivity, "tenant_id", it.toInt())
                                }
                            }
                            // Both flags true opens YMLoginActivity and keeps this activity;
                            // standard false with external true opens the web login; every other
                            // combination, including nulls, ends in PasswordActivity and finishes.
                            // For example, null standard with true external falls to the last
                            // branch.
                            if (result[0]?.isStandardLoginEnabled == true && result[0]?.enableExternalLogin == true) {
                                val intent = Intent(this@LoginActivity, YMLoginActivity::class.java)
                                intent.putExtra("tenant", Gson().toJson(result[0]))
                                startActivity(intent)
                            } else if (result[0]?.isStandardLoginEnabled == false && result[0]?.enableExternalLogin == true) {
                                // Calling toString on a null link or location yields the text
                                // "null", which is then passed on as the value.
                                openExternalLoginPage(
                                    result[0]?.externalLoginLink.toString(),
                                    result[0]?.catalogLocation.toString(), this@LoginActivity
                                )
                            } else if (result[0]?.isStandardLoginEnabled == true && result[0]?.enableExternalLogin == false) {
                                val intent = Intent(this@LoginActivity, PasswordActivity::class.java)
                                intent.putExtra("tenant", Gson().toJson(result[0]))
                                startActivity(intent)
                                finish()
                            } else {
                                val intent = Intent(this@LoginActivity, PasswordActivity::class.java)
                                intent.putExtra("tenant", Gson().toJson(result[0]))
                                startActivity(intent)
                                finish()
                            }
                        } else {
                            val intent = Intent(this@LoginActivity, ChooseTenantActivity::class.java)
                            // This data is the outer JSON of the whole tenant list; the data
                            // declared inside the single-tenant branch is out of scope here.
                            intent.putExtra("data", data)

                            startActivity(intent)
                        }
                    }
                }
                // A failed login call reveals the email login panel through showLoginPanel.
                setOnError{
                    showLoginPanel()
                }
            }
        }
    }

    /**
     * Opens ExternalLoginWebviewActivity with the link, the catalog location and the fixed
     * "memberSelection" value "Member", then finishes this screen.
     */
    private fun openExternalLoginPage(
        externalLink: String,
        location: String,
        context: Context,
    ) {
        // Assigns to the activity's own intent property, replacing the intent this activity was
        // started with, and then launches it.
        intent = Intent(this, ExternalLoginWebviewActivity::class.java)
        intent.putExtra("url", externalLink)
        intent.putExtra("catalogLocation", location)
        intent.putExtra("memberSelection", "Member")
        startActivity(intent)
        finish()
    }
    private fun setupOnboarding(){
        // Tabs should not be clickable
        binding.content.tabLayout.isEnabled = false

        binding.content.viewPager.adapter = OnBoardingAdapter(applicationContext)
        binding.content.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        // Swipe detection with gestures
        binding.content.touchOverlay.setOnTouchListener(object : OnBoardingTouchListener(this) {
            override fun onSwipeLeft() {
                binding.content.viewPager.isUserInputEnabled = true
                binding.content.viewPager.currentItem = currentPage + 1
                // A left swipe while currentPage is one past STORAGE asks for notifications; one
                // past CALENDAR asks for calendar access with the pager request code.
                if(currentPage == OnBoardingPage.STORAGE.index+1) {
                    requestNotificationPermission()
                } else if(currentPage == OnBoardingPage.CALENDAR.index+1) {
                    requestCalendarPermissionForPager()
                }
            }

            override fun onSwipeRight() {
                // Turns off the pager's own drag input; only the next left swipe on the overlay
                // turns it back on.
                binding.content.viewPager.isUserInputEnabled = false;
            }
        })

        // Sync TabLayout with ViewPager2 but disable clicks
        TabLayoutMediator(binding.content.tabLayout, binding.content.viewPager) { tab, position ->
            tab.view.isClickable = false // Disable clicking on tabs
        }.attach()
        // Runs after the mediator is attached, so the tabs already exist when the selection
        // listener is added.
        setupOnboardingPager()

    }
    private fun setupOnboardingPager(){

        // Set the listener for TabLayout page change
        binding.content.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Delegates to onTabReselected, so a new selection and a repeated one both update
            // currentPage and the page's buttons.
            override fun onTabSelected(tab: TabLayout.Tab) {
                onTabReselected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Explicitly disable the click listener on each tab
                tab?.view?.isClickable = false
                // A null tab falls back to page 0; updatePageActions then rewires the buttons for
                // the new page.
                currentPage = tab?.position ?: 0
                updatePageActions()
            }
        })
        // The default advance listener; setOnClickListener replaces earlier listeners, so
        // updatePageActions overrides it on the NOTIFICATION and CONVENIENCE pages.
        binding.content.primaryButton.setOnClickListener {
            binding.content.viewPager.currentItem = currentPage + 1
        }
        binding.content.skipButton.setOnClickListener {
            skipOnboarding()
        }
        // The first tab was selected before the listener above was added.
        updatePageActions()
    }

    /**
     * nextButton always advances one page; each page index then sets which of primaryButton or
     * permissionContainer is visible, and a page index that matches no branch leaves the views as
     * they were.
     */
    private fun updatePageActions() {
        binding.content.nextButton.setOnClickListener {
            binding.content.viewPager.currentItem = currentPage + 1
        }
        if (currentPage == OnBoardingPage.WELCOME.index) {
            binding.content.primaryButton.visibility = View.VISIBLE
            binding.content.permissionContainer.visibility = View.GONE
        } else if (currentPage == OnBoardingPage.STORAGE.index) {
            binding.content.primaryButton.visibility = View.GONE
            binding.content.permissionContainer.visibility = View.VISIBLE
            // The permission button starts the storage request, and its result in
            // onRequestPermissionsResult advances the pager.
            binding.content.permissionButton.setOnClickListener {
                requestStoragePermission()
            }
        } else if (currentPage == OnBoardingPage.CALENDAR.index) {
            binding.content.primaryButton.visibility = View.GONE
            binding.content.permissionContainer.visibility = View.VISIBLE
            binding.content.permissionButton.setOnClickListener {
                requestCalendarPermission()
            }
        } else if (currentPage == OnBoardingPage.NOTIFICATION.index) {
            binding.content.primaryButton.visibility = View.VISIBLE
            binding.content.primaryButton.setText(resources.getString(R.string.notify_me))
            binding.content.permissionContainer.visibility = View.GONE
            binding.content.primaryButton.setOnClickListener {
                // Adds 30 × 24 × 60 × 60 = 2,592,000 seconds to the current epoch seconds, so
                // 1,000,000 becomes 3,592,000.
                val expiration = System.currentTimeMillis() / 1000 + (30L * 24 * 60 * 60) // 30 days from now, in seconds
                app.player.LocalPrefs.getInstance(this).setNotificationDate(expiration)
                binding.content.viewPager.currentItem = currentPage+1
            }
        } else if (currentPage == OnBoardingPage.CONVENIENCE.index) {
            binding.content.primaryButton.visibility = View.VISIBLE
            binding.content.primaryButton.setText(resources.getString(R.string.maybe_later))
            binding.content.permissionContainer.visibility = View.GONE
            // On the last page the primary button ends onboarding, the same as the skip button.
            binding.content.primaryButton.setOnClickListener {
                skipOnboarding()
            }
        }
    }
    /**
     * Persisting the flag makes the next onCreate go straight to login; setupLoginViews may itself
     * redirect to HomeActivity when "is_login" is set.
     */
    private fun skipOnboarding(){
        LocalPrefs.getInstance(this).setOnBoarding(true)
        binding.content.root.visibility = View.GONE

        // Load login views
        setupLoginViews()
    }

    /**
     * Undoes showLoginPanel by restoring the welcome drawable, showing the buttons and making the
     * back text unclickable.
     */
    private fun showWelcomePanel() {
        buttonsLayout?.visibility = View.VISIBLE
        backgroundLayout?.background = ContextCompat.getDrawable(
            this,
            R.drawable.bg_welcome
        )
        loginLayout?.visibility = View.GONE
        secondaryLayout?.visibility = View.GONE
        backTextView?.isClickable = false
    }
    /*
    * Demo item click: open its link, or play the demo video on Wi-Fi
    * */
    override fun onItemClick(position: Int, v: View) {
        // Only taps on the label view are handled; its tag must hold a DemoLabelModel, or the cast
        // throws.
        if(v.id == R.id.label) {
            val model = v.getTag() as DemoLabelModel

            // A blank or null url plays the demo video, but only on Wi-Fi and only when
            // mobileDemoSettingId is present; otherwise the url opens in an ACTION_VIEW handler.
            if (model.url.isNullOrBlank()) {
                if (AppUtils.isWifiConnected(this)) {
                    model.mobileDemoSettingId?.let {
                        openDemoVideo(it.toInt())
                    }
                } else {
                    DialogUtils.showToast(this@LoginActivity, getString(R.string.playing_from_wifi_only))
                }
            } else {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(model.url)
                startActivity(intent)
            }
        }

    }
    /**
     * Passes the demo id under "data" and the DEMO mode name under "is_from" to
     * VideoViewerActivity.
     */
    private fun openDemoVideo( mobileDemoSettingId: Int) {
        val intent = Intent(this, VideoViewerActivity::class.java)
        intent.putExtra("data", mobileDemoSettingId);
        intent.putExtra("is_from", AppMode.DEMO.toString())
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

        startActivity(intent)
    }
    // Handle the button click
    override fun onClick(view: View) {
        // Dispatches by view id; clicks from any other view are ignored.
        when (view.id) {
            R.id.phoneSupportView -> {
                showSupportDialog() // Handle phone support click
            }

            R.id.emailSupportView -> {
                // Handle email support click
                sendSupportEmail()
            }

            R.id.backTextView -> {
                // Handle back click
                showWelcomePanel()
            }

            R.id.btnSubmit -> {
                // Handle submit click
                submitEmail()
            }
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside it or pressing Back; only Call or Cancel
     * closes it.
     */
    private fun showSupportDialog() {
        val supportPhoneNumber = getString(R.string.call_phone_number)

        val builder = AlertDialog.Builder(this@LoginActivity)
        builder.setMessage(supportPhoneNumber)
            .setCancelable(false)
            .setPositiveButton("Call") { dialog: DialogInterface?, id: Int -> dialPhone(supportPhoneNumber) }
            .setNegativeButton("Cancel") { dialog: DialogInterface, id: Int -> dialog.cancel() }
        val alert = builder.create()
        alert.show()
    }

    private fun dialPhone(phoneNumber: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and does not
        // place the call itself.
        intent.setData(("tel:$phoneNumber").toUri())
        startActivity(intent)
    }

    private fun sendSupportEmail() {
        val recipients = arrayOf(getString(R.string.support_email))

        // EXTRA_EMAIL takes an array of recipients; the chooser lets the user pick the sending app
        // each time.
        val emailIntent = Intent(Intent.ACTION_SEND)
        emailIntent.setType("text/plain") // MIME type for email
        emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients) // Add recipient(s)
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_support)) // subject

        startActivity(Intent.createChooser(emailIntent, "Send Email")) // Launch email client chooser
    }

    /**
     * The permission list comes from StoragePermissions; a result with REQUEST_CODE_STORAGE
     * advances the pager one page.
     */
    private fun requestStoragePermission() {
        ActivityCompat.requestPermissions(
            this,
            StoragePermissions.getStoragePermissions(),
            REQUEST_CODE_STORAGE
        )
    }
    /**
     * This request is made from onSwipeLeft; its result sets the pager back to currentPage.
     */
    private fun requestNotificationPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            REQUEST_CODE_NOTIFICATION
        )
    }
    /**
     * Shows the email panel, enables the back text and swaps the welcome drawable for a plain
     * color, which showWelcomePanel later restores.
     */
    private fun showLoginPanel() {
        loginLayout?.visibility   = View.VISIBLE
        buttonsLayout?.visibility = View.GONE
        secondaryLayout?.visibility = View.GONE
        backTextView?.isClickable = true
        backgroundLayout?.setBackgroundColor(
            ContextCompat.getColor(this, R.color.bg_pl_login_panel)
        )
    }
    /**
     * From the login panel, Back returns to the welcome panel; otherwise finishAffinity closes
     * this task's activities. During onboarding loginLayout is null, so Back exits.
     */
    override fun onBackPressed() {
        if (loginLayout?.visibility == View.VISIBLE) {
            showWelcomePanel()
        } else {
            this@LoginActivity.finishAffinity()
            super.onBackPressed()
        }
    }
    //Request CALENDAR permissions
    private fun requestCalendarPermission() {
        /*
        * Return true if the app should show a rationale for this permission
        * */
        val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.READ_CALENDAR
        ) || ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.WRITE_CALENDAR
        );
        if (!shouldShowRationale) {
            // Requests read and write calendar access together; the REQUEST_CODE_CALENDAR result
            // advances the pager one page.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
                ), REQUEST_CODE_CALENDAR
            )
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
                ), REQUEST_CODE_CALENDAR
            )        }
    }
    //Request CALENDAR permissions
    private fun requestCalendarPermissionForPager() {
        /*
        * Return true if the app should show a rationale for this permission
        * */
        val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.READ_CALENDAR
        ) || ActivityCompat.shouldShowRequestPermissionRationale(
            this,
            Manifest.permission.WRITE_CALENDAR
        );
        if (!shouldShowRationale) {
            // Uses the pager code, so the result keeps the pager at currentPage instead of
            // advancing it.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
                ), REQUEST_CODE_CALENDAR_PAGER
            )
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
                ), REQUEST_CODE_CALENDAR_PAGER
            )        }
    }
    /**
     * grantResults are never checked, so a denied permission moves the pager exactly as a granted
     * one does.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty permissions array, which Android delivers when the request is cancelled, leaves
        // the pager where it is.
        if(permissions.isEmpty()) {
            return
        }
        // For example, with currentPage 2 a storage or button-calendar result (or an unknown code)
        // sets item 3, while a notification or pager-calendar result sets item 2.
        if (requestCode == REQUEST_CODE_STORAGE) {
            binding.content.viewPager.currentItem = currentPage + 1
        } else if (requestCode == REQUEST_CODE_NOTIFICATION) {
            binding.content.viewPager.currentItem = currentPage
        } else if (requestCode == REQUEST_CODE_CALENDAR) {
            binding.content.viewPager.currentItem = currentPage + 1
        } else if (requestCode == REQUEST_CODE_CALENDAR_PAGER) {
            binding.content.viewPager.currentItem = currentPage
        } else {
            binding.content.viewPager.currentItem = currentPage + 1
        }
    }
}
