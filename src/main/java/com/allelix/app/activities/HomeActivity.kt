/*
 * Runs the home screen: a ViewPager2 of four HomeFragment pages keyed by the DownloadFilter names
 * All, Incomplete, Complete and Downloads, a navigation drawer with user details and an
 * unread-message badge, and a toolbar with debounced text and voice search. onCreate sets the
 * order of work. It fetches settings and builds the tabs and adapter first. setupContent then
 * reads preferences, registers the download receiver and handles the launching intent, which may
 * switch to the downloads page. Last come the drawer listener and the first message load.
 * Broadcasts for finished downloads, connectivity and message notifications all end in a refresh
 * of the visible page or of the badge. Search text, drawer-open time and the message list live in
 * the companion object, so every instance shares them. The notification receiver and the polling
 * loop follow onResume and onPause, while the other receivers stay until onDestroy.
 */
package com.allelix.app.activities

import android.annotation.SuppressLint
import android.app.DownloadManager
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import api.ApiClientFactory
import api.SuccessListener
import api.enqueueWithProgress
import app.base.BaseNotificationActivity
import app.database.DownloadRepository
import app.constants.DownloadStatus
import app.home.menu.MenuHandler
import network.ConnectivityObserver
import network.ConnectivityReceiver
import app.notification.PushNotificationData
import app.player.LocalPrefs
import app.player.setGoneAll
import app.player.setVisible
import app.player.setVisibleAll
import app.ui.binding.ItemIconLabelBinding
import app.ui.binding.MainLayoutBinding
import app.util.AppConstants
import app.util.AppUtils
import app.util.DialogUtils
import app.util.TimeDiff
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.allelix.app.R
import com.allelix.app.database.login.UserToken
import com.allelix.app.database.tenant.Tenant
import com.allelix.app.fragments.HomeFragment
import com.allelix.app.models.MessageCenterModel
import com.allelix.app.models.User
import com.allelix.app.webservices.APIManager
import com.allelix.app.webservices.RestClient
import com.allelix.app.widgets.AppTextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class HomeActivity : BaseNotificationActivity(), View.OnClickListener {

    /**
     * Inflated in onCreate before anything else, because every setup method reaches its views
     * through it.
     */
    private lateinit var binding: MainLayoutBinding
    /**
     * Set in onCreate; RatingPromptCallback reads it to record the rating outcome as a user
     * property.
     */
    var analytics: FirebaseAnalytics? = null
        private set
    /**
     * Request code that onActivityResult matches to recognise the speech recogniser's result.
     */
    private val speechRequestCode = 1


    private var tabTitle: TextView? = null

    private var reservedList = ArrayList<Any>()
    private var notificationManager: NotificationManagerCompat? = null
    /**
     * Whether the system reports notifications as enabled; checked once in setupContent.
     */
    private var permissionGranted: Boolean = true
    /**
     * Stored "is_notification" choice, true when nothing was saved.
     */
    private var notificationPref: Boolean = true
    /**
     * Created in onCreate but registered only between onResume and onPause; each broadcast just
     * recomputes the unread badge.
     */
    private var notificationReceiver: BroadcastReceiver? = null
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private val connectionReceiver = ConnectivityReceiver()
    /**
     * Self-rescheduling poll built in onResume; kept in a field so onPause can remove it from
     * notificationHandler.
     */
    var messagePollTask: Runnable? = null
        private set
    /**
     * Built in onCreate, which always runs before onResume first registers notificationReceiver
     * with it.
     */
    private lateinit var mIntentFilter: IntentFilter
    /**
     * Milliseconds per unit of the stored "message_api_interval"; a stored 5 gives 5 * 60000 =
     * 300000 ms between polls.
     */
    private var pollIntervalMs = 60000
    /**
     * Handles DownloadManager completion broadcasts. It looks up the finished download by id and
     * marks it Complete in DownloadRepository only when the system reports STATUS_SUCCESSFUL. It
     * then refreshes the visible page whatever the status was.
     */
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val manager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // -1 is the fallback when the broadcast carries no download id, and the check below
            // ignores such broadcasts.
            val downloadId = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)

            if (downloadId != -1L) {
                DialogUtils.logError("from Home fragment--$downloadId")

                val query = DownloadManager.Query()
                // Filtering by id limits the cursor to the one finished download, so only its
                // first row is read.
                val cursor = manager.query(query.setFilterById(downloadId!!))
                val statusCol = cursor?.getColumnIndex(DownloadManager.COLUMN_STATUS)

                if (cursor != null && cursor.moveToFirst()) {
                    if (statusCol != null && statusCol > 0) {
                        val status = cursor.getInt(statusCol)
                        if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            val downloadingStatus = DownloadStatus.Complete.value
                            DownloadRepository.getInstance()
                                .updateStatus(downloadingStatus, downloadId)
                        }
                    }
                }
                // Closed after the status check on every path, including when moveToFirst found no
                // row.
                cursor?.close()
                // Refreshes the visible page on the UI thread with isRefreshRequest false, after
                // the repository update, so the list can show the new status.
                runOnUiThread {
                    refreshCurrentFragment(false)
                }
            }
        }
    }
    /**
     * Parallel to tabTitleIds and to tabKeys by position; setupTabs fills all three in the same
     * order.
     */
    private val tabIconIds = mutableListOf<Int>()
    private val tabTitleIds = mutableListOf<Int>()
    var viewPager: ViewPager2? = null
        private set
    var tabLayout: TabLayout? = null
        private set
    var overlayLayout: RelativeLayout? = null
        private set
    /**
     * DownloadFilter names of the four pages. The adapter's item count, the mediator's tab text
     * and every position check depend on its size and order.
     */
    private var tabKeys = mutableListOf<String>()
    /**
     * Replaced on each keystroke, because a cancelled Timer cannot schedule new tasks.
     */
    private var searchTimer = Timer()
    private var tabIcon: ImageView? = null
    /**
     * Quiet period after the last keystroke before a typed query is applied.
     */
    private val searchDelayMs = 1000L
    /**
     * Last count computed by updateMessageBadge.
     */
    private var unreadMessageCount = 0
    /**
     * Created during activity construction on the main thread, so the posted poll also runs on the
     * main thread.
     */
    var notificationHandler: Handler = Handler()
        private set

    companion object {
        /**
         * Latest typed query, written by onSearchTextChanged and read when the debounce fires.
         */
        var searchText: String? = null
            private set
        /**
         * Session expiry compared against System.currentTimeMillis in maybeShowAd, where null
         * counts as 0.
         */
        private var expireTime: Long? = null
        /**
         * Timestamp text of the last drawer open that reloaded messages; while it is empty, the
         * first open always loads.
         */
        var lastDrawerOpenDate = ""
        /**
         * When true, the next drawer open reloads messages regardless of the time gate, and that
         * open resets it to false.
         */
        var ratingDialogOpen = false
        var messageCenterList = ArrayList<MessageCenterModel>()
    }

    /**
     * Requests the message list. The success callback ignores the list it receives and recomputes
     * the badge from messageCenterList instead.
     */
    private fun loadMessageCenter() {
        val api = APIManager.getInstance()
        api.getMessageCenterList(object : SuccessListener<ArrayList<MessageCenterModel>> {
            override fun onSuccess(data: ArrayList<MessageCenterModel>) {
                updateMessageBadge()
            }
        }, false)
    }

    /**
     * Only onDrawerOpened does work. It reloads messages, throttled by lastDrawerOpenDate and
     * TimeDiff.
     */
    private fun setupDrawer() {

        val drawer: DrawerLayout = binding.drawer
        drawer.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(root: View, v: Float) {
            }

            override fun onDrawerOpened(root: View) {

                // Both stored and current timestamps use this pattern, so TimeDiff always compares
                // strings of one format; an open at 10:00:00 followed by one at 10:01:30 gives 1
                // minute and is skipped.
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                val currentDateAndTime: String = sdf.format(Date())

                // Reload the messages at most once per two units of time unless a refresh was requested
                if (!ratingDialogOpen &&
                    lastDrawerOpenDate.isNotEmpty() &&
                    TimeDiff.companion.minutesBetween(lastDrawerOpenDate, currentDateAndTime) < 2L
                ) {
                    return
                }
                // Only a load that passes the gate updates the timestamp, so the window counts
                // from the last actual reload, not the last open.
                loadMessageCenter()
                lastDrawerOpenDate = currentDateAndTime
                ratingDialogOpen = false
            }

            override fun onDrawerClosed(root: View) {
            }

            override fun onDrawerStateChanged(i: Int) {
            }
        })
    }

    /**
     * Parses the tenant JSON stored under "tenant"; Gson returns null for a null string, and
     * callers use safe calls on the result.
     */
    private fun readTenant() : Tenant? {
        val tenantJson = AppUtils.getStringPreference(this, "tenant")
        return Gson().fromJson(tenantJson, Tenant::class.java)
    }
    /**
     * Second stage of onCreate. It runs after setupTabs so that tabKeys is already filled when
     * handleIntent may switch to the downloads page.
     */
    private fun setupContent() {

        setupNavigationItems()
        // Cached once here; maybeShowAd compares it with the clock on every page change.
        expireTime = AppUtils.getLongPreference(this, "expire_time")

        setupToolbarTitle()
        setupToolbar()
        // A "data" extra on the launching intent cancels every notification this app has posted.
        if (intent.hasExtra("data")) {
            DialogUtils.logError("Cancel Action")
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            manager.cancelAll()
        }
        val downloadReceiverFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)

        // The RECEIVER_EXPORTED flag exists only from API 33, so older versions use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(
                downloadReceiver,
                IntentFilter(downloadReceiverFilter),
                RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(downloadReceiver, IntentFilter(downloadReceiverFilter))
        }
        if (intent != null) {
            handleIntent(intent)
        }

        notificationManager = NotificationManagerCompat.from(this)
        notificationPref = AppUtils.getBooleanWithDefault(this, "is_notification", true)
        notificationManager?.let {
            // Only the disabled case is passed on to handleNotification; when notifications are
            // enabled nothing more happens here.
            permissionGranted = areNotificationsEnabled(it)
            if (!permissionGranted) handleNotification(permissionGranted, false)
        }

        // Both banner buttons hide the overlay.
        binding.toolbarContent.imgCloseBanner?.setOnClickListener {
            binding.toolbarContent.root.visibility = View.GONE
        }
        // The view-downloads button also jumps to the downloads page, index 3.
        binding.toolbarContent.btnViewDownloads?.setOnClickListener {
            binding.toolbarContent.root.visibility = View.GONE
            binding.pager.currentItem = 3
        }

        viewPager = binding.pager
        // Doubles the touch slop, so a swipe must travel twice as far before the pager takes it as
        // a page change.
        viewPager!!.setPagerSensitivity(2)
        viewPager!!.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        tabLayout = binding.tabs
        overlayLayout = binding.toolbarContent.root
    }

    /** when user come from download notification. */
    private fun handleIntent(intent: Intent?) {
        // The two notification branches remove their marker extras, so handling the same Intent
        // again skips them. The download branch clears only the data URI.
        DialogUtils.logError("intent--->" + intent?.hasExtra("is_from_notification"))
        if (intent!!.hasExtra("key_user_download_id")) {
            DialogUtils.logError("DATA ID-->" + intent.getIntExtra("key_user_download_id", 0))
            // Deferred 100 ms on the pager's message queue instead of switching pages during
            // setup.
            binding.pager.postDelayed({
                showDownloadsTab()
            }, 100)
            intent.data = null
        } else if (intent.hasExtra("is_from_notification")) {
            val notificationData =
                intent.getStringExtra("notification_data")
            Gson().fromJson(notificationData, PushNotificationData::class.java)
            intent.removeExtra("is_from_notification")
            intent.removeExtra("notification_data")
        } else if (intent.hasExtra("is_from_notification_home")) {
            val notificationData =
                intent.getStringExtra("notification_data_home")
            Gson().fromJson(notificationData, PushNotificationData::class.java)
            intent.removeExtra("is_from_notification_home")
            intent.removeExtra("notification_data")

        }
    }

    /**
     * Logs the user out and returns true once the cached expireTime has passed while "is_login" is
     * set; onPageSelected skips its refresh and search when it returns true.
     */
    fun maybeShowAd(): Boolean {
        if (System.currentTimeMillis() > (expireTime ?: 0L) && AppUtils.getBoolean(this, "is_login")) {
            MenuHandler.logoutUser(this@HomeActivity)
            return true
        }
        return false
    }

    /** Multiplies a private value of the pager's inner RecyclerView, making swipes less sensitive. */
    fun ViewPager2.setPagerSensitivity(multiplier: Int) {
        // If getDeclaredField cannot find either private field it throws NoSuchFieldException,
        // which is not caught here and so fails setupContent.
        val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true
        val recyclerView = recyclerViewField.get(this) as RecyclerView

        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true

        val touchSlop = touchSlopField.get(recyclerView) as Int
        // For example, a touch slop of 8 px with multiplier 2 becomes 16 px.
        touchSlopField.set(recyclerView, touchSlop * multiplier)
    }

    /**
     * Asks the visible HomeFragment to re-apply its filter. position only guards the range,
     * because the fragment is looked up from the pager's current item; isFrom carries a tab's
     * title text.
     */
    fun refreshTab(position: Int, isFrom: String, isRefreshRequest: Boolean) {
        if (tabKeys.isNotEmpty() && position < tabKeys.size) {
            val currentFragment = getCurrentFragment() ?: return
            if (!currentFragment.isDetached) {
                if (currentFragment is HomeFragment) {
                    currentFragment.applyFilter(isFrom, isRefreshRequest)
                }
            }
        }
    }

    /**
     * The boolean named isFrom is passed on as refreshTab's isRefreshRequest, while the current
     * tab's text becomes refreshTab's isFrom.
     */
    private fun refreshCurrentFragment(isFrom: Boolean) {
        val index = binding.pager.currentItem
        val text = binding.tabs.getTabAt(index)?.text.toString()
            refreshTab(binding.pager.currentItem, text, isFrom)
    }

    /**
     * Reloads the visible HomeFragment's data; it returns quietly when no fragment is registered
     * under the current page's tag.
     */
    private fun refreshCurrentList() {
        val selectedTabPosition = binding.tabs.selectedTabPosition
        if (tabKeys.isNotEmpty() && selectedTabPosition < tabKeys.size) {
            val currentFragment = getCurrentFragment() ?: return
            if (currentFragment is HomeFragment) {
                currentFragment.refreshData()
            }
        }
    }


    /**
     * Passes the page's DownloadFilter name to the fragment as the "isFrom" argument.
     */
    private fun newHomeFragment(isFrom: String): Fragment {
        val bundle = Bundle()
        val f = HomeFragment()
        bundle.putString("isFrom", isFrom)
        f.arguments = bundle
        return f
    }

    private fun getCurrentFragment(): Fragment? {
        val fragmentManager = supportFragmentManager
        // Relies on FragmentStateAdapter adding each page fragment with tag "f" plus its item id,
        // which by default equals the position; page 2 is therefore found as "f2".
        return fragmentManager.findFragmentByTag("f${binding.pager.currentItem}")
    }

    /**
     * Builds the four pages, their custom tab views and the listeners that restyle tabs and
     * refresh pages. Clearing the adapter and tabKeys first lets the pages be rebuilt from an
     * empty list.
     */
    private fun setupTabs() {
        binding.pager.adapter = null
        tabKeys.clear()
        tabKeys.add(AppConstants.DownloadFilter.All.toString())
        tabKeys.add(AppConstants.DownloadFilter.Incomplete.toString())
        tabKeys.add(AppConstants.DownloadFilter.Complete.toString())
        tabKeys.add(AppConstants.DownloadFilter.Downloads.toString())
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return newHomeFragment(tabKeys[position])
            }

            override fun getItemCount(): Int {
                return tabKeys.size
            }
        }
        binding.pager.currentItem = 0
        // A limit of 3 keeps all four pages alive from any position, so switching tabs does not
        // recreate fragments.
        binding.pager.offscreenPageLimit = 3
        // The mediator creates one tab per page with the DownloadFilter name as text. The loop
        // below then replaces the text and view with string-resource labels and icons.
        TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            tab.text = tabKeys[position]
        }.attach()
        tabIconIds.add(R.drawable.ic_tab_all_selected)
        tabIconIds.add(R.drawable.ic_tab_incomplete)
        tabIconIds.add(R.drawable.ic_tab_complete)
        tabIconIds.add(R.drawable.ic_tab_downloads)
        tabTitleIds.add(R.string.tab_all)
        tabTitleIds.add(R.string.tab_incomplete)
        tabTitleIds.add(R.string.tab_complete)
        tabTitleIds.add(R.string.tab_downloads)
        // Needs the tabs the mediator just created; getTabAt returns null for a missing index, and
        // the safe calls then skip that tab.
        for (i in 0 until tabIconIds.size) {
            val tab = binding.tabs.getTabAt(i)
            val view = LayoutInflater.from(this).inflate(R.layout.item_icon_label, null)
            tabIcon = view.findViewById(R.id.iv_icon)
            tabTitle = view.findViewById(R.id.tv_label)
            tabIcon?.setImageResource(tabIconIds[i])
            tabTitle?.text = getString(tabTitleIds[i])
            tab?.text = getString(tabTitleIds[i])
            tab?.customView = view
        }
        refreshCurrentList()
        val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Each page change, unless maybeShowAd logged the user out, makes the new page
            // re-apply its filter with a refresh. If the search bar is open, the current query is
            // also applied so the new page is filtered too.
            override fun onPageSelected(position: Int) {
                Log.e("OnPageSelected", "OnPageSelected")
                if (!maybeShowAd()) {
                    refreshTab(
                        binding.tabs.selectedTabPosition,
                        binding.tabs.getTabAt(position)?.text.toString(),
                        true
                    )
                    if (binding.content.llSearch.visibility == View.VISIBLE) {
                        filterCurrentFragment(
                            binding.content.etSearch.text.toString(),
                            binding.tabs.selectedTabPosition
                        )
                    }
                }
            }
        }
        binding.pager.registerOnPageChangeCallback(pageChangeCallback)
        // The selected-tab listener is attached below, after tab 0 is already selected, so it
        // would not fire for tab 0; this block styles tab 0 by hand to match onTabSelected.
        if (binding.tabs.selectedTabPosition == 0) {
            val tabView = binding.tabs.getTabAt(0)?.customView
            val tabBinding = tabView?.let { ItemIconLabelBinding.bind(it) }
            val title = tabBinding?.txtTabTitle
            val icon = tabBinding?.imgTabIcon
            title?.setTypeface(Typeface.createFromAsset(assets, "fonts/Montserrat-Bold.otf"), Typeface.BOLD)
            icon?.setImageResource(R.drawable.ic_tab_all_selected)
            icon?.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN)
            setTextSizeScaled(title, resources.getDimension(R.dimen.tab_text_size_selected))
        }
        binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            // Reverts a tab to the regular font, its plain icon with no tint and the normal text
            // size. Exceptions are only printed, so a bad custom view cannot break tab switching.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                try {
                    val tabBinding = tab.customView?.let { ItemIconLabelBinding.bind(it) }
                    val title = tabBinding?.txtTabTitle
                    title?.setTypeface(
                        Typeface.createFromAsset(assets, "fonts/Montserrat-Regular.otf"),
                        Typeface.NORMAL
                    )
                    val icon = tabBinding?.imgTabIcon
                    when (tab.position) {
                        0 -> {
                            icon?.setImageResource(R.drawable.ic_tab_all)
                            icon?.colorFilter = null
                        }
                        1 -> {
                            icon?.setImageResource(R.drawable.ic_tab_incomplete)
                            icon?.colorFilter = null
                        }
                        2 -> {
                            icon?.setImageResource(R.drawable.ic_tab_complete)
                            icon?.colorFilter = null
                        }
                        3 -> {
                            icon?.setImageResource(R.drawable.ic_tab_downloads)
                            icon?.colorFilter = null
                        }
                    }
                    setTextSizeScaled(title, resources.getDimension(R.dimen.tab_text_size))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Mirror of onTabUnselected: bold font, the selected icon variant tinted with
            // colorPrimary, and the larger text size. Positions outside 0 to 3 change only font
            // and size.
            override fun onTabSelected(tab: TabLayout.Tab) {
                try {
                    val tabBinding = tab.customView?.let { ItemIconLabelBinding.bind(it) }
                    val title = tabBinding?.txtTabTitle
                    val icon = tabBinding?.imgTabIcon
                    title?.setTypeface(
                        Typeface.createFromAsset(assets, "fonts/Montserrat-Bold.otf"),
                        Typeface.BOLD
                    )
                    val tint = R.color.colorPrimary
                    when (tab.position) {
                        0 -> {
                            icon?.setImageResource(R.drawable.ic_tab_all_selected)
                            icon?.setColorFilter(
                                ContextCompat.getColor(this@HomeActivity, tint),
                                PorterDuff.Mode.SRC_IN
                            )
                        }
                        1 -> {
                            icon?.setImageResource(R.drawable.ic_tab_incomplete_selected)
                            icon?.setColorFilter(
                                ContextCompat.getColor(this@HomeActivity, tint),
                                PorterDuff.Mode.SRC_IN
                            )
                        }
                        2 -> {
                            icon?.setImageResource(R.drawable.ic_tab_complete_selected)
                            icon?.setColorFilter(
                                ContextCompat.getColor(this@HomeActivity, tint),
                                PorterDuff.Mode.SRC_IN
                            )
                        }
                        3 -> {
                            icon?.setImageResource(R.drawable.ic_tab_downloads_selected)
                            icon?.setColorFilter(
                                ContextCompat.getColor(this@HomeActivity, tint),
                                PorterDuff.Mode.SRC_IN
                            )
                        }
                    }
                    setTextSizeScaled(title, resources.getDimension(R.dimen.tab_text_size_selected))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }


    /**
     * Prepares the drawer. It initialises RestClient and shows the privacy-policy row only when
     * the stored tenant has a link. It routes every listed menu row to MenuHandler.onMenuClick and
     * asks MenuHandler to refresh the user.
     */
    private fun setupNavigationItems() {
        RestClient.getInstance().initRestClient(this@HomeActivity, true)
        val tenant = readTenant()
        if (tenant?.privacyPolicyLink.isNullOrEmpty()) binding.bottomBar.txtPrivacyPolicy.setVisibility(View.GONE) else binding.bottomBar.txtPrivacyPolicy.setVisibility(
            View.VISIBLE
        )
        setClickListeners(
            binding.bottomBar.llUserDetail,
            binding.bottomBar.llBrowserCatalog,
            binding.bottomBar.llMyCustomerAccount,
            binding.bottomBar.llSignOut,
            binding.bottomBar.llSwitchCatalog,
            binding.bottomBar.llSettings,
            binding.bottomBar.llContactSupport,
            binding.bottomBar.txtPrivacyPolicy,
            binding.bottomBar.llMessageCenter
        )
        LayoutInflater.from(this).inflate(R.layout.logout_dialog, null)

        MenuHandler.refreshUser(this@HomeActivity)
        // The drawer's close button clicks the toolbar menu button, whose onClick closes the
        // drawer when it is open.
        binding.bottomBar.imgCloseDrawer.setOnClickListener {
            binding.content.toolbarIvBack.performClick()
        }
    }

    /**
     * Handles the toolbar buttons registered in setupToolbarTitle; support and settings close the
     * drawer before opening their screens.
     */
    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.toolbarIvSupport -> {
                binding.drawer.closeDrawer(GravityCompat.START)
                val intent = Intent(this, SupportActivity::class.java)
                startActivity(intent)
            }
            R.id.toolbarIvSetting -> {
                binding.drawer.closeDrawer(GravityCompat.START)
                val intent = Intent(this, SettingActivity::class.java)
                startActivity(intent)
            }
            R.id.toolbarIvCart -> {
                openWebCatalog()
            }
            // The menu button toggles the drawer: it closes the drawer if open and opens it
            // otherwise.
            R.id.toolbarIvBack -> if (binding.drawer.isDrawerOpen(GravityCompat.START))
                binding.drawer.closeDrawer(GravityCompat.START) else binding.drawer.openDrawer(GravityCompat.START)
        }
    }

    private fun setClickListeners(vararg views: View) {
        for (view: View in views) view.setOnClickListener { v -> MenuHandler.onMenuClick(v, this, this) }
    }

    /**
     * getDimension returns pixels, so dividing by density converts them back before applying the
     * size as SP; 28 px at density 2.0 becomes 14 sp.
     */
    private fun setTextSizeScaled(view: AppTextView?, size: Float) {
        val scale = resources.displayMetrics.density
        view?.setTextSize(TypedValue.COMPLEX_UNIT_SP, (size / scale))
    }

    private fun setThisAsClickListener(vararg views: View) {
        for (view: View in views) view.setOnClickListener(this)
    }


    /**
     * Fetches default settings with a progress indicator, and AppSettingsCallback saves the
     * polling interval that onResume reads. Nothing is sent when createAuthenticatedApi returns
     * null. Because the call is asynchronous, the first onResume can still see the previously
     * stored interval.
     */
    private fun loadAppSettings() {
        val settingsApi = ApiClientFactory.instance.createAuthenticatedApi()
        val call = settingsApi?.getDefaultSettings()
        call?.enqueueWithProgress(this) {
            setOnSuccess(AppSettingsCallback(this@HomeActivity))
        }
    }

    /**
     * Wires the search bar: open, back, clear and voice buttons, plus a watcher that feeds every
     * edit into the debounce.
     */
    private fun setupToolbar() {
        binding.content.imgSearch.setVisible(true)
        updateSearchHint()
        binding.content.imgSearch.setOnClickListener { onSearchOpenClick(it) }
        binding.content.imgSearchBack.setOnClickListener { onSearchCloseBarClick(it) }
        binding.content.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Programmatic setText calls also land here, so voice results and cleared text pass
            // through the same debounce.
            override fun afterTextChanged(s: Editable) {
                onSearchTextChanged(binding.content.etSearch.text.toString())
            }
        })
        binding.content.imgSearchClose.setOnClickListener { onSearchClearClick(it) }
        binding.content.imgVoiceSearch.setOnClickListener { onVoiceSearchClick(it) }
    }


    /**
     * Cart, settings and support are hidden, yet they still get this activity as their click
     * listener, so showing them later is enough to make them work.
     */
    private fun setupToolbarTitle() {
        binding.content.toolbarTvTitle.gravity = Gravity.START or Gravity.CENTER
        binding.content.toolbarIvBack.setVisible(true)
        binding.content.toolbarIvBack.setImageResource(R.drawable.ic_menu)
        setGoneAll(binding.content.toolbarIvCart, binding.content.toolbarIvSetting, binding.content.toolbarIvSupport)
        binding.content.toolbarTvTitle.text = getString(R.string.toolbar_title_home)
        setThisAsClickListener(
            binding.content.toolbarIvCart,
            binding.content.toolbarIvSetting,
            binding.content.toolbarIvSupport,
            binding.content.toolbarIvBack
        )
        // The tenant name, when stored and non-empty, replaces the default title.
        val tenant = AppUtils.getStringPreference(this, "tenant")
        if (!TextUtils.isEmpty(tenant)) {
            val tenant1 = Gson().fromJson(
                tenant, Tenant::class.java
            )
            if (!TextUtils.isEmpty(tenant1.tenantName)) binding.content.toolbarTvTitle.text =
                tenant1.tenantName
        }
    }


    /**
     * With no catalog name the hint ends after "programs" plus a space; with one it continues with
     * "or on " and that name.
     */
    fun updateSearchHint() {
        val catalogLoc = LocalPrefs.getInstance(this).getCatalogName()
        binding.content.etSearch.hint = "Search your programs ${
            if (catalogLoc == null) "" else "or on $catalogLoc"
        }"
    }

    /**
     * Filters with an empty query directly, because the setText below only reaches
     * searchTextUpdate, which ignores empty text.
     */
    private fun closeSearch() {
        binding.content.llSearch.setVisible(false)
        AppUtils.hideKeyboard(this, binding.content.etSearch)
        setVisibleAll(binding.content.imgSearch, binding.content.toolbarTvTitle, binding.content.toolbarIvBack)
        binding.content.etSearch.setText("")
        filterCurrentFragment("", binding.tabs.selectedTabPosition)
    }

    /**
     * Swaps the clear and voice icons here, since the debounced update does nothing for empty
     * text.
     */
    private fun onSearchClearClick(v: View) {
        binding.content.etSearch.setText("")
        binding.content.imgSearchClose.setVisible(false)
        binding.content.imgVoiceSearch.setVisible(true)
    }

    /**
     * Starts the system speech recogniser in free-form mode; a device without one raises
     * ActivityNotFoundException, which becomes a short toast.
     */
    private fun onVoiceSearchClick(v: View) {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        try {
            startActivityForResult(intent, speechRequestCode)
        } catch (a: ActivityNotFoundException) {
            Toast.makeText(
                this, "Oops! Your device doesn't support Speech to Text", Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Handles two results: recognised speech for the search field, and request code 52 returning
     * with "is_open_rating_dialog".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == speechRequestCode && resultCode == RESULT_OK && data != null) {
            val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            // Takes the first recognition result; putting it in the field runs the normal
            // debounced search, and the cursor moves to its end.
            val spokenText = result?.get(0)
            binding.content.etSearch.setText(spokenText)
            binding.content.etSearch.text?.let { binding.content.etSearch.setSelection(it.length) }
        } else if (requestCode == 52 && resultCode == RESULT_OK && data != null && data.hasExtra(
                "is_open_rating_dialog"
            )
        ) {
            val isOpenRatingDialog = data.getBooleanExtra("is_open_rating_dialog", false)
            DialogUtils.logError("isOpenRatingDialog-->$isOpenRatingDialog")
            // Settings are fetched for the rating prompt only when the returning screen asked for
            // it and "is_rating_dialog_pref" has not yet been saved as true.
            if (isOpenRatingDialog && !AppUtils.getBooleanWithDefault(
                    this, "is_rating_dialog_pref", false
                )
            ) {
                val settingsApi = ApiClientFactory.instance.createAuthenticatedApi()
                val call = settingsApi?.callAppSettings(com.allelix.app.webservices.ApiConstant.server("https://manager.vendor.example/mobileappsettings.json"))
                call?.enqueueWithProgress(this) {
                    setOnSuccess(RatingPromptCallback(this@HomeActivity, this))
                }
            }
        }
    }

    /**
     * Bound to the version label in bindUser.
     */
    private fun onVersionClick(view: View) {
        MenuHandler.checkAppVersion(this)
    }

    private fun onSearchOpenClick(view: View) {
        binding.content.llSearch.setVisible(true)
        binding.content.etSearch.requestFocus()
        AppUtils.showKeyboard(this, binding.content.etSearch)
        setGoneAll(binding.content.imgSearch, binding.content.toolbarTvTitle, binding.content.toolbarIvBack)
    }

    private fun onSearchCloseBarClick(view: View) {
        closeSearch()
    }

    /**
     * Selects page 3 and filters it by Downloads with a refresh; the cast expects the fragment
     * under that page's tag to be a HomeFragment.
     */
    private fun showDownloadsTab() {
        if (tabKeys.isNotEmpty() && 3 <= tabKeys.size) {
            binding.pager.setCurrentItem(3)

            val currentFragment =
                getCurrentFragment()
                ?: return
            (currentFragment as HomeFragment).applyFilter(AppConstants.DownloadFilter.Downloads.toString(), true)
        }
    }

    /**
     * Runs on the UI thread because it is called from broadcast and network callbacks. It counts
     * unread messages and toggles between the count badge and the plain message icon.
     */
    private fun updateMessageBadge() {
        runOnUiThread {
            val readIds = LocalPrefs.getIntList(
                this,
                "message_center_ids" + AppUtils.getIntPreference(this, "customer_id")
            )
            // A message is unread when its mobileAppAlertId, with null taken as 0, is not in this
            // customer's stored read ids and isRead is false. For ids 10, 11 and 12 with read ids
            // [10] and 12 marked read, only 11 counts, and the badge shows 1.
            val unreadMessages = messageCenterList.filter {
                !readIds.contains(it.mobileAppAlertId ?: 0) && !it.isRead
            }
            unreadMessageCount = unreadMessages.size
            if (unreadMessageCount > 0) {
                binding.bottomBar.llUnreadCount.visibility = View.VISIBLE
                binding.bottomBar.imgMessageCenter.visibility = View.GONE
                binding.content.imgMessageDot.visibility = View.VISIBLE
                binding.bottomBar.txtUnreadCount.text = unreadMessageCount.toString()
            } else {
                binding.content.imgMessageDot.visibility = View.GONE
                binding.bottomBar.llUnreadCount.visibility = View.GONE
                binding.bottomBar.imgMessageCenter.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Sends the query to the visible HomeFragment's searchSeminars; the position is only
     * range-checked, and the fragment comes from the pager's current item.
     */
    fun filterCurrentFragment(query: String, position: Int) {
        if (tabKeys.isNotEmpty() && position < tabKeys.size) {
            val currentFragment = getCurrentFragment() ?: return
            if (!currentFragment.isDetached) {
                if (currentFragment is HomeFragment) {
                    currentFragment.searchSeminars(query)
                }
            }
        }
    }

    /**
     * Debounces typing: each call stores the text, cancels the pending task and schedules a new
     * one 1000 ms ahead. Typing "abc" quickly therefore triggers one search for "abc" a second
     * after the last key.
     */
    fun onSearchTextChanged(text: String) {
        searchText = text
        searchTimer.cancel()
        searchTimer = Timer()
        searchTimer.schedule(object : TimerTask() {
            // TimerTask runs on the Timer's own thread, so the view work is moved to the UI
            // thread.
            override fun run() {
                this@HomeActivity.runOnUiThread {
                    searchTextUpdate()
                }
            }
        }, searchDelayMs)
    }

    /**
     * Applies only a non-empty query; inside this guard the clear icon is always shown and the
     * voice icon hidden.
     */
    private fun searchTextUpdate() {
        if (!searchText.isNullOrEmpty()) {
            filterCurrentFragment(searchText!!, binding.tabs.selectedTabPosition)
            binding.content.imgSearchClose.setVisible(searchText!!.isNotEmpty())
            binding.content.imgVoiceSearch.setVisible(searchText!!.isEmpty())
        }
    }

    /**
     * Opens the tenant's catalog login page in a browser; it does nothing without a stored tenant
     * or catalogLocation.
     */
    fun openWebCatalog() {

        val tenantJson = AppUtils.getStringPreference(this, "tenant")
        val tenant = Gson().fromJson(tenantJson, Tenant::class.java) ?: return

        if (!tenant.catalogLocation.isNullOrEmpty()) {

            // catalogLocation is joined as it is, so it must end with a slash for the path to
            // attach correctly.
            val url = "${tenant.catalogLocation}account/login?ReturnUrl=/"

            DialogUtils.logDebug(url)
            // A missing browser or bad URI is only printed, not shown to the user.
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Fills the drawer header from a User and sets the Crashlytics user id. It also shows or hides
     * the browse-catalog and switch-catalog rows from stored preferences.
     */
    @SuppressLint("SetTextI18n")
    fun bindUser(user: User?) {


        DialogUtils.logError("data ->" + user?.firstName)
        val crash = FirebaseCrashlytics.getInstance()
        // With a null user or customerId, toString yields the text "null", and that becomes the
        // Crashlytics user id.
        crash.setUserId(user?.customerId.toString())
        binding.bottomBar.txtUserName.text = user?.fullName
        val email = user?.email
        // A blank or missing email leaves the email view as it was.
        if (email != null && email.isNotBlank()) {
            binding.bottomBar.txtUserEmail.visibility = View.VISIBLE
            binding.bottomBar.txtUserEmail.text = user.email
        }

        val version = packageManager?.getPackageInfo(packageName, 1)
        binding.bottomBar.txtAppVersion.text = "v" + version?.versionName
        binding.bottomBar.txtAppVersion.setOnClickListener(::onVersionClick)
        val profilePicture = user?.profilePicture
        // A non-blank picture URL shows the circular image; otherwise an initial on a coloured
        // circle is shown.
        if (profilePicture != null && profilePicture.isNotBlank()) {
            binding.bottomBar.imgProfile.setCircleImage(true)
            binding.bottomBar.imgProfile.setVisibility(View.VISIBLE)
            binding.bottomBar.llProfileInitials.visibility = View.GONE
            binding.bottomBar.imgProfile.setPlaceholderResId(R.drawable.profile_small)
            binding.bottomBar.imgProfile.loadImage(user.profilePicture)
        } else {
            binding.bottomBar.imgProfile.visibility = View.GONE
            binding.bottomBar.llProfileInitials.visibility = View.VISIBLE
            // MenuHandler.letterColor must return text that Color.parseColor accepts, otherwise
            // parseColor throws IllegalArgumentException.
            val color = MenuHandler.letterColor(user?.fullName?.get(0).toString(), user?.customerId ?: 0)
            binding.bottomBar.llProfileInitials.backgroundTintList = ColorStateList.valueOf(Color.parseColor(color))
            binding.bottomBar.txtProfileInitials.text =
                user?.fullName?.get(0).toString().uppercase(Locale.getDefault())
        }
        val tokenPref = AppUtils.getStringPreference(this, "user_token")
        val userTokenDetail = Gson().fromJson(tokenPref, UserToken::class.java)
        val browserCatalog = binding.bottomBar.llBrowserCatalog

        // The browse-catalog row is shown only when the stored token has supportCE21 equal to
        // true; a missing token or any other value hides it.
        if (userTokenDetail != null && userTokenDetail.supportCE21 == true) browserCatalog.setVisibility(
            View.VISIBLE
        ) else browserCatalog.setVisibility(View.GONE)

        // The switch-catalog row is hidden with exactly one stored tenant and shown with more; a
        // missing or empty list leaves it unchanged.
        val tenantList = AppUtils.getStringPreference(this, "total_tenant")
        if (tenantList != null) {
            val gson = Gson()
            val userList: ArrayList<Tenant>? = gson.fromJson(tenantList, TenantListType().type)
            if (userList != null && userList.isNotEmpty()) {
                val change = binding.bottomBar.llSwitchCatalog
                if (userList.size == 1) change.setVisibility(View.GONE)
                else change.setVisibility(View.VISIBLE)
            }
        }
    }


    /**
     * The order matters: binding first, then settings and tabs, then setupContent, which needs
     * tabKeys for handleIntent, then the drawer listener and the first message load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mIntentFilter = IntentFilter("com.ce21.broadcast.MY_NOTIFICATION")
        analytics = Firebase.analytics
        loadAppSettings()
        setupTabs()
        setupContent()
        setupDrawer()
        loadMessageCenter()
        // Only created here; onResume registers it and onPause unregisters it.
        notificationReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                updateMessageBadge()
            }
        }

        val mConnectionReceiver = connectionReceiver
        val connectivityFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")

        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(
                mConnectionReceiver,
                connectivityFilter,
                RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(
                mConnectionReceiver, connectivityFilter
            )
        }

        // Tied to this activity's lifecycle; each non-null connectivity state updates the message
        // banner.
        val connectivityObserver = ConnectivityObserver(this)
        connectivityObserver.observe(this) { isConnected ->
            if (isConnected != null) {
                updateMessageBanner(isConnected, this)
            }
        }
    }

    /**
     * Unregisters the receivers added in setupContent and onCreate and detaches the adapter. It
     * also cancels every notification this app has posted.
     */
    override fun onDestroy() {
        super.onDestroy()
        DialogUtils.logError("onDestroy of Home Activity")
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.cancelAll()
        unregisterReceiver(downloadReceiver)
        unregisterReceiver(connectionReceiver)
        binding.content.etSearch.text?.clear()
        binding.pager.adapter = null
    }
    /**
     * setIntent makes later getIntent calls return the new Intent, which is then handled like the
     * launching one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    /**
     * Registers the notification receiver and, when an interval is stored, starts the message
     * poll; onPause undoes both.
     */
    override fun onResume() {
        super.onResume()

        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(notificationReceiver, mIntentFilter,
                RECEIVER_EXPORTED
            )
        } else registerReceiver(notificationReceiver, mIntentFilter)

        // A stored 0 disables polling. A stored 5 makes the first load run 300000 ms after resume
        // and each later load the same time after the previous one; there is no immediate load.
        val intervalSec = AppUtils.getIntPreference(this, "message_api_interval")
        if (intervalSec != 0) {
            // The runnable posts itself again after each load, so it keeps running until onPause
            // removes it.
            messagePollTask = Runnable {
                loadMessageCenter()
                messagePollTask?.let {
                    notificationHandler.postDelayed(it, intervalSec.toLong() * pollIntervalMs)
                }
            }
            //  Starting the task for the first time
            notificationHandler.postDelayed(messagePollTask!!, intervalSec.toLong() * pollIntervalMs)
        }
    }

    /**
     * Stops the notification receiver and removes the pending poll, so no loads run while the
     * activity is paused.
     */
    override fun onPause() {
        super.onPause()
        unregisterReceiver(notificationReceiver)
        messagePollTask?.let { notificationHandler.removeCallbacks(it) }
    }
}
