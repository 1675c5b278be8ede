/*
 * Shows support-ticket notifications in a list and routes taps on them to the hosting dashboard
 * activity. In onViewCreated it gets AnnouncementViewModel, registers itself as the view model's
 * navigator, attaches the observer and then asks the view model to load the list. Each emitted
 * list is copied into bellNotificationList and handed to the inner adapter. Rows report clicks
 * back through the fragment's NotificationClickListener. The toolbar's up button either restarts
 * the routing flow or goes back, depending on a flag read from the fragment arguments.
 */
package com.cytenex.mynuclolibrary.ui.uvdesk

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.Notification
import com.cytenex.mynuclolibrary.R
import com.cytenex.calfsaas.ui.auth.RoutingActivity
import com.cytenex.mynuclolibrary.databinding.BellNotificationRowBinding
import com.cytenex.mynuclolibrary.databinding.UvDeskNotificationsBinding
import com.cytenex.mynuclolibrary.ui.badges.AnnouncementViewModel
import com.cytenex.mynuclolibrary.ui.badges.DashboardComponentActivity
import com.cytenex.mynuclolibrary.ui.base.BaseView
import com.cytenex.mynuclolibrary.ui.participant_dashboard.NotificationClickListener
import com.cytenex.mynuclolibrary.ui.participant_dashboard.NotificationViewModel
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class UvDeskNotificationsFragment : Fragment(), KodeinAware, BaseView,
    NotificationClickListener {
    override val kodein by kodein()

    /**
     * Set in onCreateView. Reading binding before that call throws, because the getter
     * force-unwraps this field.
     */
    private var _binding: UvDeskNotificationsBinding? = null
    private val factory: AppViewModelFactory by instance<AppViewModelFactory>()
    lateinit var viewModel: AnnouncementViewModel
    private var bellNotificationAdapter: BellNotificationAdapter? = null

    /**
     * Holds the most recent observed list. The adapter keeps its own copy through updateData, so
     * the two lists are separate storage.
     */
    private val bellNotificationList: MutableList<Notification> = mutableListOf()
    private val binding get() = _binding!!
    private var isFromPushNotification = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stays false when arguments are absent or the key is missing.
        isFromPushNotification = arguments?.getBoolean("IsFromPushNotification", false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = UvDeskNotificationsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Works because observer is one shared field instance, the same object passed to observe
        // in onViewCreated.
        viewModel.supportTicketNotificationLiveData.removeObserver(observer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the fragment rather than its view, so the same view model instance survives
        // view recreation. The factory is injected through Kodein.
        viewModel = ViewModelProvider(this, factory).get(AnnouncementViewModel::class.java)
        // Hands this fragment, as a BaseView, to the view model so it can drive the progress and
        // error callbacks below.
        viewModel.setNavigator(this)

        // The observer is attached before the load is launched below, so it is registered when the
        // result is posted.
        viewModel.supportTicketNotificationLiveData.observe(viewLifecycleOwner, observer)

        // Safe cast: if the host is not an AppCompatActivity, the toolbar and up button are never
        // set up.
        val appCompatActivity: AppCompatActivity? = activity as AppCompatActivity?
        appCompatActivity?.setSupportActionBar(binding.toolbar)

        appCompatActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        appCompatActivity?.supportActionBar?.setDisplayShowHomeEnabled(true)


        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager
        // Passes the fragment as the click listener, so row clicks end up in onNotificationClick.
        bellNotificationAdapter = BellNotificationAdapter(this)
        binding.recyclerView.adapter = bellNotificationAdapter

        lifecycleScope.launch {
            viewModel.supportTicketNotificationList()
        }

        binding.tvViewAll.setOnClickListener {
            (this.activity as? DashboardComponentActivity)?.navigateToSupportTicketList()
        }

        val menuHost: MenuHost = requireActivity()
        // Tied to viewLifecycleOwner and RESUMED, so the provider is removed with the view and
        // only handles items while the fragment is resumed.
        menuHost.addMenuProvider(object : MenuProvider {
            // Left empty: no menu items are added, and only the home (up) item is handled.
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return if (menuItem.itemId == android.R.id.home) {
                    // Opened from a push notification: restart the routing flow instead of going back
                    if (isFromPushNotification) {
                        startActivity(Intent(requireContext(), RoutingActivity::class.java).apply {
                            // NEW_TASK combined with CLEAR_TASK discards the current task, so
                            // RoutingActivity starts as the new root.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        })
                    } else {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                    // Returning true consumes the up event. Other items return false so other
                    // providers can handle them.
                    true
                } else false

            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)


    }

    override fun showProgress() {
        // The view changes run in a coroutine on lifecycleScope's main dispatcher.
        lifecycleScope.launch {
            binding.shimmerFrameLayout.startShimmer()
            binding.shimmerFrameLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }
    }

    override fun hideProgress() {
        lifecycleScope.launch {
            binding.shimmerFrameLayout.stopShimmer()
            binding.shimmerFrameLayout.visibility = View.GONE
        }
    }

    override fun showException(e: Exception) {
        lifecycleScope.launch {
            if (e is AppException) {
                // AppException clears stored data before the generic handling runs.
                viewModel.clearDataStore()
            }
            // Skips the shared handler when the fragment is detached or the activity is already
            // destroyed.
            if (activity != null && !activity?.isDestroyed!!) {
                activity?.let { handleException(it, e) }
            }
        }
    }

    override fun onNotificationClick(notification: Notification) {
        (this.activity as? DashboardComponentActivity)?.navigateToUVDeskDetail(notification, null)
    }

    /**
     * Inner class, so it has access to the enclosing fragment.
     */
    inner class BellNotificationAdapter(
        private val bellNotificationNavigator: NotificationClickListener
    ) :
        RecyclerView.Adapter<BellNotificationAdapter.BellNotificationViewHolder>() {

        private val arrayList: MutableList<Notification> = mutableListOf()

        override fun onBindViewHolder(holder: BellNotificationViewHolder, position: Int) {
            // A new NotificationViewModel wraps the item on every bind.
            holder.bind(NotificationViewModel(arrayList[position]))
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BellNotificationViewHolder {
            // The row layout is inflated through data binding, and the same click listener is
            // passed on to every holder.
            return BellNotificationViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.bell_notification_row,
                    parent,
                    false
                ),
                bellNotificationNavigator
            )
        }

        override fun getItemCount(): Int {
            return arrayList.size
        }

        @SuppressLint("NotifyDataSetChanged")
        fun updateData(arrayList: List<Notification>) {
            this.arrayList.clear()
            this.arrayList.addAll(arrayList)
            notifyDataSetChanged()
        }

        inner class BellNotificationViewHolder(
            private val bellNotificationViewBinding: BellNotificationRowBinding,
            private val bellNotificationNavigator: NotificationClickListener
        ) : RecyclerView.ViewHolder(bellNotificationViewBinding.root) {
            fun bind(viewModel: NotificationViewModel) {
                bellNotificationViewBinding.itemViewModel = viewModel
                bellNotificationViewBinding.bellNotificationNavigator = bellNotificationNavigator
                // The description is parsed as legacy-mode HTML. A null notification or null
                // description sets the text to null.
                bellNotificationViewBinding.tvTitle.text =
                    viewModel.notification?.description?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
                // Applies the binding variables set above right away, instead of on the next
                // frame.
                bellNotificationViewBinding.executePendingBindings()
            }
        }
    }

    private val observer : Observer<List<Notification>> =
        Observer<List<Notification>> {
            // The list is copied so the adapter receives the fragment's own list, not the emitted
            // one.
            bellNotificationList.clear()
            bellNotificationList.addAll(it)

            // On an empty list the adapter is not updated, so earlier rows stay in it while the
            // RecyclerView is hidden. The fragment then sends the user on to the support ticket
            // list.
            it.isEmpty().let { isEmpty ->
                if (isEmpty) {
                    binding.tvNoDataFound.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                  (activity as? DashboardComponentActivity)?.navigateToSupportTicketList()
                } else {
                    // For a non-empty list, the views are switched back and the adapter is
                    // refilled inside a lifecycleScope coroutine.
                    lifecycleScope.launch {

                        binding.tvNoDataFound.visibility = View.GONE
                        binding.recyclerView.visibility = View.VISIBLE
                        bellNotificationAdapter?.updateData(bellNotificationList)
                        // Hides the "view more" progress indicator once data has arrived.
                        binding.pbViewMore.visibility = View.GONE
                        Log.d("ListSize loadListData : ", "TEst ${it.size}")

                    }
                }
            }

        }
}
