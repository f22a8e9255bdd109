/*
 * Shows one tab of seminars (All, Complete, Incomplete or Downloads, held as the string isFrom) as
 * a paged vertical list, with a horizontal row of product-type filter chips above it. When online,
 * loadSeminars fetches pages from ApiInteractor and the scroll listener asks for the next page;
 * when offline, or on the Downloads tab, loadSeminarsFromCache reads a single JSON row from
 * DownloadRepository instead. Each successful network load is merged back into that row by
 * saveSeminarCache. The `seminars` list backs the list adapter, so every change to it is followed
 * by a matching notifyItem* call. Row clicks come back through onItemClick and start the download,
 * calendar, pin or delete flows, and download-progress broadcasts redraw single rows.
 */
package com.allelix.app.fragments

import android.app.Activity
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.PowerManager
import android.os.SystemClock
import android.provider.Settings
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatButton
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.FailureCallback
import com.allelix.app.webservices.ApiInteractor
import api.SuccessListener
import app.adapters.FilterAdapter
import app.adapters.HomeSeminarAdapter
import app.database.DownloadRepository
import app.dialog.DownloadDialog
import app.dialog.NotificationPromptDialog
import app.download.DownloadController
import app.download.SeminarDownloader
import app.fragments.NotificationCheckFragment
import app.home.menu.SeminarButtons
import app.player.AlertDialogHelper
import app.player.LocalPrefs
import app.player.isInteractiveType
import app.player.isNetworkAvailable
import app.player.isWithinThreeDays
import app.player.setVisible
import app.ui.binding.RefreshListBinding
import app.ui.callbacks.FilterSelectCallback
import app.ui.callbacks.ViewCallback
import app.util.AppConstants
import app.util.AppUtils
import app.util.CalendarEventTask
import app.util.DialogUtils
import app.util.SeminarExpiry
import app.util.StoragePermissions
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.allelix.app.R
import com.allelix.app.activities.HomeActivity
import com.allelix.app.activities.SeminarDetailActivity
import com.allelix.app.database.tenant.Tenant
import com.allelix.app.models.HomeScreenFilterModel
import com.allelix.app.models.SeminarList
import com.allelix.app.models.SeminarStringList
import app.constants.DownloadStatus
import download.model.UserDownload
import download.model.FileTypeInfo
import download.model.ItemId
import java.util.Date
import java.util.Locale

class HomeFragment : NotificationCheckFragment(),
    SwipeRefreshLayout.OnRefreshListener, ViewCallback, FilterSelectCallback {

    /**
     * Built in setupViews from `seminars`. Code that changes `seminars` signals the change through
     * notifyItem* calls on this adapter, or rebuilds the list through resetAdapter.
     */
    private var seminarAdapter: HomeSeminarAdapter? = null

    /**
     * Set at the start of loadSeminars and cleared by both of its callbacks, so the scroll
     * listener cannot request a second page while one is in flight.
     */
    private var isLoading = false
    /**
     * Recomputed on every network load. It can only become true once at least one page is already
     * shown, so a short first page never stops paging by itself.
     */
    private var isEndReached = false
    /**
     * Lowercased and trimmed in searchSeminars. It is sent to the API and also used for the
     * offline name and speaker match.
     */
    private var searchQuery: String? = null
    /**
     * productTypeId of the selected chip. It is sent with every page request and compared in the
     * offline speaker search.
     */
    private var selectedFilter = 0
    /**
     * elapsedRealtime of the last accepted row click, used for the one-second debounce in
     * onItemClick.
     */
    private var lastClickTime: Long = 0
    /**
     * Last download seen, either from a broadcast or from the database. It is handed to
     * DownloadDialog and reused only while its programRegistrantId matches the clicked row.
     */
    private var currentDownload: UserDownload? = null
    private var manager: NotificationManagerCompat? = null
    /**
     * Non-null only between onCreateView and onDestroyView. `binding` throws outside that window,
     * so async callbacks must check `_binding` before touching views.
     */
    private var _binding: RefreshListBinding? = null
    private val binding get() = _binding!!
    private var layoutManager: LinearLayoutManager? = null
    private var productTypeAdapter: FilterAdapter? = null
    /**
     * Saved layout state of the horizontal filter row (listView), not of the seminar list. It is
     * restored in onRefresh.
     */
    private var scrollPosition: Parcelable? = null
    /**
     * Tab name compared against the DownloadFilter toString values. It is overwritten from
     * fragment arguments in onViewCreated and from the selected tab's text in onRefresh, and any
     * other value matches none of the filter branches.
     */
    private var isFrom: String? = AppConstants.DownloadFilter.All.toString()
    /**
     * Row waiting on a permission result. It is set in onItemClick before the request and read
     * back in onRequestPermissionsResult.
     */
    private var currentPosition = -1
    /**
     * The two request codes let onRequestPermissionsResult tell the storage flow apart from the
     * calendar flow.
     */
    private val REQUEST_PERMISSION = 8
    private val calendarRequestCode = 10002

    private var seminars: ArrayList<SeminarList?> = ArrayList()
    /**
     * One-based page number. The scroll listener increments it, and onRefresh, applyFilter and
     * searchSeminars reset it to 1.
     */
    private var page = 1
    private var isDeviceNotificationEnabled = true
    private var isNotification = true
    /**
     * Backing list of FilterAdapter. When it holds more than one product type, index 0 is the
     * added "All" chip.
     */
    private var productTypeList: ArrayList<HomeScreenFilterModel?> = ArrayList()
    private val pageSize = 10
    /**
     * Page size sent to the API. setupViews sets it from getPageSize.
     */
    private var currentPageSize = 10

    // Updates the matching row when download progress is broadcast
    private val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Gson.fromJson returns null for a null string, so a broadcast whose extra is null is
        // dropped by the elvis return.
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.hasExtra("download_values")) {
                val downloadItem = Gson().fromJson(intent.getStringExtra("download_values"), UserDownload::class.java)
                    ?: return
                activity?.runOnUiThread {
                    highlightDownload(downloadItem)
                }
            }
        }
    }

    /**
     * Shows the empty label only when `seminars` is empty. The Downloads tab gets its own message
     * and every other tab gets the no-results text.
     */
    private fun updateEmptyView() {
        binding.tvSeminarNoAvailable.setVisible(seminars.isEmpty())
        if (isFrom.isNullOrEmpty().not() && isFrom.equals(AppConstants.DownloadFilter.Downloads.toString())) {
            binding.tvSeminarNoAvailable.text = getString(R.string.no_download_message)
        } else {
            binding.tvSeminarNoAvailable.text = getString(R.string.no_search_result)
        }
    }

    /**
     * Derives the chips from seminars that fit the current tab: All keeps every seminar, Complete
     * keeps those with a seminarCompletedOn value, and Incomplete keeps those without one. Any
     * other tab keeps nothing, which hides the row. isReload decides whether the prepended "All"
     * chip starts selected.
     */
    private fun buildProductTypeFilters(seminarList: ArrayList<SeminarList?>, isReload: Boolean) {
        productTypeList.clear()

        val filteredList = seminarList
            .filter { seminar ->
                if (isFrom == AppConstants.DownloadFilter.All.toString()) {
                    true
                } else if (isFrom == AppConstants.DownloadFilter.Complete.toString()) {
                    !seminar?.seminarCompletedOn.isNullOrEmpty()
                } else if (isFrom == AppConstants.DownloadFilter.Incomplete.toString()) {
                    seminar?.seminarCompletedOn.isNullOrEmpty()
                } else {
                    false
                }
            }

        // distinctBy keeps the first seminar seen for each productTypeId. For example, type ids
        // [3, 3, 5] produce the chips 3 and 5 in that order.
        productTypeList.addAll(filteredList
            .map { HomeScreenFilterModel(it?.productType.toString(), it?.productTypeId!!, false) }
            .distinctBy { it.productTypeId })

        // One product type or none leaves nothing to choose between, so the row is hidden and no
        // "All" chip is added.
        if (productTypeList.size <= 1) {
            binding.listView.visibility = View.GONE
            return
        }
        productTypeList.add(0, HomeScreenFilterModel("All", isSelected = isReload))
        binding.listView.visibility = View.VISIBLE
        // The whole rebuilt list, including "All", is announced as inserted from index 0.
        productTypeAdapter?.notifyItemRangeInserted(0, productTypeList.size)
    }

    /**
     * The three counters live outside the listener object and are overwritten on every downward
     * scroll.
     */
    private fun setupScrollListener(manager: SeminarLayoutManager) {
        var pastVisiblesItems = 0
        var visibleItemCount = 0
        var totalItemCount = 0
        binding.secondaryList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Loads the next page once the last item becomes visible
                if (dy > 0 && isFrom != null && isFrom != AppConstants.DownloadFilter.Downloads.toString()) {
                    visibleItemCount = manager.childCount
                    totalItemCount = manager.itemCount
                    pastVisiblesItems = manager.findFirstVisibleItemPosition()
                    // The end of the list is reached when the visible count plus the first visible
                    // index covers the item count. For example, with 10 items loaded, 6 visible
                    // and the first visible at index 4, 6 + 4 = 10 ≥ 10, so page 2 is requested.
                    // The `totalItemCount >= getPageSize()` term stops paging when fewer than one
                    // full page is loaded.
                    if (!isLoading && !isEndReached && visibleItemCount + pastVisiblesItems >= totalItemCount && pastVisiblesItems >= 0 && totalItemCount >= getPageSize()) {
                        page++
                        loadSeminars(false)
                    }
                }
            }
        })
    }

    /**
     * SeminarButtons.startDownloadAll decides whether the download proceeds. Only in its
     * onStartDownload callback is the battery-optimization prompt shown, the quality options
     * fetched (programRegistrantId is passed twice), and the row flagged.
     */
    private fun startDownload(position: Int) {
        if (position - 1 > (seminarAdapter?.itemCount ?: 0)) return
        DialogUtils.logError("programRegistrantId  -->" + seminars[position]?.programRegistrantId?.toString())
        context?.let {
            SeminarButtons.startDownloadAll(it, object : SeminarButtons.DownloadCallback {
                override fun onStartDownload() {
                    requestIgnoreBatteryOptimization()
                    context?.let { it1 ->
                        seminars[position]?.name?.let { it2 ->
                            seminars[position]?.programRegistrantId?.let { it3 ->
                                SeminarDownloader.instance.fetchQualityOptions(
                                    it2, it3, it1, it3
                                )
                            }
                        }
                    }
                    // The row is flagged and redrawn at once, before any progress broadcast
                    // arrives for it.
                    seminars[position]?.isDownloadingStart = true
                    seminarAdapter?.notifyItemChanged(position)
                }
            })
        }
    }

    /**
     * When the event is added, the task's message is shown as a toast and every row is rebuilt
     * through refreshList.
     */
    private fun addToCalendar(seminarList: SeminarList?) {
        val calendarEventTask = CalendarEventTask(requireContext(), seminarList, object : CalendarEventTask.EventAddedListener {
            override fun onEventAdded(message: String?, channelId: Long) {
                DialogUtils.showToast(activity, message)
                DialogUtils.logError("add to calender notifyDataSetChanged")
                refreshList()
            }
        })
        calendarEventTask.execute()
    }

    /**
     * Read and write calendar permissions are requested together under calendarRequestCode. On a
     * grant, onRequestPermissionsResult adds seminars[currentPosition] to the calendar.
     */
    private fun requestCalendarPermission() {
        if (shouldShowRequestPermissionRationale(android.Manifest.permission.READ_CALENDAR) || shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_CALENDAR)) {
            requestPermissions(
                arrayOf(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR),
                calendarRequestCode
            )
        } else {
            requestPermissions(
                arrayOf(android.Manifest.permission.READ_CALENDAR, android.Manifest.permission.WRITE_CALENDAR),
                calendarRequestCode
            )
        }
    }

    private fun loadSeminars(isReload: Boolean) {
        isLoading = true
        // The status code comes from the tab name through SeminarExpiry, so the server filters by
        // tab, search text and product type for the requested page.
        ApiInteractor.callSeminarList(context, currentPageSize, page, SeminarExpiry.companion.statusCodeOf(isFrom), searchQuery, selectedFilter, isReload,
            object : SuccessListener<ArrayList<SeminarList?>?> {
                override fun onSuccess(data: ArrayList<SeminarList?>?) {
                    activity?.runOnUiThread {
                        // The view may be gone by the time the response arrives. isLoading is
                        // still cleared so that later loads are not blocked.
                        if (_binding == null) {
                            isLoading = false
                            return@runOnUiThread
                        }
                        binding.swipeRefresh.setRefreshing(false)
                        DialogUtils.logDebug(seminars.size.toString())
                        val seminarList = data

                        // For example, with page size 10: page 2 returning 4 items after 10 loaded
                        // sets the flag, while page 1 returning 4 items into an empty list does
                        // not.
                        isEndReached = seminars.isNotEmpty() && (seminarList.isNullOrEmpty() || seminarList.size < getPageSize())
                        if (!seminarList.isNullOrEmpty()) {
                            // The start index is captured before addAll. With 10 rows already
                            // shown and 10 new ones, the insertion is notified as (10, 10).
                            val start = seminars.size
                            seminars.addAll(seminarList)
                            binding.secondaryList.getAdapter()?.notifyItemRangeInserted(start, seminarList.size)
                        }

                        if (!searchQuery.isNullOrEmpty())
                            binding.tvSeminarNoAvailable.setVisible(seminars.isEmpty())

                        // Only the All tab passes the whole loaded list to
                        // SeminarButtons.openDeepLink.
                        if (!isFrom.isNullOrEmpty() && isFrom.equals(AppConstants.DownloadFilter.All.toString()))
                            context?.let { SeminarButtons.openDeepLink(it, seminars) }

                        // The empty label is updated first. The notification prompt then sees the
                        // full list, and the merged cache is written last.
                        updateEmptyView()
                        checkUpcomingNotifications()
                        saveSeminarCache()
                        isLoading = false
                    }
                }
            }, object : FailureCallback {
                // On failure the list is emptied and the empty label shown. The page counter is
                // left as it was.
                override fun onFailure(message: String?) {
                    activity?.runOnUiThread {
                        binding.swipeRefresh.setRefreshing(false)
                        val start = seminars.size
                        seminars.clear()
                        notifyItemsRemoved(start)
                        binding.secondaryList.isFocusable = false
                        updateEmptyView()
                        isLoading = false
                    }
                }
            })
    }

    /**
     * The preference flag is saved whether or not the app was already exempt, so the settings
     * screen is shown at most once while that flag stays set.
     */
    private fun requestIgnoreBatteryOptimization() {
        if (AppUtils.getBoolean(context, "IS_REQUEST_PERMISSION_IGNORE_BATTERY")) return
        val packageName = requireContext().packageName
        val powerManager = requireContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
            val intent = Intent().apply {
                action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                data = Uri.parse("package:$packageName")
            }
            startActivity(intent)
        }
        AppUtils.saveBoolean(context, "IS_REQUEST_PERMISSION_IGNORE_BATTERY", true)
    }

    /**
     * Callers pass the list size captured before clearing, and that many rows are announced as
     * removed from index 0.
     */
    private fun notifyItemsRemoved(start: Int) {
        binding.secondaryList.adapter?.notifyItemRangeRemoved(0, start)
    }


    /**
     * A null result means no tenant. In that case the Downloads branch of loadSeminarsFromCache
     * matches nothing.
     */
    private fun loadTenant(): Tenant? {
        val tenantJson = AppUtils.getStringPreference(context, "tenant")
        return Gson().fromJson(tenantJson, Tenant::class.java)
    }

    /**
     * The response only feeds the chip row. An empty result leaves the row unchanged, and a
     * failure hides it.
     */
    private fun loadProductTypeFilters() {
        ApiInteractor.getProductTypesFilter(requireContext(), false,
            object : SuccessListener<ArrayList<SeminarList?>?> {
                override fun onSuccess(data: ArrayList<SeminarList?>?) {
                    val tmp = data
                    if (!tmp.isNullOrEmpty()) {
                        activity?.runOnUiThread {
                            // isReload is true here, so the "All" chip starts selected.
                            buildProductTypeFilters(tmp, true)
                        }
                    }
                }
            }, object : FailureCallback {
                override fun onFailure(message: String?) {
                    activity?.runOnUiThread {
                        binding.listView.visibility = View.GONE
                    }
                }
            })
    }


    /**
     * Reads only the first cache row, which holds the whole list as JSON; saveSeminarCache keeps
     * exactly one row. Tabs other than All, Complete, Incomplete and Downloads add nothing here.
     */
    private fun loadSeminarsFromCache() {
        // The list is emptied and the removal announced first, so every path below starts from
        // zero rows.
        val start = seminars.size
        seminars.clear()
        notifyItemsRemoved(start)
        binding.swipeRefresh.setRefreshing(false)

        val tenantPreferences = DownloadRepository
        if (tenantPreferences.seminarCacheDao().getAll().isEmpty()) {
            binding.tvSeminarNoAvailable.setVisible(seminars.isEmpty())
            return
        }

        // Only row 0 is parsed. A row that yields no seminarList leaves the list empty and shows
        // the empty label.
        val seminarList = Gson().fromJson(tenantPreferences.seminarCacheDao().getAll()[0] as String?, SeminarStringList::class.java)
        if (seminarList?.seminarList == null) {
            binding.tvSeminarNoAvailable.setVisible(seminars.isEmpty())
            return
        }

        if (isFrom.isNullOrEmpty().not() && isFrom.equals(AppConstants.DownloadFilter.All.toString())) {
            seminars.addAll(seminarList.seminarList!!)
        } else if (isFrom.isNullOrEmpty().not() && isFrom.equals(AppConstants.DownloadFilter.Complete.toString())) {
            seminars.addAll(seminarList.seminarList!!
                .filter { !it?.seminarCompletedOn.isNullOrEmpty() })
        } else if (isFrom.isNullOrEmpty().not() && isFrom.equals(AppConstants.DownloadFilter.Incomplete.toString())) {
            seminars.addAll(seminarList.seminarList!!
                    .filter { it?.seminarCompletedOn.isNullOrEmpty() })
        } else if (isFrom.isNullOrEmpty().not() && isFrom.equals(AppConstants.DownloadFilter.Downloads.toString())) {
            // Union of downloaded and queued ids from both DAOs, with duplicates dropped. For
            // example, [4, 9] and [9, 2] give [4, 9, 2].
            val tmp = ArrayList<Int>().apply {
                addAll(tenantPreferences.downloadDao().getDownloadedIds())
                addAll(tenantPreferences.downloadDao().getQueuedIds())
                addAll(tenantPreferences.fileDao().getDownloadedIds())
                addAll(tenantPreferences.fileDao().getQueuedIds())
            }.distinct()

            if (tmp.isEmpty()) {
                binding.tvSeminarNoAvailable.setVisible(seminars.isEmpty())
                return
            }

            val tenant = loadTenant()
            // Seminars are added in id order, and only those whose tenantId is set and equal to
            // the stored tenant's. With no stored tenant, nothing matches.
            tmp.forEach { programRegId ->
                seminars.addAll(seminarList.seminarList!!
                    .filter { it?.programRegistrantId == programRegId && it?.tenantId != null && it.tenantId == tenant?.tenantId })
            }
        }
        // All rows added above are announced in one insertion from index 0. The early returns need
        // no notification because the list is already empty there.
        binding.secondaryList.adapter?.notifyItemRangeInserted(0, seminars.size)
    }

    /**
     * Online with an empty list on any tab except Downloads: fetch from the network. Offline, or
     * on the Downloads tab: read the cache. Online with rows already shown: do nothing. isClick is
     * accepted but does not change the path.
     */
    fun refreshData(isReload: Boolean = false, isClick: Boolean = false) {
        val isNetworkAvailable = activity?.let { isNetworkAvailable(it) } ?: false
        if (isNetworkAvailable && seminars.isEmpty() && isFrom != AppConstants.DownloadFilter.Downloads.toString()) {
            loadSeminars(isReload)
        } else if (!isNetworkAvailable || isFrom == AppConstants.DownloadFilter.Downloads.toString()) {
            loadSeminarsFromCache()
        }
    }



    /**
     * Merges the loaded seminars into the single cache row. Nothing is written when the list is
     * empty.
     */
    private fun saveSeminarCache() {
        if (seminars.isEmpty()) return
        val tenantPreferences = DownloadRepository
        val seminarList = if (tenantPreferences.seminarCacheDao().getAll().isEmpty())
            SeminarStringList()
        else Gson().fromJson(tenantPreferences.seminarCacheDao().getAll()[0] as String?, SeminarStringList::class.java)

        val seminarArray = seminarList?.seminarList ?: ArrayList()
        val tenantId = loadTenant()?.tenantId

        // Each loaded seminar is stamped with the current tenant before merging, which changes the
        // objects shown in the list as well.
        seminars.filterNotNull().forEach { it.tenantId = tenantId }
        // Cached entries without a tenant are dropped before merging
        seminarArray.removeAll(TenantIdNullPredicate)
        // Cached entries come first, so when productIds repeat the cached copy is kept. For
        // example, a cache entry with productId 4 and a new seminar with productId 4 yield only
        // the cached one. All null productIds collapse to a single entry.
        val mergedList = seminarArray.plus(seminars)
            .distinctBy { it?.productId }

        // The row is rewritten with id 0. If the insert throws after deleteAll, the exception is
        // only printed and the cache stays empty until the next successful save.
        try {
            tenantPreferences.seminarCacheDao().deleteAll()
            val json = Gson().toJson(SeminarStringList(ArrayList(mergedList.filterNotNull())))
            tenantPreferences.seminarCacheDao().insert(FileTypeInfo(0, json))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The layout manager and adapter must be attached before the scroll listener, because the
     * listener reads the same manager. The product-type fetch starts last, once the chip adapter
     * exists.
     */
    private fun setupViews() {
        val manager = SeminarLayoutManager(context,
            LinearLayoutManager.VERTICAL, false)

        binding.secondaryList.layoutManager = manager
        seminarAdapter = HomeSeminarAdapter(requireContext(), seminars, this)
        binding.secondaryList.adapter = seminarAdapter
        binding.secondaryList.isFocusable = false
        setupScrollListener(manager)

        currentPageSize = getPageSize()

        (binding.secondaryList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.swipeRefresh.setOnRefreshListener(this)

        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.listView.layoutManager = layoutManager
        productTypeAdapter = context?.let { FilterAdapter(it, productTypeList, this) }
        binding.listView.adapter = productTypeAdapter

        val listView = binding.listView
        val deviceHeight = listView.rootView.height
        loadProductTypeFilters()
    }

    /**
     * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum equals PERMISSION_GRANTED
     * only when both are granted. Granted plus denied gives 0 + -1 = -1.
     */
    private fun hasCalendarPermission(): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.READ_CALENDAR) +
                ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.WRITE_CALENDAR) ==
                PackageManager.PERMISSION_GRANTED

    private fun highlightDownload(downloadItem: UserDownload?) {
        // Only items whose program and seminar registrant ids are equal are handled. Items where
        // both are null also pass this check.
        if (downloadItem?.programRegistrantId != downloadItem?.seminarRegistrantId) return
        currentDownload = downloadItem
        val index = seminars.indexOfFirst {
            it?.programRegistrantId == downloadItem?.programRegistrantId || it?.programRegistrantId == downloadItem?.seminarRegistrantId
        }
        // A download for a seminar not in the list forces a full rebuild. Otherwise only the
        // matching row is redrawn.
        if (index == -1) refreshList() else seminarAdapter?.notifyItemChanged(index)
    }

    /**
     * The seminar goes to the detail screen as JSON together with the current tab name. Request
     * code 2 is what onActivityResult checks for.
     */
    private fun openSeminar(seminar: SeminarList) {
        activity ?: return
        val seminarJson = Gson().toJson(seminar)
        val intent = Intent(activity, SeminarDetailActivity::class.java).apply {
            putExtra("data", seminarJson)
            putExtra("isFrom", isFrom)
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        startActivityForResult(intent, 2)
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireActivity().currentFocus?.windowToken, 0)
    }

    /**
     * Posts the rebuild to the UI thread, so it can be called from task or broadcast callbacks.
     */
    private fun refreshList() =
        activity?.runOnUiThread {
            resetAdapter()
        }

    /**
     * The same adapter and layout manager are reassigned and then notifyDataSetChanged is called,
     * so every row is rebuilt from `seminars`.
     */
    private fun resetAdapter() {
        val adapter = binding.secondaryList.adapter
        val layoutManager = binding.secondaryList.layoutManager
        binding.secondaryList.adapter = adapter
        binding.secondaryList.layoutManager = layoutManager
        adapter!!.notifyDataSetChanged()
    }

    /**
     * After the row is removed: if the selected product type no longer has a chip, the last chip
     * is selected through onResult, which reloads. refreshData then only reloads from the cache on
     * the Downloads tab or when offline.
     */
    private fun removeSeminarAt(position: Int) {
        seminars.removeAt(position)
        binding.secondaryList.adapter?.notifyItemRemoved(position)
        val sem = productTypeList.find { it?.productTypeId == selectedFilter }
        if (sem == null) {
            val defaultType = productTypeList.lastOrNull()
            defaultType?.let {
                onResult(it.productType, it.productTypeId, 0)
            }
        }
        refreshData(false, false)
        if (seminars.isEmpty()) binding.tvSeminarNoAvailable.visibility = View.VISIBLE else binding.tvSeminarNoAvailable.visibility = View.GONE
    }

    private fun requestStoragePermission() =
        requestPermissions(StoragePermissions.companion.getRequiredPermissions(), REQUEST_PERMISSION)

    /**
     * Only the first grant result is checked. For the calendar request, that entry belongs to
     * READ_CALENDAR.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload(currentPosition)
            } else {
                Log.e("value", "Permission Denied, You cannot use local drive .")
            }
        } else if (requestCode == calendarRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                addToCalendar(seminars[currentPosition])
            } else {
                Log.e("value", "Permission Denied, You cannot open calender .")
            }
        }
    }

    /**
     * Saves the scroll state of the horizontal filter row under "ListState". onCreateView and
     * onViewCreated read it back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val listState = _binding?.listView?.layoutManager?.onSaveInstanceState()
        outState.putParcelable("ListState", listState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The tab comes from fragment arguments before setupViews, because the chip filtering and
        // paging rules read isFrom.
        isFrom = arguments?.getString("isFrom")
        setupViews()
        scrollPosition = savedInstanceState?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("ListState", Parcelable::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("ListState")
            }
        }
        context?.let {
            // Unregistered in onDestroyView.
            LocalBroadcastManager.getInstance(it).registerReceiver(downloadReceiver, IntentFilter("download_progress_broadcast"))
        }
    }

    /**
     * Marks exactly one chip as selected, the one whose productTypeId matches, then reloads the
     * list through onRefresh.
     */
    override fun onResult(filterName: String, productType: Int, index: Int) {
        selectedFilter = productType
        productTypeList.forEach { it?.isSelected = it?.productTypeId == productType }
        productTypeAdapter?.notifyDataSetChanged()
        onRefresh()
    }

    override fun onRefresh() {
        // If HomeActivity shows an ad, the refresh is dropped and the current rows stay.
        if ((activity as HomeActivity).maybeShowAd()) return
        val currentTab = (activity as HomeActivity).viewPager?.currentItem
        val tabName = currentTab?.let { (activity as HomeActivity).tabLayout?.getTabAt(it)?.text }
        // The tab text becomes the filter. If no tab text is found, isFrom becomes the string
        // "null".
        isFrom = tabName.toString()

        val start = seminars.size
        // Timers are cancelled before the rows they belong to are cleared.
        SeminarButtons.cancelTimers()
        seminars.clear()
        notifyItemsRemoved(start)
        page = 1
        refreshData(false, false)
        // Restores the chip row's saved scroll after the reload starts.
        binding.listView.layoutManager?.onRestoreInstanceState(scrollPosition)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 2 comes from openSeminar. A missing "registration_id" extra reads as 0, and
        // pos is -1 when no row has that id.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                val id = data?.getIntExtra("registration_id", 0)
                val pos = seminars.indexOfFirst { it?.programRegistrantId == id }

                if (data?.hasExtra("is_from_classroom") != null && data.getBooleanExtra("is_from_classroom", false)) {
                    // The row is removed only when it is present, and no other reload happens on
                    // this path.
                    if (pos != -1) removeSeminarAt(pos)
                    return
                }
                if (data?.hasExtra("pin_unpin") != null) {
                    isFrom?.let { applyFilter(it, false) }
                    return
                }
                applyFilter(isClick = false)
                return
            } else if (requestCode == 1035) {
                // Result code 1035 only rebuilds the visible rows.
                refreshList()
            }
        }
    }


    /**
     * Clicks within 1000 ms of the last accepted one are ignored. For example, clicks at 5000 ms
     * and 5600 ms accept only the first. Out-of-range positions and null rows are also ignored.
     */
    override fun onItemClick(position: Int, view: View?) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000 || position < 0 ||
            position >= seminars.size || seminars[position] == null
        ) return
        lastClickTime = SystemClock.elapsedRealtime()

        when (view?.id) {
            R.id.recordingLayout, R.id.cardView -> seminars[position]?.let { openSeminarDetail(it) }
            R.id.downloadLayout -> {
                // Remembered so that the storage-permission callback can start this row's
                // download.
                currentPosition = position
                if (context != null && StoragePermissions.companion.hasPermissions(context!!)) {
                    startDownload(position)
                } else requestStoragePermission()
            }
            R.id.handOutLayout -> {
                val seminar = seminars[position]
                if (seminar != null && isInteractiveType(seminar.productTypeId)) {
                    (activity as HomeActivity).openHandoutDialog(seminars[position], false)
                } else {
                    (activity as HomeActivity).openHandoutDialog(seminars[position], true)
                }
            }
            R.id.certificationLayout -> {
                (activity as HomeActivity).showCertificateDialog(seminars[position])
            }
            R.id.tvViewAgenda -> {
                (activity as HomeActivity).showViewAgendaDialog(seminars[position])
            }
            R.id.calenderLayout -> {
                // Remembered so that the calendar-permission callback can add this row's seminar.
                currentPosition = position
                if (hasCalendarPermission()) {
                    addToCalendar(seminars[position])
                } else {
                    requestCalendarPermission()
                }
            }
            R.id.btn_delete_download, R.id.downloadProgressLayout -> {
                // A paused download opens the dialog in RESUME_DELETE state. Anything else,
                // including no database entry, uses PAUSE_DELETE.
                val currentState = if (seminars[position]?.let {
                        DownloadRepository.downloadDao().getByRegistrantId(it.programRegistrantId)
                    }?.status == DownloadStatus.Pause.value
                ) AppConstants.DeleteState.RESUME_DELETE else AppConstants.DeleteState.PAUSE_DELETE

                // The last broadcast item is reused when it belongs to this seminar; otherwise the
                // database is read.
                if (currentDownload == null || currentDownload?.programRegistrantId != seminars[position]?.programRegistrantId) currentDownload =
                    seminars[position]?.programRegistrantId?.let { id ->
                        DownloadRepository.downloadDao().getByRegistrantId(id)
                    }
                DownloadDialog(requireContext(), currentState.toString(),
                    seminars[position],
                    currentDownload,
                    object : DownloadDialog.OnItemClickListener {
                        override fun onItemClick(view: View, dialog: DownloadDialog) {
                            when (view.id) {
                                R.id.delete_text -> {
                                    context?.let {
                                        SeminarButtons.confirmDeleteDownload(
                                            it, seminars[position],
                                            object : SeminarButtons.SeminarCallback {
                                                // Rows are dropped only on the Downloads tab,
                                                // because other tabs still list the seminar after
                                                // its download is removed.
                                                override fun onDownloadRemoved(seminar: SeminarList) {
                                                    if (getFilterType().equals(AppConstants.DownloadFilter.Downloads.toString())) {
                                                        removeSeminarAt(position)
                                                    }
                                                }
                                            }
                                        )
                                    }
                                }

                                R.id.download_text -> {
                                    val details = seminars[position]?.programRegistrantId?.let { id ->
                                        DownloadRepository.downloadDao().getDownloadId(id)
                                    }

                                    // The dialog title decides the action. When it reads the
                                    // resume string the download resumes after a pause; otherwise
                                    // forwardProgress is called with the same download id.
                                    if (dialog.titleView?.text == getString(R.string.txt_resume)) {
                                        DownloadController.resumeAfterPause(details, context, seminars[position]?.name)
                                    } else {
                                        DownloadController.forwardProgress(details)
                                    }
                                    val download = seminars[position]?.programRegistrantId?.let { id ->
                                        DownloadRepository.downloadDao().getByRegistrantId(id)
                                    }
                                    // The download is re-read after the action so that the row
                                    // redraws with its new state.
                                    highlightDownload(download)
                                }
                            }
                        }
                    }
                ).show()
            }
            R.id.btn_remove -> {
                SeminarButtons.confirmDelete(requireContext(), seminars[position], object : SeminarButtons.RemoveDownloadCallback {
                    override fun onRemoveDownload(seminar: SeminarList?) {
                        // The download data is removed for this registrant, and the row disappears
                        // only on the Downloads tab.
                        SeminarDownloader.instance.removeDownloadData(seminar?.programRegistrantId!!, context!!)
                        if (getFilterType().equals(AppConstants.DownloadFilter.Downloads.toString())) removeSeminarAt(position)
                    }
                })
            }
            R.id.btn_remove_download -> {
                DialogUtils.logError("btn_remove_download click..")
                // On the Downloads tab the row is dropped; on any other tab every row is rebuilt
                // instead.
                if (isFrom.equals(AppConstants.DownloadFilter.Downloads.toString())) removeSeminarAt(position) else refreshList()
            }
            R.id.btnViewLessons -> (view as AppCompatButton).let {
                // Streaming without Wi-Fi either shows a no-network toast when the cache is empty,
                // or shows the activity's overlay. In both cases SeminarButtons is not reached.
                if (it.text == AppConstants.PlaybackState.Stream.toString() && !AppUtils.isWifiConnected(requireContext())) {
                    if (DownloadRepository.seminarCacheDao().getAll().isEmpty()) {
                        DialogUtils.showToast(requireContext(), requireContext().getString(R.string.no_network_alert))
                        return@let
                    }
                    val mainActivity = requireActivity() as HomeActivity
                    val overlayLayout = mainActivity.overlayLayout
                    overlayLayout?.visibility = View.VISIBLE
                    return@let
                }
                SeminarButtons.handleButtonClick(view, seminars[position], requireContext(), object : SeminarButtons.SeminarAction {
                    override fun onLaunch(seminar: SeminarList) {
                        openSeminarDetail(seminar)
                    }
                })
            }

            R.id.imgPin -> {
                // Unpinning deletes the pin record and reloads the tab through applyFilter, so the
                // server or cache order decides the row's new place.
                if (seminars[position]?.isPinUnpin == true) {
                    seminars[position]?.isPinUnpin = false
                    seminars[position]?.programRegistrantId?.let { DownloadRepository.pinDao().delete(it) }
                    isFrom?.let { applyFilter(it, false) }
                } else {
                    // Pinning moves the row to the top locally without a reload. For example,
                    // pinning row 5 puts it at index 0 and shifts rows 0–4 down by one.
                    seminars[position]?.isPinUnpin = true
                    DownloadRepository.pinDao().insert(ItemId(seminars[position]?.programRegistrantId))
                    val item = seminars[position]
                    seminars.removeAt(position)
                    seminars.add(0, item)
                    binding.secondaryList.smoothScrollToPosition(0)
                    binding.secondaryList.adapter?.notifyItemMoved(position, 0)
                }
            }
        }
    }

    /**
     * The same value sets the request size, the end-of-list test in loadSeminars and the scroll
     * threshold.
     */
    fun getPageSize(): Int = pageSize

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reads the same "ListState" bundle entry as onViewCreated.
        scrollPosition = savedInstanceState?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("ListState", Parcelable::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("ListState")
            }
        }

        // The binding is created here and released in onDestroyView.
        _binding = RefreshListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Empties the list, cancels every notification posted by the app, unregisters the progress
     * receiver and stops the SeminarButtons timers.
     */
    override fun onDestroy() {
        super.onDestroy()
        DialogUtils.logError("onDestroy")
        seminars.clear()

        (context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(downloadReceiver) }
        SeminarButtons.cancelTimers()
    }

    fun getFilterType(): String? = isFrom


    /**
     * The receiver is unregistered before the binding is dropped, so no broadcast reaches
     * highlightDownload after the views are gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(downloadReceiver) }
        _binding = null
    }

    fun openSeminarDetail(seminar: SeminarList) {
        // Expired seminars do not open. Interactive types go through the access-date check first.
        if (SeminarExpiry.companion.isExpired(seminar)) return

        if (isInteractiveType(seminar.productTypeId)) {
            context?.let {
                SeminarButtons.handleLiveOrAccess(seminar, object : SeminarButtons.SeminarAction {
                    override fun onLaunch(seminar: SeminarList) {
                        openSeminar(seminar)
                    }
                }, it)
            }
        } else openSeminar(seminar)
    }

    /**
     * The prompt appears only when notifications are disabled for the app and the stored
     * notification date, in seconds, is earlier than now. For example, a stored 500 s with the
     * current time at 600 s allows it. A missing date throws inside the try and is recorded to
     * Crashlytics without showing a prompt.
     */
    fun checkUpcomingNotifications() {
        try {
            context?.let {
                manager = NotificationManagerCompat.from(it)
                isNotification = AppUtils.getBooleanWithDefault(context, "is_notification", true)
                if (manager != null) isDeviceNotificationEnabled = areNotificationsEnabled(manager!!)
                if (!isDeviceNotificationEnabled) {
                    val date = LocalPrefs.getInstance(context).getNotificationDate()
                    if (date!! < System.currentTimeMillis() / 1000) {
                        // Keeps live seminars whose start time is still in the future and within
                        // three days. Sorted by start time, the first entry is the soonest.
                        val filteredSeminars = seminars.filter { seminar ->
                            seminar != null && seminar.liveSeminar && seminar.eventTimeUTC != null &&
                                    (AlertDialogHelper.parseUtcMillis(seminar.eventTimeUTC) / 1000) > (System.currentTimeMillis() / 1000) &&
                                    seminars.isWithinThreeDays(Date(AlertDialogHelper.parseUtcMillis(seminar.eventTimeUTC)))
                        }.sortedWith(SeminarStartTimeComparator())
                        if (filteredSeminars.isNotEmpty()) {
                            val mostUpcomingSeminar = filteredSeminars.first()
                            DialogUtils.logError(mostUpcomingSeminar?.eventTimeUTC)
                            if (mostUpcomingSeminar != null)
                                NotificationPromptDialog(it, mostUpcomingSeminar, R.string.notification_alert_message).show()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Switches the tab, empties the list and restarts from page 1 with isReload true, which then
     * goes through the network or cache choice in refreshData.
     */
    fun applyFilter(from: String = AppConstants.DownloadFilter.All.toString(), isClick: Boolean) {
        isFrom = from
        val start = seminars.size
        seminars.clear()
        notifyItemsRemoved(start)
        page = 1
        refreshData(true, isClick)
    }

    /**
     * Predictive animations are off. onLayoutChildren logs an IndexOutOfBoundsException instead of
     * crashing, which covers a layout pass that runs while the adapter and `seminars` disagree on
     * size.
     */
    class SeminarLayoutManager : LinearLayoutManager {
        constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)
        constructor(context: Context?, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(context, attrs, defStyle, defStyleRes)

        override fun supportsPredictiveItemAnimations(): Boolean = false

        override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e:IndexOutOfBoundsException){
                Log.e("SeminarList","Inconsistency detected")
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A blank query falls back to a normal refresh. Online on any tab except Downloads, the server
     * search starts at page 1; otherwise the cache is loaded and then filtered locally.
     */
    fun searchSeminars(query: String?) {
        page = 1
        searchQuery = query?.lowercase(Locale.getDefault())?.trim()?.toString()
        val start = seminars.size
        seminars.clear()
        notifyItemsRemoved(start)

        if (searchQuery.isNullOrEmpty()) {
            binding.tvSeminarNoAvailable.setVisible(false)
            refreshData(false, false)
            return
        }
        val networkAvailable = activity?.let { isNetworkAvailable(it) } ?: false
        if ((networkAvailable && isFrom != AppConstants.DownloadFilter.Downloads.toString())) loadSeminars(false)
        else if (!searchQuery.isNullOrEmpty()) {
            // The tab's cached seminars are what is searched offline.
            loadSeminarsFromCache()
            val filteredSeminars = seminars.filter { seminar ->
                val speaker = seminar?.speakers?.find {
                    // A name match counts on its own, but a speaker match counts only for the
                    // selected product type. For example, with query "smith" and selectedFilter 3,
                    // a type-5 seminar with speaker Smith is dropped, while a type-5 seminar named
                    // "Smith Workshop" is kept.
                    it.fullName.trim().contains(searchQuery.orEmpty(), ignoreCase = true) && seminar?.productTypeId == selectedFilter
                }
                val nameMatches = seminar?.name?.trim()?.contains(searchQuery.orEmpty(), ignoreCase = true) == true
                nameMatches || (speaker != null && seminar?.productTypeId == selectedFilter)
            }

            // The rows loaded from the cache are announced as removed before the filtered subset
            // is inserted from index 0.
            notifyItemsRemoved(seminars.size)
            seminars.clear()
            seminars.addAll(filteredSeminars)
            binding.tvSeminarNoAvailable.setVisible(seminars.isEmpty())
            binding.secondaryList.adapter?.notifyItemRangeInserted(0, seminars.size)

        }

    }


}
