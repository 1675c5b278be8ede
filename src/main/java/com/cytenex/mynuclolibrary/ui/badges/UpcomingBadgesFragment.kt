/*
 * Loads badges not yet earned and shows them in a three-column grid. The AnnouncementViewModel is
 * scoped to the activity, so other fragments that fetch that class from the same activity share
 * the instance. The fragment registers itself as its navigator and starts
 * participantYetToEarnBadges once the view exists. Results arrive only through the
 * upcomingBadgeList observer, which refills the adapter's list and reattaches the adapter. The
 * BaseView progress and error callbacks do nothing.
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
import com.cytenex.mynuclolibrary.databinding.UpcomingBadgesBinding
import com.cytenex.mynuclolibrary.ui.base.BaseView
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import app.model.BadgeNotEarned

class UpcomingBadgesFragment : Fragment(), KodeinAware, BaseView {

    private lateinit var upcomingBadgeAdapter: UpcomingBadgesAdapter
    /**
     * Passed to the adapter by reference in onCreate. The observer mutates it in place rather than
     * replacing it, so the adapter keeps seeing the current items.
     */
    private var yetToEarneBadgeList = mutableListOf<BadgeNotEarned>()
    /**
     * Resolved lazily from the Kodein container the first time it is read, in onCreateView.
     */
    private val factory: AppViewModelFactory by instance<AppViewModelFactory>()
    private var _binding: UpcomingBadgesBinding? = null
    private val binding get() = _binding!!
    private lateinit var viewModel: AnnouncementViewModel

    private val observer = Observer<List<BadgeNotEarned>> { upcomingBadgeListVo ->
        yetToEarneBadgeList.clear()
        yetToEarneBadgeList.addAll(upcomingBadgeListVo)
        lifecycleScope.launch {
            // Setting the adapter again, even the same one, makes the RecyclerView drop its rows
            // and read the refilled list afresh. An empty emission leaves an empty grid.
            binding.recyclerViewUpcomingBadges?.layoutManager = GridLayoutManager(context, 3)
            binding.recyclerViewUpcomingBadges?.adapter = upcomingBadgeAdapter
            Log.d("BadgeListSize loadListData : ", "Badges " + upcomingBadgeListVo.size)
        }
    }

    override val kodein by kodein()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        upcomingBadgeAdapter = UpcomingBadgesAdapter(this, yetToEarneBadgeList)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The hosting activity must be a DashboardComponentActivity
        (requireActivity() as DashboardComponentActivity).run {
        }


        viewModel = ViewModelProvider(requireActivity(), factory).get(AnnouncementViewModel::class.java)
        viewModel.setNavigator(this)


        _binding = UpcomingBadgesBinding.inflate(inflater, container, false)
        // The view is the lifecycle owner, so emissions arrive only while this view lives.
        viewModel.upcomingBadgeList.observe(viewLifecycleOwner, observer)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs in the fragment's scope, not the view's, so the fetch is cancelled only when the
        // fragment itself is destroyed.
        lifecycleScope.launch {
            viewModel.participantYetToEarnBadges()
        }
    }

    override fun showProgress() {}

    override fun hideProgress() {}

    override fun showException(e: Exception) {}
}
