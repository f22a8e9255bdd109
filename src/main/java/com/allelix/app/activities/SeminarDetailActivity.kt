/*
 * Builds a list screen whose first row is the seminar itself, then fills in and annotates the rest
 * in two network steps. onCreate decodes the seminar and hands the adapter the same rows list the
 * activity later changes. loadSessions appends classroom sessions only for interactive product
 * types, and each of its paths that gets an API ends in loadProgress, which asks for the tracking
 * progress of all rows in one request. Row clicks come back through onItemClick with a position
 * into rows, and the overridden finish sets the result however the screen closes.
 */
package com.allelix.app.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiClientFactory
import api.enqueueWithProgress
import app.adapters.SeminarAdapter
import app.base.BaseNotificationActivity
import app.home.menu.SeminarButtons
import app.player.isInteractiveType
import app.ui.binding.ListScreenBinding
import app.ui.callbacks.ViewCallback
import com.allelix.app.R
import com.allelix.app.models.SeminarList
import com.google.gson.Gson

/**
 * One seminar of the home list (extra "data" = SeminarList JSON, "isFrom" = its tab) and, for a
 * classroom, its sessions, each row drawn by SeminarAdapter with its tracking progress. Answers
 * HomeFragment (request 2) with registration_id, is_from_classroom (the classroom is no longer there)
 * and pin_unpin.
 */
class SeminarDetailActivity : BaseNotificationActivity(), ViewCallback {

    private lateinit var binding: ListScreenBinding
    private var seminar: SeminarList? = null
    private var isFrom: String? = null
    /**
     * Shared with the adapter, so each change must be followed by a notify call; index 0 is always
     * the seminar, even when decoding gave null.
     */
    private val rows = ArrayList<SeminarList?>()
    private var adapter: SeminarAdapter? = null
    /**
     * Set only when the classroom request succeeds, and true when its body is empty or null.
     */
    private var classroomGone = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        seminar = Gson().fromJson(intent.getStringExtra("data"), SeminarList::class.java)
        isFrom = intent.getStringExtra("isFrom")
        binding.toolbarLayout.titleText.text = seminar?.name
        binding.toolbarLayout.backIcon.setOnClickListener { finish() }
        rows.add(seminar)
        adapter = SeminarAdapter(this, rows, this, seminar?.programRegistrantId)
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        loadSessions()
    }

    /** A classroom lists its sessions under the seminar; then every row's progress is fetched. */
    private fun loadSessions() {
        val current = seminar ?: return
        val api = ApiClientFactory.instance.createAuthenticatedApi() ?: return
        if (!isInteractiveType(current.productTypeId)) {
            loadProgress()
            return
        }
        // If getClassRoomList returns null, neither callback runs and no progress is loaded.
        api.getClassRoomList(current.programRegistrantId)?.enqueueWithProgress(this) {
            setOnSuccess {
                val sessions = it.body().orEmpty()
                classroomGone = sessions.isEmpty()
                rows.addAll(sessions)
                // Inserts start at 1 because row 0 is the seminar: three sessions land at
                // positions 1 to 3.
                adapter?.notifyItemRangeInserted(1, sessions.size)
                loadProgress()
            }
            // On failure, progress is still fetched, for the seminar row alone.
            setOnError { loadProgress() }
        }
    }

    private fun loadProgress() {
        // Null rows and null ids are skipped: rows with ids 12 and 40 give "12,40".
        val ids = rows.mapNotNull { it?.programRegistrantId }.joinToString(",")
        ApiClientFactory.instance.createAuthenticatedApi()?.getTrackingProgress(ids)?.enqueueWithProgress(this) {
            setOnSuccess { adapter?.updateTrackingProgress(it.body()) }
        }
    }

    override fun onItemClick(position: Int, view: View) {
        // Guards against positions past the end and against null rows, such as a null seminar at
        // 0.
        val row = rows.getOrNull(position) ?: return
        when (view.id) {
            R.id.btnViewLessons -> SeminarButtons.handleButtonClick(view, row, this)
            R.id.handOutLayout -> openHandoutDialog(row, !isInteractiveType(row.productTypeId))
            R.id.certificationLayout -> showCertificateDialog(row)
            R.id.tvViewAgenda -> showViewAgendaDialog(row)
            else -> adapter?.notifyItemChanged(position)
        }
    }

    override fun finish() {
        val data = Intent()
        data.putExtra("registration_id", seminar?.programRegistrantId ?: 0)
        data.putExtra("is_from_classroom", classroomGone)
        data.putExtra("pin_unpin", seminar?.isPinUnpin ?: false)
        // RESULT_OK is set on every close, including the back icon, which calls this finish.
        setResult(RESULT_OK, data)
        super.finish()
    }
}
