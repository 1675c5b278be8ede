/*
 * Shows two lists on one screen: offline files read through a cursor loader into a two-column
 * grid, and player downloads observed from a view model. onCreate sets up the toolbar, view model
 * and grid adapter, starts DownloadService, opens loader 1 and begins observing download data.
 * Loader results and download emissions share the empty-message view, and each path shows it only
 * when the other list has nothing. Tapping or long-pressing a grid row opens a selection action
 * mode whose delete action removes the chosen files and reloads the cursor. On every resume and on
 * destroy, a "data" folder under the app's external documents directory is deleted recursively.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.adapter.OfflineFilesAdapter
import com.cytenex.mynuclolibrary.data.model.CalfFilesVo
import com.cytenex.mynuclolibrary.databinding.DownloadItemBinding
import com.cytenex.mynuclolibrary.databinding.OfflineVideosBinding
import com.cytenex.mynuclolibrary.ui.base.BaseActivity
import com.cytenex.mynuclolibrary.ui.course_detail.TestPressPlayerActivity
import com.cytenex.mynuclolibrary.util.DownloadService
import com.tpstream.player.R as TpR
import com.tpstream.player.TpInitParams
import com.tpstream.player.data.Asset
import com.tpstream.player.data.source.local.DownloadStatus
import com.cytenex.mynuclolibrary.util.AppLogger as Logger
import java.io.File

/**
 * Implements the loader callbacks for the offline-file cursor and the adapter's file action
 * listener, so grid row taps and single deletes are handled here.
 */
class DownloadsActivity : BaseActivity(), LoaderManager.LoaderCallbacks<Cursor>, OfflineFilesAdapter.FileActionListener {
    private lateinit var binding: OfflineVideosBinding
    private var listContainer: View? = null
    private var tvError: TextView? = null
    /**
     * Non-null only while selection mode is open. enableActionMode checks it for null to decide
     * whether to start a new mode, and onDestroyActionMode sets it back to null.
     */
    private var actionMode: ActionMode? = null
    private var actionModeCallback: ActionModeCallback? = null
    private var offlineAdapter: OfflineFilesAdapter? = null
    /**
     * Set in onCreate before any DownloadAdapter exists, because the row listeners call into it.
     */
    lateinit var downloadListViewModel: DownloadViewModel

    private inner class ActionModeCallback : ActionMode.Callback {
        override fun onCreateActionMode(actionMode: ActionMode, menu: Menu): Boolean {
            actionMode.menuInflater.inflate(com.cytenex.mynuclolibrary.R.menu.menu_action_mode, menu)
            return true
        }

        /**
         * Returning false tells the framework the menu was not changed, so the inflated menu stays
         * as it is.
         */
        override fun onPrepareActionMode(actionMode: ActionMode, menu: Menu): Boolean {
            return false
        }

        /**
         * Only the delete item is handled. finish() then triggers onDestroyActionMode, which
         * clears the adapter's selections.
         */
        override fun onActionItemClicked(actionMode: ActionMode, menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.action_delete -> {
                    deleteFiles()
                    actionMode.finish()
                    return true
                }
            }
            return false
        }

        /**
         * Runs on every finish, including when toggleSelection drops the selected count to zero,
         * so selections and the mode reference are always reset together.
         */
        override fun onDestroyActionMode(actionMode: ActionMode) {
            offlineAdapter!!.clearSelections()
            this@DownloadsActivity.actionMode = null
        }
    }

    /**
     * Deletes each selected file through CalfFilesVo, walking from the last index down to 0. It
     * then restarts the loader once, so the grid requeries after all deletions instead of after
     * each one.
     */
    private fun deleteFiles() {
        val selectedItems = offlineAdapter!!.selectedItems
        var i = selectedItems.size - 1
        while (i >= 0) {
            CalfFilesVo.deleteFile(this, selectedItems[i])
            i--
        }
        this.restartLoader()
    }

    /**
     * Rows come from the list passed to the constructor, both for binding and for getItemCount.
     * Each live-data emission builds a new adapter rather than updating this one.
     */
    internal inner class DownloadAdapter(private val data:List<Asset>) : ListAdapter<Asset,DownloadAdapter.DownloadViewHolder>(DOWNLOAD_COMPARATOR) {

        override fun onBindViewHolder(holder: DownloadViewHolder, position: Int) {
            val vo = data[position]
            holder.bind(vo)

            // Listeners are set again on every bind, so a recycled holder always acts on the asset
            // now in its position. Each button passes that asset to the view model.
            holder.deleteButton.setOnClickListener { _ ->
                downloadListViewModel.deleteDownload(vo)
            }
            holder.cancelButton.setOnClickListener { _ ->
                downloadListViewModel.cancelDownload(vo)
            }
            holder.pauseButton.setOnClickListener{_ ->
                downloadListViewModel.pauseDownload(vo)
            }
            holder.resumeButton.setOnClickListener{_->
                downloadListViewModel.resumeDownload(vo)
            }
            // Only a completed download opens the player. Any other state, including paused, shows
            // a short "Downloading" toast.
            holder.thumbnail.setOnClickListener { _ ->
                if(vo.video.downloadState == DownloadStatus.COMPLETE){
                    playVideo(vo)
                }else{
                    Toast.makeText(this@DownloadsActivity.applicationContext, "Downloading", Toast.LENGTH_SHORT).show()
                }

            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadViewHolder {
            val binding = DownloadItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)

            return DownloadViewHolder(binding)
        }

        /**
         * Opens the player with offline init params built from the asset id, plus the title and id
         * as plain extras.
         */
        private fun playVideo(vo: Asset){

            val intent = Intent(this@DownloadsActivity, TestPressPlayerActivity::class.java)
            intent.putExtra(
                "tp_offline_params",
                TpInitParams.createOfflineParams(vo.id)
            )
            intent.putExtra("FileName", vo.title)
            intent.putExtra("VideoId", vo.id)
            startActivity(intent)

        }

        inner class DownloadViewHolder(private val binding: DownloadItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

            val deleteButton = binding.deleteButton
            val cancelButton = binding.cancelButton
            val pauseButton = binding.pauseButton
            val resumeButton = binding.resumeButton
            val thumbnail = binding.thumbnail

            /**
             * PAUSE and DOWNLOADING each get their own icon. COMPLETE, null and any other state
             * fall through to the done icon.
             */
            private fun getDownloadImage(status:DownloadStatus?): Int {
                return when(status){
                    DownloadStatus.PAUSE ->  TpR.drawable.ic_baseline_pause_circle_filled_24
                    DownloadStatus.DOWNLOADING ->   TpR.drawable.ic_baseline_downloading_24
                    else ->   TpR.drawable.ic_baseline_file_download_done_24
                }
            }

            /**
             * Changes only the delete button: hidden while downloading or paused, shown when
             * complete. For null or other states it leaves whatever visibility the recycled view
             * already had.
             */
            private fun updateButtonVisibility(status:DownloadStatus?){

                when(status){
                    DownloadStatus.DOWNLOADING -> {
                        deleteButton.visibility = View.GONE
                    }
                    DownloadStatus.PAUSE->{
                        deleteButton.visibility = View.GONE
                    }
                    DownloadStatus.COMPLETE->{
                        deleteButton.visibility = View.VISIBLE
                    }
                    else -> {

                    }
                }
            }

            fun bind(offlineVideoInfo: Asset) {

                binding.title.text = offlineVideoInfo.title
                binding.thumbnail.setImageBitmap(offlineVideoInfo.getLocalThumbnail(applicationContext))
                binding.downloadImage.setImageResource(getDownloadImage(offlineVideoInfo.video.downloadState))
                binding.duration.text = offlineVideoInfo.video.duration.toString()
                binding.percentage.text = offlineVideoInfo.video.percentageDownloaded.toString() +" %"
                // The percentage label hides once the value reaches 100. For example, 100 hides
                // it, while 42 shows "42 %".
                if(offlineVideoInfo.video.percentageDownloaded >= 100){
                    binding.percentage.visibility = View.GONE
                } else{
                    binding.percentage.visibility = View.VISIBLE
                }

                updateButtonVisibility(offlineVideoInfo.video.downloadState)

            }
        }



        override fun getItemCount() = data.size
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OfflineVideosBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false)
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setDisplayShowHomeEnabled(true)
        }

        // The factory passes this activity into DownloadViewModel. It always builds a
        // DownloadViewModel, whatever class is requested, through an unchecked cast.
        downloadListViewModel = ViewModelProvider(this,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return DownloadViewModel(this@DownloadsActivity) as T
                }
            }
        ).get(DownloadViewModel::class.java)


        this.listContainer = findViewById(R.id.ll_list_container)
        this.tvError = findViewById(R.id.tv_no_data_found)

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view_courses)
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        // The grid adapter starts with no cursor. onLoadFinished fills it through swapCursor.
        this.offlineAdapter = OfflineFilesAdapter(this, null, this)

        recyclerView.adapter = this.offlineAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Any scroll, in either direction, marks the adapter as scrolled.
                offlineAdapter!!.setScrolled(true)
            }
        })

        this.actionModeCallback = ActionModeCallback()
        // Started on every creation of this activity, before the loader and the observer are set
        // up.
        startService(Intent(this, DownloadService::class.java))
        // Loader id 1 must match the id checked in onLoadFinished and the one used by
        // restartLoader.
        supportLoaderManager.initLoader(1, null, this)
        val itemLiveData = downloadListViewModel.getDownloadData()
        // Every emission replaces the adapter on the download list, so that list is rebuilt from
        // the newest items.
        itemLiveData.observe(this) { items ->
            if (items != null && items.size > 0) {
                binding.recyclerViewTestPressVideos.adapter = DownloadAdapter(items)
                binding.recyclerViewTestPressVideos.visibility = View.VISIBLE
                binding.tvVideos.visibility = View.VISIBLE
                tvError?.visibility = View.GONE

            } else {
                // With no downloads left the rows go, and the empty message shows unless offline
                // files are listed.
                binding.recyclerViewTestPressVideos.adapter = DownloadAdapter(emptyList())
                binding.tvVideos.visibility = View.GONE
                if (listContainer?.visibility != View.VISIBLE) tvError?.visibility = View.VISIBLE
            }
        }


    }

    /**
     * Deletes children before their parent, so each directory is already empty when its own delete
     * runs. If the path does not exist, it is not a directory and the final delete simply does
     * nothing.
     */
    private fun deleteFolder(folder: File) {
        Log.d("Called isFolder: ", "${folder.exists()} ${folder.path}")

        if (folder.isDirectory()) {
            val files: Array<File>? = folder.listFiles();

            for (entry in files!!) {
                deleteFolder(entry)
            }
        }

        folder.delete()
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return CalfFilesVo.getCursorLoader(this)
    }

    /**
     * Ignores any other loader id and a null cursor. With rows, it shows the grid and hides the
     * message. With no rows, it hides the grid and shows the message only if the download list has
     * an adapter with zero items. If no download adapter exists yet, the message keeps its current
     * state.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        if (loader.id == 1 && cursor != null) {
            if (cursor.count > 0) {
                this.listContainer!!.visibility = View.VISIBLE
                this.tvError!!.visibility = View.GONE
            } else {
                this.listContainer!!.visibility = View.GONE
                val itemCount = binding.recyclerViewTestPressVideos.adapter?.itemCount
                if (itemCount != null && itemCount < 1) {
                    this.tvError!!.visibility = View.VISIBLE
                }
            }
            // The cursor is swapped in after the visibility changes, even when it has no rows.
            offlineAdapter!!.swapCursor(cursor)
        }
    }

    /**
     * Detaches the cursor so the adapter no longer reads a cursor the loader is about to release.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {
        offlineAdapter!!.swapCursor(null)
    }

    /**
     * Single-file delete from a row, followed by a reload of the grid.
     */
    override fun onDeleteFile(id: String) {
        CalfFilesVo.deleteFile(this, id)
        this.restartLoader()
    }

    /**
     * Long-press and a plain tap both lead to the same selection path.
     */
    override fun onRowLongClicked(position: Int, id: String) {
        this.enableActionMode(position, id)
    }

    override fun onRowClicked(position: Int, id: String) {
        this.enableActionMode(position, id)
    }

    /**
     * Clears the same "data" folder that onResume clears, so it does not remain after the screen
     * closes.
     */
    override fun onDestroy() {
        super.onDestroy()


        val dstDir: String = getExternalFilesDir(
            Environment.DIRECTORY_DOCUMENTS
        )!!.path

       val file:File = File(dstDir, "data")

        deleteFolder(file)


    }

    /**
     * Removes the "data" folder each time the screen returns to the foreground, before the user
     * interacts with it.
     */
    override fun onResume() {
        super.onResume()
        val dstDir: String = getExternalFilesDir(
            Environment.DIRECTORY_DOCUMENTS
        )!!.path

        val file:File = File(dstDir, "data")

        deleteFolder(file)
    }

    /**
     * Starts the action mode only for the first selection. Later taps just toggle rows.
     */
    private fun enableActionMode(position: Int, filePath: String) {
        if (this.actionMode == null) {
            this.actionMode = startSupportActionMode(this.actionModeCallback!!)
        }
        this.toggleSelection(position, filePath)
    }

    /**
     * At zero selected it finishes the mode, which clears selections and nulls actionMode.
     * Otherwise the title shows the count; three rows selected gives "3". invalidate() calls
     * onPrepareActionMode again.
     */
    private fun toggleSelection(position: Int, filePath: String) {
        offlineAdapter!!.toggleSelection(position, filePath)
        val selectedItemCount = offlineAdapter!!.selectedItemCount
        if (selectedItemCount == 0) {
            this.actionMode!!.finish()
            return
        }
        this.actionMode!!.setTitle(selectedItemCount.toString())
        this.actionMode!!.invalidate()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is 3. The loader reloads only when the result carries isRefresh set to
        // true.
        if (resultCode == Activity.RESULT_OK && requestCode == 3 && data!!.extras != null) {
            // A missing extra reads as false, so the loader restarts only when "isRefresh" is
            // present and true.
            val isRefresh = data.getBooleanExtra("isRefresh", false)
            Logger.d("REFRESH OFFLine : $isRefresh")
            if (isRefresh) {
                this.restartLoader()
            }
        }
    }

    /**
     * Restarting discards the previous loader and builds a new one through onCreateLoader, which
     * requeries the offline files.
     */
    private fun restartLoader() {
        supportLoaderManager.restartLoader(1, null, this)
    }

    /**
     * Home closes the screen with the shared-element exit transition. Both branches still pass the
     * item to the superclass.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            supportFinishAfterTransition()
            return super.onOptionsItemSelected(menuItem)
        } else {
            return super.onOptionsItemSelected(menuItem)
        }
    }

    companion object {
        /**
         * Item identity here uses Asset equality as a whole, while content sameness compares only
         * the ids.
         */
        private val DOWNLOAD_COMPARATOR = object : DiffUtil.ItemCallback<Asset>() {
            override fun areItemsTheSame(oldItem: Asset, newItem: Asset): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Asset, newItem: Asset): Boolean {
                return oldItem.id == newItem.id
            }
        }
    }

}
