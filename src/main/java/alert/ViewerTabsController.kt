package alert

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.chat.ChatFragment
import app.chat.ForumFragment
import app.chat.QuestionFragment
import app.chat.SlideFragment
import com.google.android.material.tabs.TabLayout
import com.allelix.app.R
import com.allelix.app.activities.VideoViewerActivity
import com.allelix.app.seminar.model.Seminar
import com.allelix.app.widgets.AppTextView
import io.reactivex.rxjava3.disposables.Disposable
import app.player.AppMode
import player.DateUtils
import app.player.ForumMode
import app.seminar.ui.VideoPagerAdapter
import app.util.AppUtils

/**
 * Builds the viewer's tabs. The fragments and tabTitles lists are filled in the same order, so
 * index i in one is the same tab as index i in the other and in the TabLayout.
 */
class ViewerTabsController(
    private val mSeminar: Seminar,
    val activity: VideoViewerActivity?
) : PlaybackListener {

    var slideTab: SlideFragment? = null
        private set
    private var questionTab: QuestionFragment? = null
    var chatTab: ChatFragment? = null
        private set
    var forumTab: ForumFragment? = null
        private set

    var chatTabName: String? = ""
        private set
    var questionTabName: String? = ""
        private set
    var forumTabName: String? = ""
        private set
    var slideTabName: String? = ""
        private set

    var videoState: SlideController? = SlideController(mSeminar, activity)
        private set
    private var chatOpenTime: Long? = null
    private var chatAdded = false
    private var resetListener: Disposable? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    private var tabTitleView: TextView? = null
    private var pagerAdapter: VideoPagerAdapter? = null
    private val fragments = ArrayList<Fragment>()
    val tabTitles = mutableListOf<String>()

    init {
        init()
    }

    private fun init() {
        activity?.viewPager?.currentItem = 0
        activity?.viewPager?.offscreenPageLimit = 3

        slideTab = videoState?.let { SlideFragment(mSeminar, activity, it) }
        questionTab = QuestionFragment(mSeminar, activity)
        chatTab = ChatFragment(mSeminar, activity, this)
        forumTab = ForumFragment(mSeminar, activity, this)

        setupPager()
        setupTabs()
    }

    private fun isChatEnabled(): Boolean {
        val enable = (mSeminar.live == true)
        if (!enable) return false
        val url = mSeminar.viewerTabSettings?.chatTabSettings?.url
        // Only an empty URL turns chat off. A null URL still lets the chat-window check decide.
        if (url != null && url.isEmpty()) return false

        return isChatWindowOpen()
    }

    private fun isChatWindowOpen() :Boolean{

        val enableBeforeInMinutes = mSeminar.viewerTabSettings?.chatTabSettings?.enableBeforeInMinutes
        // A null setting means the chat window never opens. Zero opens it at once. Otherwise it
        // opens that many minutes before the start, so a 10:00 start with 15 gives 09:45.
        if(enableBeforeInMinutes != null ){
            if(enableBeforeInMinutes == 0) return true

            // Chat opens the configured number of minutes before the seminar start
            chatOpenTime = DateUtils.minusMinutes(mSeminar.startTimeUtc, enableBeforeInMinutes)
            return  DateUtils.hasPassed(chatOpenTime)
        }
        return false
    }

    fun isQuestionEnabled(): Boolean {
        val enable =
            AppUtils.isWifiConnected(activity)
                    && mSeminar.displayQuestionButton
        if (!enable) return false

        val fromSource = activity?.fromSource
        // This is true only when fromSource differs from the demo mode's string. A null activity
        // gives null here, which also counts as not demo.
        val disableForDemo = fromSource != AppMode.DEMO.toString()

        return disableForDemo
    }

    private fun hasForumTab(): Boolean {
        if (AppUtils.isWifiConnected(activity)) {
            val url = mSeminar.viewerTabSettings?.forumTabSettings?.url
            // Unlike chat, a null or empty forum URL hides the tab. The tab also needs Wi-Fi.
            return !(url == null || url.isEmpty())
        }

        return false
    }

    fun isSlideOnlyMode(): Boolean {
        // This needs hasSlideSource() to be false. A null videoState therefore never counts as
        // slide-only.
        val enable = (videoState?.hasSlideSource() == false
                && !isQuestionEnabled()
                && !isChatEnabled() && !hasForumTab())

        return enable
    }


    private fun isQuestionOnlyMode(): Boolean {
        // This uses != true, so a null videoState still allows question-only mode.
        val enable = (videoState?.hasSlideSource() != true
                && isQuestionEnabled()
                && !isChatEnabled()
                && !hasForumTab())

        return enable
    }

    /**
     * The order of the add calls fixes the tab order: slides, questions, chat, forum. Each tab
     * that is left out hides its matching activity icon.
     */
    private fun setupTabs() {
        if (videoState?.hasSlideSource() == true)
            addSlideTab()

        val questionEnabled = isQuestionEnabled()
        if (questionEnabled)
            addQuestionTab()
        else
            activity?.settingsIcon?.visibility = View.GONE

        if (isChatEnabled())
            addChatTab()
        else
            activity?.speakerIcon?.visibility = View.GONE
        if (hasForumTab())
            addForumTab()
        else
            activity?.fullscreenToggle?.visibility = View.GONE
        // This runs 500 ms later on the main thread and reads the orientation at that time.
        // reset() does not cancel it, so each restartTabs queues another run.
        Handler(Looper.getMainLooper())
            .postDelayed({ applyOrientation() }, 500)
        pagerAdapter?.notifyDataSetChanged()
        refreshTabs()
    }

    private fun applyOrientation() {
        val orientation = activity?.resources?.configuration?.orientation

        // A null activity gives a null orientation, which falls into the fullscreen branch. If
        // isHideSlide() is true or null, nothing changes.
        if (videoState?.hasSlideSource() == true
            || isQuestionOnlyMode()
            || (orientation != Configuration.ORIENTATION_PORTRAIT &&
                    orientation != Configuration.ORIENTATION_LANDSCAPE)
        ) {
            if (videoState?.isHideSlide() == false) {
                activity?.isFullscreen = true
                activity?.updatePlayerLayout()
            }
        } else {
            activity?.isFullscreen = false
            activity?.updatePlayerLayout()
        }
    }

    private fun addChatTab() {
        // reset() never clears this flag. Once chat has been added, reloadIfLiveChat will not
        // restart the tabs again.
        chatAdded = true
        activity?.speakerIcon?.visibility = View.VISIBLE

        chatTab?.let { fragments.add(it) }
        // The name is trimmed. The string resource is used only when tabName is null, so a blank
        // configured name becomes an empty title.
        chatTabName =
            mSeminar.viewerTabSettings?.chatTabSettings?.tabName?.trim() ?: activity?.getString(
                R.string.tvChat
            )
        chatTabName?.let { tabTitles.add(it) }

    }

    private fun addForumTab() {

        activity?.fullscreenToggle?.visibility = View.VISIBLE

        forumTab?.let { fragments.add(it) }
        forumTabName =
            mSeminar.viewerTabSettings?.forumTabSettings?.tabName?.trim()
                ?: activity?.getString(R.string.tvForum)
        forumTabName?.let { tabTitles.add(it) }
    }

    private fun addQuestionTab() {
        activity?.settingsIcon?.visibility = View.VISIBLE

        questionTab?.let { fragments.add(it) }

        questionTabName =
            mSeminar.viewerTabSettings?.questionTabSettings?.tabName?.trim()
                ?: activity?.getString(R.string.tvQuestionTabTitle)
        questionTabName?.let { tabTitles.add(it) }
    }

    private fun addSlideTab() {
        slideTab?.let { fragments.add(it) }
        slideTabName =
            mSeminar.viewerTabSettings?.slideTabSettings?.tabName?.trim()
                ?: activity?.getString(R.string.slides)
        slideTabName?.let { tabTitles.add(it) }
    }

    /**
     * The view is inflated without a parent. tabTitleView is overwritten on every call and ends up
     * holding the last tab's title view.
     */
    private fun createTab(position: Int) {
        val tab = activity?.tabLayout?.getTabAt(position)
        val view = LayoutInflater.from(activity).inflate(R.layout.item_custom_tab, null)
        tabTitleView = view.findViewById(R.id.tab_title)

        // indexOf gives -1 for a tab that was not added, and -1 never matches a position. When two
        // tabs share a title, only the first index matches.
        when (position) {
            tabTitles.indexOf(chatTabName) -> {
                val tabImage = view.findViewById<ImageView>(R.id.tab_image)
                tabImage?.setImageDrawable(activity?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.unread_red_circle
                    )
                })
            }
            tabTitles.indexOf(forumTabName)->{
                val tabImage = view.findViewById<ImageView>(R.id.tab_image)
                tabImage?.setImageDrawable(activity?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.unread_red_circle
                    )
                })
            }
        }

        tabTitleView?.text = tabTitles[position]

        tab?.setText(tabTitles[position])
        tab?.setCustomView(view)
    }

    private fun setupPager() {

        // The old adapter is detached before the list is cleared and the new adapter is built on
        // it.
        activity?.viewPager?.adapter = null
        fragments.clear()

        pagerAdapter = VideoPagerAdapter(activity?.supportFragmentManager, fragments, activity)
        activity?.viewPager?.adapter = pagerAdapter
        activity?.tabLayout?.setupWithViewPager(activity?.viewPager)
    }

    private fun setTabMargins(
        params: ViewGroup.MarginLayoutParams,
        start: Int,
        end: Int
    ) {
        // Both the relative and the absolute margins are set. Start/end apply once the layout
        // direction is resolved, and left/right apply otherwise.
        params.marginStart = start
        params.marginEnd = end
        params.leftMargin = start
        params.rightMargin = end
    }

    private fun applyTabPadding(
        tabLayout: TabLayout,
        edgeMargin: Int,
        innerMargin: Int
    ) {
        // The TabLayout's first child is taken to be the strip that holds the tab views. If it is
        // not a ViewGroup, no padding changes.
        val slidingTabStrip = tabLayout.getChildAt(0)
        if (slidingTabStrip is ViewGroup) {
            val tabCount = slidingTabStrip.childCount

            for (i in 0 until tabCount) {
                val tabView = slidingTabStrip.getChildAt(i)

                // Remove default paddings
                tabView.minimumWidth = 0
                tabView.setPadding(0, tabView.paddingTop, 0, tabView.paddingBottom)

                val layoutParams = tabView.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    // Index 0 is matched first. With a single tab, that tab gets edge margin at
                    // the start and inner margin at the end.
                    when (i) {
                        0 -> setTabMargins(
                            params = layoutParams,
                            start = edgeMargin,
                            end = innerMargin
                        )
                        tabCount - 1 ->
                            setTabMargins(
                                params = layoutParams,
                                start = innerMargin,
                                end = edgeMargin
                            )
                        else ->
                            setTabMargins(
                                params = layoutParams,
                                start = innerMargin,
                                end = innerMargin
                            )
                    }
                }
            }

            tabLayout.requestLayout()
        }
    }

    private fun refreshTabs() {
        if (tabTitles.size >= 1) {
            // When the only tab is the slide tab, the tab bar is hidden. An empty list hides it as
            // well.
            if (tabTitles.size == 1 && tabTitles[0] == slideTabName) {
                activity?.tabLayout?.visibility = View.GONE
                activity?.tabSeparator?.visibility = View.INVISIBLE
            } else {
                activity?.tabLayout?.visibility = View.VISIBLE
                activity?.tabSeparator?.visibility = View.VISIBLE
            }

            val tabCount = tabTitles.size
            for (i in 0 until tabCount) {
                createTab(i)
            }
            // The listener is added before the initial page is selected, so moving to a non-zero
            // page restyles that tab through onTabSelected. Only tab 0 is styled here directly.
            styleSelectedTab()
            setTabSelectionListener()
            selectInitialPage()
        } else {
            activity?.tabLayout?.visibility = View.GONE
            activity?.tabSeparator?.visibility = View.INVISIBLE
        }

    }

    // Shows the unread badge on the chat or forum tab unless that tab is the current page
    private fun selectTab(mode: Int) {
        // If the tab is absent, indexOf gives -1, and getTabAt(-1) returns null, so no badge is
        // shown.
        if(mode == ForumMode.CHAT.value &&
            activity?.viewPager?.currentItem != tabTitles.indexOf(chatTabName))
            chatTabName?.let { showTabBadge(it) }

        else if(mode == ForumMode.FORUM.value &&
            activity?.viewPager?.currentItem != tabTitles.indexOf(forumTabName))
            forumTabName?.let { showTabBadge(it) }
    }

    private fun selectInitialPage() {
        val view = activity?.viewPager
        if (view != null) {
            // tabTitles[0] exists because refreshTabs calls this only when the list is non-empty.
            // indexOf gives -1 when the saved title is no longer a tab.
            val position = VideoViewerActivity.sharedValue ?: tabTitles[0]
            val position1 = tabTitles.indexOf(position)
            view.setCurrentItem(position1)
        }
    }

    private fun showTabBadge(tabName: String ) {
        val tab = activity?.tabLayout?.getTabAt(tabTitles.indexOf(tabName))
        val tabView =  tab?.customView
        val tabImage=  tabView?.findViewById<ImageView>(R.id.tab_image)
        tabImage?.visibility  =View.VISIBLE
    }

    private fun styleSelectedTab() {
        val tabLayout = activity?.tabLayout
        if (tabLayout != null) {
            val resources = activity?.resources
            if (resources != null) {
                applyTabPadding(
                    tabLayout,
                    resources.getDimension(R.dimen.tab_margin).toInt(),
                    resources.getDimension(R.dimen.tab_margin).toInt()
                )
            }
        }

        if (activity?.tabLayout?.selectedTabPosition == 0) {
            val tabView = activity?.tabLayout?.getTabAt(0)?.customView
            val titleTextView = tabView?.findViewById<AppTextView>(R.id.tab_title)
            if (titleTextView != null) {
                val boldTypeface = Typeface.createFromAsset(
                    activity?.assets,
                    "fonts/Montserrat-Bold.otf"
                )
                titleTextView.setTypeface(boldTypeface, Typeface.BOLD)
            }

            val tabTitleSelectedFontSize =
                activity?.resources?.getDimension(R.dimen.tab_title_selected_font_size)
            if (tabTitleSelectedFontSize != null) {
                if (titleTextView != null) {
                    setTabTextSize(titleTextView, tabTitleSelectedFontSize)
                }
            }
        }
    }

    private fun setTabTextSize(textView: AppTextView, pixelSize: Float) {
        activity?.resources?.displayMetrics?.density?.let {
            // getDimension returns pixels. Dividing by density gives dp, which is applied as sp:
            // 42 px at density 3.0 gives 14 sp. The user's font scale then applies through the sp
            // unit.
            val fontInSP = pixelSize / it
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontInSP)
        }
    }

    private fun setTabSelectionListener() {
        tabSelectedListener?.let { activity?.tabLayout?.removeOnTabSelectedListener(it) }
        val listener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabView = tab.customView
                val titleTextView = tabView?.findViewById<AppTextView>(R.id.tab_title)
                if (titleTextView != null) {
                    val boldTypeface = Typeface.createFromAsset(
                        activity?.assets,
                        "fonts/Montserrat-Bold.otf"
                    )

                    titleTextView.setTypeface(boldTypeface, Typeface.BOLD)
                }

                val tabTitleSelectedFontSize =
                    activity?.resources?.getDimension(R.dimen.tab_title_selected_font_size)
                if (tabTitleSelectedFontSize != null) {
                    if (titleTextView != null) {
                        setTabTextSize(titleTextView, tabTitleSelectedFontSize)
                    }
                }

                val tabImage = tabView?.findViewById<ImageView>(R.id.tab_image)
                // Selecting a tab clears its unread badge.
                if (tabImage?.visibility == View.VISIBLE)
                    tabImage.visibility = View.GONE

                AppUtils.hideKeyboardIfActive(activity)

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabView = tab.customView
                val titleTextView = tabView?.findViewById<AppTextView>(R.id.tab_title)
                if (titleTextView != null) {
                    val normalTypeface = Typeface.createFromAsset(
                        activity?.assets,
                        "fonts/Montserrat-Regular.otf"
                    )
                    titleTextView.setTypeface(normalTypeface, Typeface.NORMAL)
                }

                val tabTitleUnselectedFontSize =
                    activity?.resources?.getDimension(R.dimen.tab_title_unselected_font_size)
                if (tabTitleUnselectedFontSize != null) {
                    if (titleTextView != null) {
                        setTabTextSize(titleTextView, tabTitleUnselectedFontSize)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // No implementation needed
            }
        }
        tabSelectedListener = listener
        activity?.tabLayout?.addOnTabSelectedListener(listener)
    }

    fun restartTabs() {
        // The current tab is saved by title rather than index, because the indexes can shift when
        // the set of enabled tabs changes after restart.
        VideoViewerActivity.sharedValue = activity?.viewPager?.currentItem?.let {
            activity?.tabLayout?.getTabAt(it) }?.text?.toString()

        activity?.viewPager?.currentItem = 0
        reset()
        setupTabs()
    }

    /**
     * onStart can badge the chat tab and onStop the forum tab. Either happens only when that tab
     * is not the current page.
     */
    override fun onStart() {
        selectTab(ForumMode.CHAT.value)
    }

    override fun onStop() {
        selectTab(ForumMode.FORUM.value)
    }

    fun reloadIfLiveChat() {
        if(mSeminar.live == true && chatAdded == false
                && isChatWindowOpen()  )
        restartTabs()
    }
    /**
     * The web views are released before the lists are cleared. chatAdded and slideTabName keep
     * their values.
     */
    fun reset() {
        chatTab?.clearWebView()
        forumTab?.releaseWebView()
        fragments.clear()
        tabTitles.clear()
        pagerAdapter?.notifyDataSetChanged()
        chatTabName = ""
        questionTabName = ""
        forumTabName = ""
        resetListener?.dispose()
    }
}
