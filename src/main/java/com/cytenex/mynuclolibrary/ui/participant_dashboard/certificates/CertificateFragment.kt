/*
 * Shows the user's certificates in a two-column grid that fills page by page. Each request body is
 * built from a page counter. Every non-null list from the view model's LiveData is handed to the
 * adapter, and then the counter moves on by one. Scrolling near the end asks for the next page,
 * and pull-to-refresh waits for any pending load, resets the counter to 1 and fetches again. The
 * view model calls back through the CertificatesView methods to show or hide a shimmer placeholder
 * and to report errors, and those calls are marshalled onto lifecycleScope.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.certificates

import android.os.Bundle
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.model.Certificate
import resources.R
import com.cytenex.mynuclolibrary.databinding.CertificateRowBinding
import com.cytenex.mynuclolibrary.databinding.FragmentCertificateBinding
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.AuthException
import com.cytenex.mynuclolibrary.util.EndlessRecyclerViewScrollListener
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class CertificateFragment : Fragment(), KodeinAware, CertificatesView {
    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    /**
     * Obtained from the activity's ViewModelProvider, so the instance and its LiveData outlive
     * this fragment's view.
     */
    lateinit var viewModel: CertificateViewModel
    private var _binding: FragmentCertificateBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView, and the `!!` throws outside that
     * window.
     */
    private val binding: FragmentCertificateBinding get() = _binding!!

    /**
     * Page number sent by the next request. It starts at 1, goes up after every non-null list
     * delivery and goes back to 1 on refresh.
     */
    private var pageNo = 1
    private var certificateListAdapter: CertificateListAdapter? = null

    private var scrollListener: EndlessRecyclerViewScrollListener? = null
    private var loadMoreJob: Job? = null

    /**
     * Reads pageNo when called, so the body is fixed at launch time. With pageNo 3 it yields
     * {"search_key":"","page":3,"per_page":10}.
     */
    internal fun getParams(): RequestBody {
        val json = JSONObject()
        json.put("search_key", "")
        json.put("page", pageNo)
        json.put("per_page", 10)
        return json.toString()
            .toRequestBody("application/json".toMediaTypeOrNull())
    }

    private val observer: Observer<List<Certificate>> = Observer { list ->
        onCertificateListChanged(list)
    }

    /**
     * A null list, such as the one posted in onDestroyView, is skipped entirely, so the counter
     * does not advance. The empty-state text appears only for an empty first page; an empty later
     * page leaves the grid showing.
     */
    private fun onCertificateListChanged(list: List<Certificate>?) {
        if (list != null) {
            binding.pbViewMore.isVisible = false
            if (pageNo == 1 && list.isEmpty()) {
                binding.tvNoDataFound.isVisible = true
                binding.recyclerView.isVisible = false
            } else {
                binding.tvNoDataFound.isVisible = false
                binding.recyclerView.isVisible = true
            }

            if (binding.swipeRefreshLayout.isRefreshing) {
                binding.swipeRefreshLayout.isRefreshing = false
            }
            // Passes the page before incrementing it, so the adapter can tell a first page from an
            // append. For example, the first load goes out with pageNo 1, the adapter clears and
            // adds 10 rows, and pageNo becomes 2.
            certificateListAdapter?.updateData(
                list,
                pageNo
            )
            pageNo++
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel =
            ViewModelProvider(requireActivity(), factory).get(CertificateViewModel::class.java)
        // Registers this fragment as the target for the view model's progress, exception and
        // navigation callbacks.
        viewModel.setNavigator(this)
        // Created once per fragment instance rather than per view, so its accumulated rows persist
        // across view recreation.
        certificateListAdapter = CertificateListAdapter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCertificateBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onDestroyView() {
        // The observer is removed and null is posted, so the stale list held by the
        // activity-scoped LiveData is not handed back when the view is recreated; the null check
        // in onCertificateListChanged ignores the null.
        viewModel.certificateListLiveData.removeObserver(observer)
        viewModel.certificateListLiveData.postValue(null)
        // Detaches the longer-lived adapter so it no longer references the destroyed RecyclerView.
        binding.recyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = activity as AppCompatActivity?
        activity?.setSupportActionBar(binding.toolbar)
        activity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity?.supportActionBar?.setDisplayShowHomeEnabled(true)


        // Bound to the view lifecycle, so deliveries stop once the view is destroyed.
        viewModel.certificateListLiveData.observe(viewLifecycleOwner, observer)

        lifecycleScope.launch {
            // The second argument is false for the initial load and for refresh, and true only
            // from onLoadMore.
            viewModel.userCertificates(getParams(),false)
        }

        val pullRefreshListener = PullToRefresh()
        binding.swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_green_dark,
            android.R.color.holo_red_dark,
            android.R.color.holo_orange_dark,
            android.R.color.holo_purple
        )
        binding.swipeRefreshLayout.setOnRefreshListener(pullRefreshListener)

        val mLayoutManager = GridLayoutManager(
            requireContext(), 2
        )

        binding.recyclerView.layoutManager = mLayoutManager
        binding.recyclerView.adapter = certificateListAdapter

        // Kept in a field so the refresh path can call resetState on the same instance.
        scrollListener = PaginationScrollListener(mLayoutManager)
        binding.recyclerView.addOnScrollListener(scrollListener!!)
        // Add menu provider to handle options menu and activity navigation
        // Tied to the view lifecycle and RESUMED, so the provider is removed with the view and
        // only handles items while resumed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // No menu items to inflate
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    android.R.id.home -> {
                        // Toolbar up button pressed
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    override fun openCertificateDetailById(certificateId: String) {
    }

    override fun openCertificateDetail(certificate: Certificate) {
        // Navigation happens only when the host is CertificatesActivity; any other host makes this
        // a no-op.
        when (val activity = activity) {
            is CertificatesActivity -> {
                activity.navigateToCertificateDetail(certificate)
            }
        }
    }

        inner class PaginationScrollListener(layoutManager: GridLayoutManager) :
            EndlessRecyclerViewScrollListener(layoutManager) {
            /**
             * The request uses the fragment's pageNo, not the listener's page argument. The job is
             * stored so a refresh can wait for it.
             */
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                binding.pbViewMore.isVisible = true
                loadMoreJob = lifecycleScope.launch {
                viewModel.userCertificates(getParams(), true)
            }
            }
        }

        inner class PullToRefresh : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                binding.pbViewMore.isVisible = false
                lifecycleScope.launch {
                // A load-more still pending is let finish first, so its late page is not taken
                // as page 1.
                loadMoreJob?.join()
                // Both resets happen after the join and before getParams, so the request is built
                // for page 1.
                scrollListener?.resetState()
                pageNo = 1
                viewModel.userCertificates(getParams(), false)
            }
            }
        }

        /**
         * Launched on lifecycleScope so the view is touched on the main thread.
         */
        override fun showProgress() {
            lifecycleScope.launch {
            // Reads the nullable backing field instead of binding, so a callback arriving after
            // onDestroyView returns quietly instead of throwing.
            val binding = _binding ?: return@launch
            binding.shimmerFrameLayout.startShimmer()
            binding.shimmerFrameLayout.isVisible = true
            binding.recyclerView.isVisible = false
        }
        }

        /**
         * Only the shimmer is hidden here. The grid is shown again by onCertificateListChanged
         * when data arrives.
         */
        override fun hideProgress() {
            lifecycleScope.launch {
            val binding = _binding ?: return@launch
            binding.shimmerFrameLayout.stopShimmer()
            binding.shimmerFrameLayout.isVisible = false
        }
        }

        class CertificateListAdapter(private val certificateNavigator: CertificatesView) :
            RecyclerView.Adapter<CertificateListAdapter.CertificateViewHolder>() {
            /**
             * Holds the rows of every page loaded since the last first-page delivery.
             */
            private var arrayList: MutableList<Certificate> = mutableListOf()

            override fun onBindViewHolder(holder: CertificateViewHolder, position: Int) {
                val certificate = arrayList[position]
                holder.bind(
                    CertificateHolderViewModel(
                        certificate
                    )
                )
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CertificateViewHolder {
                val binding =
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.certificate_row,
                        parent,
                        false
                    ) as CertificateRowBinding
                return CertificateViewHolder(binding, certificateNavigator)
            }

            override fun getItemCount(): Int {
                return arrayList.size
            }
            @SuppressLint("NotifyDataSetChanged")
            fun updateData(
                newItems: List<Certificate>,
                pageNo: Int
            ) {
                // A first page replaces the rows and any later page is appended. After pages 1 and
                // 2 of 10 rows each there are 20 rows; a refresh returning 10 rows leaves 10.
                if (pageNo == 1) {
                    arrayList.clear()
                }
                arrayList.addAll(newItems)
                // Redraws every row, because both the replace case and the append case can change
                // the whole range.
                notifyDataSetChanged()
            }

            class CertificateViewHolder(
                private val certificateItemViewBinding: CertificateRowBinding,
                private val certificateNavigator: CertificatesView
            ) : RecyclerView.ViewHolder(
                certificateItemViewBinding.root
            ) {
                /**
                 * Sets both layout variables and applies them at once, so a recycled row does not
                 * briefly show the previous certificate.
                 */
                fun bind(viewModel: CertificateHolderViewModel) {
                    certificateItemViewBinding.itemViewModel = viewModel
                    certificateItemViewBinding.certificateNavigator = certificateNavigator
                    certificateItemViewBinding.executePendingBindings()
                }
            }
        }

        /**
         * For an AuthException the stored data is cleared before the shared handler runs; the
         * handler is skipped when the fragment has no activity.
         */
        override fun showException(e: Exception) {
            lifecycleScope.launch {
            if (e is AuthException) {
                viewModel.clearDataStore()
            }
            activity?.let {
                handleException(it, e)
            }
        }
        }

    }
