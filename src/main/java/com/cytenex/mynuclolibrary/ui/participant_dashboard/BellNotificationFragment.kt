/*
 * Shows the user's bell notifications as a list and opens a detail screen for any row that is
 * tapped. The fragment gets an AnnouncementViewModel from the Kodein-injected factory, registers
 * itself as its navigator and observes bellNotificationLiveData; both the first load and
 * pull-to-refresh ask the view model for the list, and each emission is copied into the fragment's
 * list and pushed into the adapter. The view model drives the shimmer and error handling through
 * the BaseView callbacks. A tap on a row comes back through NotificationClickListener and starts
 * PushNotificationActivity for a result, and a RESULT_OK is passed on to the host activity.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cytenex.calfsaas.ui.auth.RoutingActivity
import com.cytenex.mynuclolibrary.databinding.BellNotificationBinding
import com.cytenex.mynuclolibrary.databinding.BellNotificationRowBinding
import com.cytenex.mynuclolibrary.ui.activity.PushNotificationActivity
import com.cytenex.mynuclolibrary.ui.badges.AnnouncementViewModel
import com.cytenex.mynuclolibrary.ui.base.BaseView
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import app.model.Notification
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance
import app.resources.LayoutIds

class BellNotificationFragment : Fragment(), KodeinAware, BaseView, NotificationClickListener {

    override val kodein by kodein()
    private val factory by instance<AppViewModelFactory>()

    private var _binding: BellNotificationBinding? = null
    /**
     * Only usable between onCreateView, which sets _binding, and the point where the view is gone;
     * any earlier access throws a NullPointerException from the non-null assertion.
     */
    private val binding get() = _binding!!
    private var bellNotificationAdapter: BellNotificationAdapter? = null
    private var isFromPushNotification = false
    private lateinit var viewModel: AnnouncementViewModel
    /**
     * Holds the last list the observer received; hideProgress reads it to choose between showing
     * the list and showing the empty-state text.
     */
    private var bellNotificationList = mutableListOf<Notification>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

            // A missing argument counts as false, which makes the home button act as a normal back
            // press.
            isFromPushNotification = it.getBoolean("IsFromPushNotification", false)

        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BellNotificationBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Uses the same observer instance that onViewCreated registered, which is why that
        // observer is stored in a property rather than passed as a lambda.
        viewModel.bellNotificationLiveData.removeObserver(observer)

    }

    override fun onNotificationClick(notification: Notification) {
        if (notification != null) {
            Log.d("Notification Type", "${notification.type}" + " " + "${notification.created_date}")
            val intent = Intent(context, PushNotificationActivity::class.java)
            // The activity receives post_id under both "post_enc_id" and "post_id", and the type
            // under both "Type" and "notification_type".
            intent.putExtra("enc_id", notification?.enc_id)
            intent.putExtra("enc_module_id", notification?.enc_module_id)
            intent.putExtra("Type", notification?.type)
            intent.putExtra(
                "post_enc_id",
                notification?.post_id
            )
            intent.putExtra("post_id", notification?.post_id)
            intent.putExtra("notification_type", notification?.type)
            intent.putExtra("CourseTitle", notification?.title)
            // These two flags tell the activity that it was opened from this list and not from a
            // push notification.
            intent.putExtra("IsFromPushNotification", false)
            intent.putExtra("IsFromBellNotification", true)
            startForResult.launch(intent)
        }
    }
    /**
     * This is a property initializer, so it runs when the fragment is constructed; activity-result
     * launchers must be registered before the fragment is created.
     */
    private val startForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->

        if (result.resultCode == Activity.RESULT_OK) {
            // Skips passing the result on once the fragment is detached, because activity would
            // then be null.
            if (isAdded) {
                lifecycleScope.launch {
                    activity?.setResult(Activity.RESULT_OK)
                }
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this, factory).get(AnnouncementViewModel::class.java)
        viewModel.setNavigator(this)
        viewModel.bellNotificationLiveData.observe(viewLifecycleOwner, observer)
        lifecycleScope.launch {
            // The flavour is read inside a coroutine, so the app bar stays in its layout state
            // until that read finishes.
            val appFlavour =   viewModel.getStringFromDataStore(AppDataStore.APP_FLAVOUR)
            if (appFlavour == "example_partner") {
                binding.appBarLayout2.visibility = View.GONE
            } else {
                binding.appBarLayout2.visibility = View.VISIBLE


                //Set Up Toolbar
                val activity = activity as AppCompatActivity?
                activity?.setSupportActionBar(binding.toolbar)
                // Only the up button is enabled; the menu provider below handles its click.
                activity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
                activity?.supportActionBar?.setDisplayShowHomeEnabled(true)
            }
        }
        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = layoutManager

        bellNotificationAdapter = BellNotificationAdapter(this)
        binding.recyclerView.adapter = bellNotificationAdapter

        //Setup Swipe to refresh

        val pullToRefresh = PullToRefresh()
        binding.swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_green_dark,
            android.R.color.holo_red_dark,
            android.R.color.holo_orange_dark,
            android.R.color.holo_purple
        )
        binding.swipeRefreshLayout.setOnRefreshListener(pullToRefresh)


        //get List data
        lifecycleScope.launch {
            // The first load passes the same false argument as a pull-to-refresh, so both requests
            // are identical.
            viewModel.bellNotificationList(false)
        }



        /**
         * Menu
         */
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {

                return when (menuItem.itemId) {
                    android.R.id.home -> {
                        // Opened from a push notification: restart the app's routing instead of going back
                        if (isFromPushNotification) {
                            val intent = Intent(requireContext(),RoutingActivity::class.java)
                            // Clearing the task makes RoutingActivity the root of a fresh task, so
                            // this screen is not on the back stack afterwards.
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(intent)

                        }
                        else{
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                        // Returning true consumes the home click; returning false for any other
                        // item lets other menu handlers deal with it.
                        true
                    }
                    else ->
                        false

                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * Every emission replaces the list instead of adding to it, and it ends any pull-to-refresh
     * spinner that is still running.
     */
    private val observer: Observer<List<Notification>> = Observer {
        if (binding.swipeRefreshLayout.isRefreshing) {
            binding.swipeRefreshLayout.isRefreshing = false
        }
        bellNotificationList.clear()
        bellNotificationList.addAll(it)
        binding.recyclerView.visibility = View.VISIBLE

        lifecycleScope.launch {
            // For example, an empty emission hides the RecyclerView and shows tvNoDataFound, while
            // a list of three items shows the RecyclerView and hides the text.
            if (it.isNotEmpty()) {
                binding.recyclerView.visibility = View.VISIBLE
                binding.tvNoDataFound.visibility = View.GONE
            } else {
                binding.recyclerView.visibility = View.GONE
                binding.tvNoDataFound.visibility = View.VISIBLE
            }
            // The adapter copies the items into its own list, so later changes to
            // bellNotificationList do not reach the adapter until updateData is called again.
            bellNotificationAdapter?.updateData(bellNotificationList)
            binding.pbViewMore.visibility = View.GONE
            Log.d("ListSize loadListData : ", "TEst " + it.size)
        }

    }

    override fun showException(e: Exception) {
        lifecycleScope.launch {
            // For an AppException, the view model clears the data store before the error goes to
            // handleException.
            if (e is AppException) {
                viewModel.clearDataStore()

            }
            // If the fragment is detached (activity is null) or the activity is already destroyed,
            // the error is dropped without being handled.
            activity?.let { activity ->
                if (!activity.isDestroyed) {
                    activity.handleException(e)
                }
            }
        }

    }

    override fun showProgress() {
        lifecycleScope.launch {
            // While data is loading, the shimmer placeholder replaces the list.
            binding.shimmerFrameLayout.startShimmer()
            binding.shimmerFrameLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }
    }

    override fun hideProgress() {

        lifecycleScope.launch {
            binding.shimmerFrameLayout.stopShimmer()
            binding.shimmerFrameLayout.visibility = View.GONE
            // This depends on the last observer emission, so if it runs before any list has
            // arrived, the empty-state text is shown.
            if (bellNotificationList.isNotEmpty()) {
                binding.tvNoDataFound.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE

            } else {
                binding.recyclerView.visibility = View.GONE
                binding.tvNoDataFound.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Keeps its own copy of the notifications and gives every row the same click listener, which
     * is the fragment.
     */
    class BellNotificationAdapter(private val bellNotificationNavigator: NotificationClickListener) :
        RecyclerView.Adapter<BellNotificationAdapter.BellNotificationViewHolder>() {
        private val arrayList: MutableList<Notification> = mutableListOf()

        override fun onBindViewHolder(holder: BellNotificationViewHolder, position: Int) {

            val data = arrayList[position]
            // A new NotificationViewModel wrapper is created every time a row is bound.
            holder.bind(NotificationViewModel(data))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BellNotificationViewHolder {
            // The cast throws a ClassCastException if the layout id does not produce a
            // BellNotificationRowBinding.
            val bellNotificationViewBinding =
                DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(parent.context),
                    LayoutIds.bell_notification_row, parent, false
                ) as BellNotificationRowBinding
            return BellNotificationViewHolder(
                bellNotificationViewBinding,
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
            // Rebinds every visible row rather than calculating which rows changed.
            notifyDataSetChanged()
        }

        class BellNotificationViewHolder(
            private val bellNotificationViewBinding: BellNotificationRowBinding,
            private val bellNotificationNavigator: NotificationClickListener
        ) : RecyclerView.ViewHolder(bellNotificationViewBinding.root) {
            fun bind(viewModel: NotificationViewModel) {
                bellNotificationViewBinding.itemViewModel = viewModel
                bellNotificationViewBinding.bellNotificationNavigator = bellNotificationNavigator
                // The description is parsed as HTML; a null description leaves the title with null
                // text.
                bellNotificationViewBinding.tvTitle.text = viewModel.notification?.description?.let {
                    HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
                // Applies the bindings right away so that a recycled row shows the new data in the
                // same frame, not the data it held before.
                bellNotificationViewBinding.executePendingBindings()
            }

        }


    }

    /**
     * It is an inner class so it can reach the fragment's viewModel; the spinner it starts is
     * stopped by the observer when the new list arrives.
     */
    inner class PullToRefresh : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {

            lifecycleScope.launch {
                viewModel.bellNotificationList(false)
            }
        }
    }
}
