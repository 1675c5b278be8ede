/*
 * Shows the participant's earned badges in a three-column grid. onCreateView gets an
 * AnnouncementViewModel from the injected factory, registers this fragment as its navigator and
 * observes its earned-badge LiveData. onViewCreated then asks the view model to fetch the badges.
 * Each list the view model emits replaces the contents of the list the adapter was built on, and
 * errors are routed through showException.
 */
package com.cytenex.mynuclolibrary.ui.badges

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.cytenex.mynuclolibrary.adapter.BadgeAdapter
import com.cytenex.mynuclolibrary.databinding.FragmentBadgeBinding
import com.cytenex.mynuclolibrary.ui.base.BaseView
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import app.model.BadgeInfo
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class BadgeFragment : Fragment(),  KodeinAware, BaseView {

    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    private var _binding: FragmentBadgeBinding? = null
    private var earnedBadgeList: MutableList<BadgeInfo> = ArrayList()// Contains badges that are earned by participants

    /**
     * Throws a NullPointerException if read before onCreateView assigns _binding.
     */
    internal val binding get() = _binding!!
    /**
     * Refills earnedBadgeList in place rather than replacing it, because the adapter built in
     * onCreate holds this same list instance; an empty emission leaves an empty grid.
     */
    private val observer = Observer { list: List<BadgeInfo> ->
        earnedBadgeList.clear()
        earnedBadgeList.addAll(list)
        // Reattaching the grid layout manager and adapter on every emission makes the RecyclerView
        // redraw from the refreshed list.
        lifecycleScope.launch {
            binding.recyclerViewBadges?.layoutManager = GridLayoutManager(context, 3)
            binding.recyclerViewBadges?.adapter = earnedBadgeAdapter
            Log.d("BadgeListSize loadListData : ", "Badges ${list.size}")
        }
    }

    lateinit var viewModel: AnnouncementViewModel
    lateinit var earnedBadgeAdapter:BadgeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per fragment instance, before any view exists, so the observer can attach it
        // whenever data arrives.
        earnedBadgeAdapter = BadgeAdapter(this, earnedBadgeList)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProvider(this, factory).get(AnnouncementViewModel::class.java)
        // Registers this fragment, as a BaseView, for the view model to call back.
        viewModel.navigator = this

        // Observing the LiveData from View Model
        viewModel.participantEarnedBadgeList.observe(viewLifecycleOwner, observer)

        // The observer uses binding only when LiveData delivers, which waits until the view owner
        // is started, so inflating after registration still comes before its first use.
        _binding = FragmentBadgeBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fetching badges that are earned by the participant
        lifecycleScope.launch {
            viewModel.participantEarnedBadges()
        }

    }

    override fun showProgress() {}

    override fun hideProgress() {}

    /**
     * AppException clears the data store first; if the fragment is detached, the clear still runs
     * but the rest of the handling is skipped.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            handleException(
                activity = activity ?: return@launch,
                e = e,
            )
        }
    }



}
