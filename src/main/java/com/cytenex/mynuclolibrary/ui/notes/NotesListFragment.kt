/*
 * Shows the notes of a course, or of one module of a course when the IsFromModulesModule argument
 * is true, and lets the user create, edit and delete them. onCreate reads the ids from the
 * arguments and builds the adapter. onCreateView attaches two observers to the activity-scoped
 * NotesListViewModel, and onViewCreated starts the first load. Each list the view model emits is
 * copied into notesList, which the adapter displays. A left swipe opens CreateNotesFragment to
 * edit a note, and a right swipe removes the row at once and sends a delete request. Every reload,
 * after a create, an edit or a delete, goes through the view model again and comes back through
 * the list observer.
 */
package com.cytenex.mynuclolibrary.ui.notes

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.NotesListVo
import resources.R
import com.cytenex.mynuclolibrary.adapter.NotesAdapter
import com.cytenex.mynuclolibrary.databinding.FragmentNotesListBinding
import com.cytenex.mynuclolibrary.ui.course.NotesListViewModel
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.ListRefreshCallback
import com.cytenex.mynuclolibrary.util.handleException
import com.cytenex.mynuclolibrary.util.showToast
import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * The fragment is the view model's navigator through setNavigator, and the create/edit dialog's
 * refresh callback through onRefreshCallBack, so both can call back into it.
 */
class NotesListFragment : Fragment(), KodeinAware, NotesView,ListRefreshCallback {

    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()

    private var _binding: FragmentNotesListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Chooses between the module-scoped and the course-scoped load calls, and hides the app bar
     * when true.
     */
    var isFromModulesModule: Boolean = false
    private lateinit var notesAdapter: NotesAdapter
    /**
     * Passed to NotesAdapter in onCreate; onSwiped reads the swiped note's id and text from it by
     * adapter position.
     */
    private val notesList = mutableListOf<NotesListVo>()
    /**
     * Counts delete requests sent and not yet answered, for example two quick right swipes give 2
     * and the first response brings it back to 1.
     */
    private var pendingDeletes = 0
    /**
     * Null when the arguments have no EncCourseId.
     */
    var enCourseId: String? = ""
    var encModuleId: String = ""

    /**
     * Scoped to the activity, so every lookup through the same activity returns the same instance.
     */
    lateinit var viewModel: NotesListViewModel

    /**
     * On each emission the list is copied, the layout manager and adapter are set again, and
     * either the empty-state text or the list is shown, never both.
     */
    private val observer = Observer<List<NotesListVo>> {
        notesList.clear()
        notesList.addAll(it)
        binding.recyclerNotes.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerNotes.adapter = notesAdapter
        if (it.isEmpty()) {
            binding.tvNoDataFound.visibility = View.VISIBLE
            binding.recyclerNotes.visibility = View.GONE
        } else {
            binding.tvNoDataFound.visibility = View.GONE
            binding.recyclerNotes.visibility = View.VISIBLE
        }

        // Registered again on every emission, replacing the earlier listener; an unchanged scrollY
        // leaves the create-note bar as it is.
        binding.recyclerNotes.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY > oldScrollY) { // hide when scrolling down
                if (binding.createNoteLayout.isVisible) {
                    binding.createNoteLayout.visibility = View.GONE
                }
            } else if (scrollY < oldScrollY) { // show when scrolling up
                if (binding.createNoteLayout.isGone) {
                    binding.createNoteLayout.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * The response must be a JSON string, or JSONObject throws. Only a status of exactly "Success"
     * shows the toast and reloads the list; any other status reloads the list to bring the row back.
     * Responses to deletes not sent by this fragment are ignored.
     */
    private val deleteObserver = Observer<String> {
        // LiveData hands its last value to a newly attached observer, so a recreated view would
        // otherwise reprocess an old response; with no pending deletes that replay is dropped.
        if (pendingDeletes <= 0) return@Observer
        pendingDeletes--
        val responseObj = JSONObject(it)
        val status = responseObj.optString("status")

        if(status=="Success"){
            // Runs in lifecycleScope, so the toast and reload are cancelled if the fragment is
            // destroyed first.
            lifecycleScope.launch {
                requireActivity().showToast(getString(R.string.notes_deleted_successfully))
                if (isFromModulesModule) {
                    viewModel.notesListForModule(enCourseId, encModuleId)
                } else {
                    viewModel.notesList(enCourseId)
                }
            }
        } else {
            // This is the fragment's own override below, which reloads the list from the view
            // model rather than only redrawing the adapter.
            notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enCourseId = arguments?.getString("EncCourseId")
        // The !! throws if the fragment has no argument bundle; a missing enc_module_id gives an
        // empty string.
        encModuleId = arguments?.getString("enc_module_id", "")!!
        isFromModulesModule = arguments?.getBoolean("IsFromModulesModule", false)!!
        // Built here so it exists before onCreateView attaches the list observer that sets it on
        // the RecyclerView.
        notesAdapter = NotesAdapter(this, notesList)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(requireActivity(), factory)[NotesListViewModel::class.java]
        viewModel.setNavigator(this)


        // Both observers are tied to the view lifecycle, and LiveData delivers nothing until that
        // lifecycle is started, so observing before the binding is inflated below is safe.
        viewModel.notesListMutableLiveData.observe(viewLifecycleOwner, observer)
        viewModel.notesDeleteLiveData.observe(viewLifecycleOwner, deleteObserver)

        _binding = FragmentNotesListBinding.inflate(inflater, container, false)
        return binding.root

    }
    override fun onDestroyView() {
        viewModel.notesListMutableLiveData.removeObserver(observer)
        super.onDestroyView()
        // Dropping the binding after the view is destroyed keeps the fragment from holding the old
        // view tree.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        viewModel = ViewModelProvider(requireActivity(), factory)[NotesListViewModel::class.java]
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // In module mode the app bar is hidden; otherwise the toolbar becomes the activity's
        // action bar with an up arrow.
        if (isFromModulesModule) {
            binding.appBarLayout2.visibility = View.GONE
        } else {
            binding.appBarLayout2.visibility = View.VISIBLE
            (activity as AppCompatActivity?)?.setSupportActionBar(binding.toolbar)
            (activity as AppCompatActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            (activity as AppCompatActivity?)?.supportActionBar?.setDisplayShowHomeEnabled(true)
            binding.toolbar.title = context?.getString(R.string.notes)

            // The provider is bound to viewLifecycleOwner at RESUMED, so it handles up presses
            // only while the view is resumed and is removed with the view; it adds no menu items.
            requireActivity().addMenuProvider(
                object : MenuProvider {
                    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                        return when (menuItem.itemId) {
                            android.R.id.home -> {
                                requireActivity().onBackPressedDispatcher.onBackPressed()
                                true
                            }
                            else -> false
                        }
                    }

                    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

                    }
                }, viewLifecycleOwner, Lifecycle.State.RESUMED
            )
        }

        // Any dialog already shown under the same tag is removed in the same transaction before
        // the new one is shown.
        binding.fabNextButton.setOnClickListener {

            childFragmentManager.beginTransaction().also { ft ->
                val prev = childFragmentManager.findFragmentByTag("SaasCreateNotesFragment")
                if (prev != null) {
                    ft.remove(prev)
                }
                ft.addToBackStack(null)
                // The dialog is handed this fragment's own argument bundle, so it also sees
                // EncCourseId and the other keys read in onCreate, with NotesData emptied and
                // IsFromEdit set false for create mode.
                arguments?.putString("NotesData", "")
                arguments?.putBoolean("IsFromEdit", false)

                val dialogFragment = CreateNotesFragment()
                dialogFragment.onRefreshCallBack = this@NotesListFragment
                dialogFragment.arguments = arguments
                dialogFragment.show(ft, "SaasCreateNotesFragment")
            }
        }


        // First load for this view; the result arrives through observer.
        lifecycleScope.launch {
            if (isFromModulesModule) {
                viewModel.notesListForModule(enCourseId, encModuleId)
            } else {
                viewModel.notesList(enCourseId)
            }
        }


        // Drag is disabled (drag flags 0, onMove returns false); only left and right swipes are
        // handled.
        val itemTouchHelperCallback: ItemTouchHelper.SimpleCallback =
            object : ItemTouchHelper.SimpleCallback(
                0,
                ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            ) {

                override fun onMove(
                    recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    return false
                }

                override fun onChildDraw(
                    c: Canvas,
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    dX: Float,
                    dY: Float,
                    actionState: Int,
                    isCurrentlyActive: Boolean
                ) {
                    // Paints the swipe background, green with an edit icon for left and red with a
                    // delete icon for right, before super.onChildDraw moves the row itself.
                    RecyclerViewSwipeDecorator.Builder(
                        c, recyclerView, viewHolder, dX, dY, actionState,
                        isCurrentlyActive

                    )
                        .addSwipeLeftBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(), R.color.completed_green
                            )
                        )
                        .addSwipeLeftActionIcon(R.drawable.ic_edit_white_24dp)
                        .addSwipeRightBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(), R.color.swipe_red
                            )
                        )
                        .addSwipeRightActionIcon(R.drawable.ic_delete_white_24dp)
                        .addSwipeRightLabel(getString(R.string.action_delete)).setSwipeRightLabelColor(
                            R.color.white
                        ).addSwipeLeftLabel(getString(R.string.action_edit))
                        .setSwipeLeftLabelColor(R.color.white).create().decorate()

                    super.onChildDraw(
                        c,
                        recyclerView,
                        viewHolder,
                        dX,
                        dY,
                        actionState,
                        isCurrentlyActive
                    );

                }

                @SuppressLint("NotifyDataSetChanged")
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

                    try {
                        // If the holder no longer has a position this is -1, the list lookup
                        // throws, and the catch below only logs it.
                        val position = viewHolder.adapterPosition
                        val notesData = notesList[position].notes
                        val notesId = notesList[position].note_id

                        when (direction) {

                            // Edit mode puts NotesId, NotesData and IsFromEdit true into the
                            // shared argument bundle before the dialog is shown.
                            ItemTouchHelper.LEFT -> {
                                childFragmentManager.beginTransaction().also { ft ->
                                    val prev =
                                        childFragmentManager.findFragmentByTag("SaasCreateNotesFragment")
                                    if (prev != null) {
                                        ft.remove(prev)
                                    }
                                    ft.addToBackStack(null)
                                    arguments?.putString("NotesId", notesId)
                                    arguments?.putString("NotesData", notesData)
                                    arguments?.putBoolean("IsFromEdit", true)

                                    val dialogFragment = CreateNotesFragment()
                                    dialogFragment.onRefreshCallBack = this@NotesListFragment
                                    dialogFragment.arguments = arguments
                                    dialogFragment.show(ft, "SaasCreateNotesFragment")
                                }
                            }

                            ItemTouchHelper.RIGHT -> {
                                // The row is removed locally before the delete request is sent.
                                // deleteObserver reloads the list once the response arrives.
                                notesAdapter.removeItem(position)
                                // Counted before the request starts, so deleteObserver accepts the
                                // response when it arrives.
                                pendingDeletes++
                                lifecycleScope.launch {
                                    // A failed request throws here; the reload brings the row back.
                                    try {
                                        viewModel.participantDeleteNote(notesId)
                                    } catch (e: Exception) {
                                        pendingDeletes--
                                        notifyDataSetChanged()
                                        showException(e)
                                    }
                                }

                            }
                        }
                    } catch (e: Exception) {
                        Log.e("MainActivity", e.message!!)
                    }

                    // Rebinds every row, which brings back the row that was swiped out for
                    // editing; it also runs after a caught exception.
                    notesAdapter.notifyDataSetChanged()
                }
            }

        // attach the item touch helper to the recycler view
        ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(binding.recyclerNotes)

    }

    /**
     * Progress and navigation callbacks from NotesView do nothing in this fragment.
     */
    override fun showProgress() {
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun notifyDataSetChanged() {

        // Reloads the whole list with the same course or module choice as the first load; the rows
        // change only when observer receives the new list.
        lifecycleScope.launch {

            if (isFromModulesModule) {
                viewModel.notesListForModule(enCourseId, encModuleId)
            } else {
                viewModel.notesList(enCourseId)
            }
        }

    }

    override fun hideProgress() {
    }

    override fun openNoteListFragment() {
    }

    override fun showException(e: Exception) {
        lifecycleScope.launch {
            // An AppException clears stored data before the exception is handled. Nothing is
            // handled if the fragment is no longer attached to an activity.
            if (e is AppException) viewModel.clearDataStore()
            activity?.let {
                handleException(it, e)
            }
        }
    }

}
