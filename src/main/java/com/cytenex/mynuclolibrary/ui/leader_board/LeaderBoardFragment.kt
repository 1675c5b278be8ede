/*
 * Shows a points leaderboard in two modes chosen by the EncEventId argument: with an event id it
 * loads that event's participants, and without one it shows a course spinner, a podium list and,
 * when the user has wallet details, wallet controls. onCreate reads the arguments and builds
 * AnnouncementViewModel, onViewCreated wires the LiveData observers and starts the non-event
 * loads, and onResume starts the event load once. The summary observer fills the current user's
 * card and turns the first ranks into a podium header for Top3Adapter. allObserver gathers paged
 * rows into mainList for LeaderBoardAdapter, and pageNo and hasMoreData drive the fetches started
 * by scrolling. Redeeming runs from an OTP request, to RedeemOTPDialogFragment fed with the stored
 * wallet details, to opening the URL the redeem call returns.
 */
package com.cytenex.mynuclolibrary.ui.leader_board

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.google.android.material.imageview.ShapeableImageView
import com.cytenex.calfsaas.ui.auth.RoutingActivity
import com.cytenex.mynuclolibrary.R
import com.cytenex.mynuclolibrary.data.network.ApiConfig
import app.model.ForgotResponse
import app.model.LeaderBoard
import app.model.LeaderBoardVo
import app.model.IdTitle as LeaderboardCourse
import com.cytenex.mynuclolibrary.databinding.FragmentLeaderBoardBinding
import com.cytenex.mynuclolibrary.ui.badges.AnnouncementViewModel
import com.cytenex.mynuclolibrary.ui.base.BaseView
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppLogger
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils

import androidx.core.content.ContextCompat

import kotlin.math.roundToInt

import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * Passed to the view model as its navigator in onCreate, so the view model reports errors and
 * loading state back through the BaseView methods at the end of the class; Kodein supplies the
 * view model factory.
 */
class LeaderBoardFragment : Fragment(), KodeinAware, BaseView {

    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    private var _binding: FragmentLeaderBoardBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; onDestroyView nulls the backing field, so
     * any access outside that window throws.
     */
    internal val binding get() = _binding!!
    private var allLeaderBoardAdapter: LeaderBoardAdapter? = null
    /**
     * Kept on the fragment instance rather than on its view, so a view recreated for the same
     * instance does not repeat the event load in onResume.
     */
    private var hasAPICalledOnce = false
    /**
     * Set by allObserver when a page came back non-empty, and cleared by the scroll listener
     * before it requests the next page, so each bottom-of-scroll starts at most one request.
     */
    var hasMoreData = false
    private var enCourseId: String? = ""
    /**
     * A non-empty value switches the whole screen into event mode: getParams, onViewCreated and
     * the summary observer all branch on it.
     */
    private var encEventId: String? = ""
    private var isFromPushNotification: Boolean = false
    var id: String = ""
    /**
     * Filled from the data store asynchronously; while it is still empty, the redeem button shows
     * the add-contact-number alert instead of requesting an OTP.
     */
    var contactNumber: String = ""
    /**
     * The page that the next getParams call will request; allObserver moves it forward after each
     * non-empty page.
     */
    var pageNo: Int = 1
    /**
     * Kept from the last summary emission so sendRedeemObserver can copy its wallet details into
     * the OTP dialog's parameters.
     */
    private var leaderBoard: LeaderBoard? = null
    /**
     * All pages loaded so far, in arrival order; it is cleared only when a page-1 result arrives.
     */
    private var mainList: MutableList<LeaderBoardVo> = mutableListOf()
    /**
     * Read from the data store; the row view holders hide the location line when it matches a
     * fixed value.
     */
    private var account: String = ""

    lateinit var viewModel: AnnouncementViewModel

    companion object {
        fun clipEmail(email: String): String {
            val maxLength = 28
            val suffixLength = 5
            val suffix = "..."

            return if (email.length > maxLength) {
                val atIndex = email.indexOf("@")
                if (atIndex != -1) {
                    // Keeps at most 23 characters of the local part, leaving room for the suffix.
                    val usernamePart = email.substring(0, minOf(atIndex, maxLength - suffixLength))
                    val lastDotIndex = usernamePart.lastIndexOf(".")
                    if (lastDotIndex != -1) {
                        // The dot index was found in a prefix of email, so the same index cuts
                        // email at that dot.
                        val shortenedUsername = email.substring(0, lastDotIndex)
                        "$shortenedUsername$suffix"
                    } else {
                        val shortenedUsername = email.substring(0, minOf(email.length, maxLength - suffixLength))
                        "$shortenedUsername$suffix"
                    }
                } else {
                    email
                }
            } else {
                email
            }
        }
    }

    /**
     * Fills the course spinner in non-event mode; a null or empty list leaves the spinner as it
     * was.
     */
    private val leaderBoardCoursesObserver = Observer<List<LeaderboardCourse>?> { courseList ->
        if (courseList?.isNotEmpty() == true) {
            val adapter = ArrayAdapter(
                requireContext(),
                R.layout.my_simple_spinner_item,
                courseList
            )
            adapter.setDropDownViewResource(R.layout.dropdown_text_view)
            binding.spCourseFilter.adapter = adapter
            // The listener is attached after the adapter is set, so it reacts to selections on the
            // new list.
            binding.spCourseFilter.onItemSelectedListener =
                CourseFilterListener(this@LeaderBoardFragment)
        }
    }

    /**
     * Handles the summary response: fills the current user's card, shows wallet controls in
     * non-event mode, and rebuilds the podium list for recyclerView. It edits it.all in place, and
     * leaderBoard points at the same object, so leaderBoard.all holds the trimmed list afterwards.
     */
    private val observer = Observer<LeaderBoard> {
        leaderBoard = it
        AppLogger.d("Leaderboard Size: " + it.all.size)
        val all = it.all
        binding.tvNo.text = it.current_user.serialNo.toString()
        binding.tvName.text = it.current_user.name
        // Points arrive as text and are rounded, so "12.5" shows as 13 and "7.4" as 7; a null or
        // empty value shows 0.
        val points =
            if (!it.current_user.points.isNullOrEmpty()) it.current_user.points.toDouble().roundToInt() else 0
        if (!it.current_user.last_90_points_earned.isNullOrEmpty()) {
            val text = getString(R.string.points_earned_by_you_on_last_90_days) + " " + it.current_user.last_90_points_earned + " " + getString(
                R.string.points
            )
            binding.tvLast90Points.text = text
            binding.tvLast90Points.visibility = View.VISIBLE
        }
        binding.tvPoints.text = points.toString()
        binding.tvEmail.text = it.current_user.email_id
        // Wallet controls appear only outside event mode and only when the user has wallet
        // details; each button is turned visible by its own condition.
        if (encEventId.isNullOrEmpty() && it.current_user.xoxo_detail != null) {
            binding.tvPointValue.visibility = View.VISIBLE
            val text =
                getString(R.string.one_point_value) + " " + it.current_user.xoxo_detail.point_value
            binding.tvPointValue.text = text
            if (it.current_user.xoxo_detail.max_value > 0 && it.current_user.xoxo_detail.redeem_enable) {
                binding.btnMoveToWallet.visibility = View.VISIBLE
            }
            if (it.current_user.xoxo_detail.wallet_point > 0) {
                binding.btnRedeem.visibility = View.VISIBLE
            }
            binding.xoxoDayAvailablePointLayout.visibility = View.VISIBLE
            binding.tvAvailablePoints.text = it.current_user.xoxo_detail.current_point.toString()

            binding.xoxoDayWalletPointLayout.visibility = View.VISIBLE
            binding.tvWalletPoints.text = it.current_user.xoxo_detail.wallet_point.toString()

            // Requires a stored contact number before asking for a redeem OTP; the OTP result
            // comes back through sendRedeemObserver.
            binding.btnRedeem.setOnClickListener {
                if (contactNumber.isEmpty()) {
                    CommonUtils.showConfirmAlertOneButton(
                        requireContext(),
                        getString(R.string.please_add_your_contact_number_in_your_profile),
                        DialogNoOpListener()
                    )
                    return@setOnClickListener
                }
                lifecycleScope.launch {
                    sendRedeemOtp()
                }
            }
            // The click parameter is named _ so that it inside this lambda still refers to the
            // LeaderBoard emission, which is handed to the confirm listener.
            binding.btnMoveToWallet.setOnClickListener { _ ->
                CommonUtils.showConfirmationAlertTwoButton(
                    requireContext(),
                    getString(R.string.move_to_wallet_info),
                    MoveToWalletConfirmListener(this@LeaderBoardFragment, it)
                )
            }
            // Removes any dialog already shown under the same tag before showing a new one, so
            // repeated taps do not stack copies.
            binding.btnCriteria.setOnClickListener {
                val ft = childFragmentManager.beginTransaction()
                val prev =
                    childFragmentManager.findFragmentByTag("PointsCriteriaDialogFragment")
                prev?.let { f -> ft.remove(f) }
                ft.addToBackStack(null)

                val dialogFragment = PointsInfoDialogFragment()
                dialogFragment.show(ft, "PointsCriteriaDialogFragment")
            }
        }
        // Splits the ranking into a podium of up to three entries plus ordinary rows. With 5
        // entries, 4 and 3 are dropped, the first three go to the podium, and the list ends up
        // holding only the header; with 6 or more entries, the first three go to the podium and
        // the rest stay as rows.
        if (all?.isNotEmpty() == true) {
            val top3List = mutableListOf<LeaderBoardVo>()
            // Indices are removed from the highest down, so the lower indices still point at the
            // same entries.
            if (all.size == 5) {
                all.removeAt(4)
                all.removeAt(3)
            } else if (all.size == 4) {
                all.removeAt(3)
            }

            // The podium copies are taken before removal, and the removals again run from the
            // highest index to the lowest.
            if (all.size >= 3) {
                top3List.add(0, all[0])
                top3List.add(1, all[1])
                top3List.add(2, all[2])
                all.removeAt(2)
                all.removeAt(1)
                all.removeAt(0)
            } else if (all.size >= 2) {
                top3List.add(0, all[0])
                top3List.add(1, all[1])
                all.removeAt(1)
                all.removeAt(0)
            } else if (all.size >= 1) {
                top3List.add(0, all[0])
                all.removeAt(0)
            }
            // Header row that Top3Adapter recognises by its true flag and draws from the attached
            // top3List; its other fields stay blank.
            all.add(0, LeaderBoardVo("", "", "", "", "", "", 0, "", top3List, true))
            val llm = LinearLayoutManager(requireContext())
            binding.recyclerView.layoutManager = llm
            // A new adapter is built for each emission, so the list always reflects the latest
            // summary.
            binding.recyclerView.adapter = Top3Adapter(all)
        }
    }

    /**
     * Event-mode load: reads the phone number, requests the event summary for the event and
     * course, and then requests the current page of participants.
     */
    private fun getCourseProgramLeaderBoard() {
        if (encEventId.isNullOrEmpty().not()) {
            lifecycleScope.launch {
                contactNumber =
                    viewModel.getStringFromDataStore(AppDataStore.PHONE_NUMBER)
                viewModel.participantLeaderBoard(encEventId, enCourseId)
                // Started only after participantLeaderBoard has returned, as a separate coroutine
                // on the same lifecycle scope.
                lifecycleScope.launch {
                    viewModel.getAllParticipantLeaderBoardPagination(
                        getParams()
                    )
                }
            }
        }
    }

    /**
     * Builds the JSON body for a participant page. In event mode it sends id and, when set,
     * course_id; otherwise id comes from the selected spinner course, so the spinner needs a
     * selection first. Example: {"course_id":"c1","id":"e1","page":"2","search_key":""}.
     */
    internal fun getParams(): RequestBody {
        val jsParams = JSONObject()
        if (encEventId.isNullOrEmpty().not()) {
            if (enCourseId?.isNotEmpty()!!) {
                jsParams.put("course_id", enCourseId)
            }
            jsParams.put("id", encEventId)
        } else {
            jsParams.put("id", (binding.spCourseFilter.selectedItem as LeaderboardCourse).id)
        }
        // The page number is sent as text; pageNo is read at call time, so it must already be
        // moved forward before the next request.
        jsParams.put("page", pageNo.toString())
        jsParams.put("search_key", "")
        return jsParams.toString().toRequestBody("application/json".toMediaTypeOrNull())
    }

    /**
     * Adds each page to mainList and refreshes the row list; a null emission is ignored.
     */
    private val allObserver = Observer<List<LeaderBoardVo>?> {
        if (it != null) {
            // A page-1 result starts a fresh list, so a reload after a filter change does not keep
            // the old rows.
            if (pageNo == 1) {
                mainList.clear()
            }
            mainList.addAll(it)
            allLeaderBoardAdapter?.updateData(mainList)
            // An empty page ends paging. Example: page 1 returns 20 rows, so pageNo becomes 2 and
            // paging stays on; if page 2 returns none, pageNo stays 2 and hasMoreData stays false.
            if (it.isNotEmpty()) {
                hasMoreData = true
                pageNo++
            } else {
                hasMoreData = false
            }
            // Reads account again after each page, refreshing the value the view holders check.
            lifecycleScope.launch {
                account = viewModel.getStringFromDataStore(AppDataStore.ACCOUNT)
            }
        }
    }

    /**
     * On a successful OTP request, copies every wallet field from the stored summary into
     * parameters and opens the OTP dialog with them and the OTP id.
     */
    private val sendRedeemObserver = Observer<ForgotResponse> {
        if (it.status == "Success") {
            val params: JSONObject = JSONObject()
            params.put("api_key", leaderBoard?.current_user?.xoxo_detail?.api_key)
            params.put("api_secret", leaderBoard?.current_user?.xoxo_detail?.api_secret)
            params.put("company_id", leaderBoard?.current_user?.xoxo_detail?.company_id)
            params.put("currency", leaderBoard?.current_user?.xoxo_detail?.currency)
            params.put("current_point", leaderBoard?.current_user?.xoxo_detail?.current_point)
            params.put("id", leaderBoard?.current_user?.xoxo_detail?.id)
            params.put("max_value", leaderBoard?.current_user?.xoxo_detail?.max_value)
            params.put("min_point", leaderBoard?.current_user?.xoxo_detail?.min_point)
            params.put("more_details", leaderBoard?.current_user?.xoxo_detail?.more_details)
            params.put("point_value", leaderBoard?.current_user?.xoxo_detail?.point_value)
            params.put("redeem_enable", leaderBoard?.current_user?.xoxo_detail?.redeem_enable)
            params.put("status", leaderBoard?.current_user?.xoxo_detail?.status)
            params.put("type", leaderBoard?.current_user?.xoxo_detail?.type)
            params.put("user_id", leaderBoard?.current_user?.xoxo_detail?.user_id)
            params.put("wallet_point", leaderBoard?.current_user?.xoxo_detail?.wallet_point)

            // The OTP id is set on the dialog only when the response carries one.
            val otpID = it?.id
            // Same pattern as the criteria dialog: any dialog under this tag is removed before the
            // new one is shown.
            val ft = childFragmentManager.beginTransaction()
            val prev =
                childFragmentManager.findFragmentByTag("RedeemOTPDialogFragment")
            prev?.let { f -> ft.remove(f) }
            ft.addToBackStack(null)

            val dialogFragment = RedeemOTPDialogFragment()
            dialogFragment.jsonObjectParams = params
            otpID?.let { it1 -> dialogFragment.otpID = it1 }
            dialogFragment.show(ft, "RedeemOTPDialogFragment")
        }
    }

    /**
     * Receives the raw redeem response as JSON text and opens its url only when status is
     * "Success" and the url is non-empty.
     */
    private val redeemObserver = Observer<String> {
        val jsonObject = JSONObject(it)
        if (jsonObject.optString("status") == "Success") {
            val url = jsonObject.optString("url")
            if (url.length > 0) {
                val openUrlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // Tries a fixed browser package first; when no activity matches it, the package
                // restriction is cleared and the system picks any handler for the URL.
                try {
                    openUrlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    openUrlIntent.setPackage("com.android.chrome")
                    context?.startActivity(openUrlIntent)
                } catch (ex: ActivityNotFoundException) {
                    openUrlIntent.setPackage(null)
                    context?.startActivity(openUrlIntent)
                }
            }
        }
    }

    /**
     * Creates the view model and reads the arguments before any view exists, so encEventId is set
     * before onViewCreated branches on it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, factory).get(AnnouncementViewModel::class.java)
        viewModel.setNavigator(this)
        lifecycleScope.launch {
            account = viewModel.getStringFromDataStore(AppDataStore.ACCOUNT)
        }
        enCourseId = arguments?.getString("EncCourseId", "")
        // Needs an arguments bundle; without one, the !! here throws.
        encEventId = arguments?.getString("EncEventId", "")!!
        isFromPushNotification =
            arguments?.getBoolean("IsFromPushNotification", false)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // root itself.
        _binding = FragmentLeaderBoardBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Detaches the observers before the binding is cleared, so no callback from these LiveData
     * objects reaches a null binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.leaderBoardLiveData.removeObserver(observer)
        viewModel.allLeaderBoardLiveData.removeObserver(allObserver)
        viewModel.redeemWalletPointLiveData.removeObserver(redeemObserver)
        viewModel.sendRedeemOtpLiveData.removeObserver(sendRedeemObserver)
        _binding = null
    }

    /**
     * onResume runs on every return to the screen; the flag limits the event load to the first
     * one.
     */
    override fun onResume() {
        super.onResume()
        if (hasAPICalledOnce.not()) {
            hasAPICalledOnce = true
            getCourseProgramLeaderBoard()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity?)?.setSupportActionBar(binding.toolbar)
        (activity as AppCompatActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity?)?.supportActionBar?.setDisplayShowHomeEnabled(true)
        // The paged row list gets one adapter for the life of the view; later pages only call
        // updateData on it.
        val llm = LinearLayoutManager(requireContext())
        binding.recyclerViewAll.layoutManager = llm
        allLeaderBoardAdapter = LeaderBoardAdapter()
        binding.recyclerViewAll.adapter = allLeaderBoardAdapter

        // All observers are tied to the view lifecycle, so they stop with the view and are not
        // registered twice when the view is recreated.
        viewModel.leaderBoardCourseListLiveData.observe(
            viewLifecycleOwner,
            leaderBoardCoursesObserver
        )

        viewModel.leaderBoardLiveData.observe(viewLifecycleOwner, observer)
        viewModel.allLeaderBoardLiveData.observe(viewLifecycleOwner, allObserver)
        viewModel.redeemWalletPointLiveData.observe(viewLifecycleOwner, redeemObserver)
        viewModel.sendRedeemOtpLiveData.observe(viewLifecycleOwner, sendRedeemObserver)

        // Detects that the scroll container has reached its bottom: visible height plus scroll
        // offset reaches the height of the first child. Example: height 800 and scrollY 1200
        // against a child 2000 tall triggers the next page.
        binding.llContent.viewTreeObserver.addOnScrollChangedListener {
            val view = binding.llContent
            val view_height = view.height
            val scroll_y = view.scrollY
            val scroll_height = view.getChildAt(0).height
            if (hasMoreData && view_height + scroll_y >= scroll_height) {
                // Cleared before the request, so further scroll events while the request runs
                // start no duplicate fetches.
                hasMoreData = false
                lifecycleScope.launch {
                    viewModel.getAllParticipantLeaderBoardPagination(
                        getParams()
                    )
                }
            }
        }
        // Event mode hides the app bar and the podium list; the event load itself starts from
        // onResume.
        if (encEventId.isNullOrEmpty().not()) {
            binding.appBarLayout2.visibility = View.GONE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.spinnerCard.visibility = View.VISIBLE
            // Non-event mode loads the phone number, then the overall summary, then the course
            // list that fills the spinner.
            lifecycleScope.launch {
                contactNumber =
                    viewModel.getStringFromDataStore(AppDataStore.PHONE_NUMBER)
                viewModel.participantLeaderBoard()
                viewModel.getLeaderBoardCourses()
            }
        }
        binding.btnWalletHistory.setOnClickListener {
            startActivity(Intent(requireContext(), WalletHistoryActivity::class.java))
        }
        binding.btnRedemptionHistory.setOnClickListener {
            startActivity(Intent(requireContext(), RedeemHistoryActivity::class.java))
        }

        // Registered with the view lifecycle owner and the RESUMED state, so it handles menu items
        // only while the screen is resumed and is removed with the view.
        val menuHost: MenuHost = requireActivity()
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Handle the menu selection
                return when (menuItem.itemId) {
                    android.R.id.home -> {
                        // When opened from a push notification, Up replaces the whole task with
                        // RoutingActivity; otherwise it goes through the normal back dispatcher.
                        if (isFromPushNotification) {
                            val intent = Intent(requireContext(), RoutingActivity::class.java)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(intent)
                        } else {
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * View work is launched on lifecycleScope, whose dispatcher is the main thread, so these
     * callbacks can be called from other threads.
     */
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            AppLogger.e(e.toString())
            CommonUtils.showAlert(requireContext(), null, e.message)
        }
    }

    /**
     * The progress view and the content swap places, which also hides the scroll container that
     * drives paging.
     */
    override fun showProgress() {
        lifecycleScope.launch {
            binding.rlProgressContainer.visibility = View.VISIBLE
            binding.llContent.visibility = View.GONE
        }
    }

    override fun hideProgress() {
        lifecycleScope.launch {
            binding.llContent.visibility = View.VISIBLE
            binding.rlProgressContainer.visibility = View.GONE
        }
    }

    /**
     * Adapter for the paged row list; it holds its own copy of the rows, so later edits to
     * mainList show only after updateData.
     */
    inner class LeaderBoardAdapter :
        RecyclerView.Adapter<LeaderBoardAdapter.LeaderBoardViewHolder>() {
        private val leaderBoardList: ArrayList<LeaderBoardVo> = ArrayList()

        override fun onBindViewHolder(holder: LeaderBoardViewHolder, position: Int) {
            val leaderBoardVo = leaderBoardList[position]
            holder.tvNo.text = leaderBoardVo.serialNo.toString()
            holder.tvName.text = leaderBoardVo.name
            // Same rounding as the user card: text points are rounded, and empty or null points
            // show 0.
            holder.tvPoints.text =
                (if (!leaderBoardVo.points.isNullOrEmpty()) leaderBoardVo.points.toDouble().roundToInt() else 0).toString()
            // The subtitle shows the shortened email address, not a location.
            holder.tvLocation.text = clipEmail(leaderBoardVo.email_id)

            // Profile images are loaded with a Referer header taken from ApiConfig, with the
            // placeholder shown while loading.
            if (!leaderBoardVo.profile_pic_small.isNullOrEmpty()) {
                val glideUrl = GlideUrl(
                    leaderBoardVo.profile_pic_small,
                    LazyHeaders.Builder()
                        .addHeader("Referer", ApiConfig.refererHeader)
                        .build()
                )
                Glide.with(holder.ivProfile.context)
                    .load(glideUrl)
                    .placeholder(
                        ContextCompat.getDrawable(
                            holder.ivProfile.context,
                            R.drawable.ic_baseline_image_24
                        )
                    )
                    .into(holder.ivProfile)
            } else {
                // Without a picture the placeholder drawable is loaded directly, which also
                // replaces an image left on a recycled holder.
                Glide.with(holder.ivProfile.context)
                    .load(
                        ContextCompat.getDrawable(
                            holder.ivProfile.context,
                            R.drawable.ic_baseline_image_24
                        )
                    )
                    .into(holder.ivProfile)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaderBoardViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.row_leader_board, parent, false)
            return LeaderBoardViewHolder(view)
        }

        override fun getItemCount(): Int {
            return leaderBoardList.size
        }

        /**
         * Clears and copies the whole list, then redraws every row, since no per-item change is
         * tracked.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun updateData(leaderBoardList: List<LeaderBoardVo>) {
            this.leaderBoardList.clear()
            this.leaderBoardList.addAll(leaderBoardList)
            notifyDataSetChanged()
        }

        inner class LeaderBoardViewHolder(var view: View) :
            RecyclerView.ViewHolder(view) {
            val tvNo: TextView = view.findViewById(R.id.tvNo)
            val ivProfile: ShapeableImageView = view.findViewById(R.id.ivProfile)
            val tvName: TextView = view.findViewById(R.id.tvName)
            val tvLocation: TextView = view.findViewById(R.id.tvLocation)
            val tvPoints: TextView = view.findViewById(R.id.tvPoints)
            /**
             * account is read once when the holder is created; a recycled holder keeps the
             * visibility it got then.
             */
            init {
                if (account == "partner.example") {
                    tvLocation.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Adapter for the podium list: a row whose isTop3 flag is true is drawn as the podium header,
     * and any other row as an ordinary ranking row.
     */
    inner class Top3Adapter(private val leaderBoardList: List<LeaderBoardVo>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val typeTop3 = 1
        private val typeNormal = 2

        override fun getItemCount(): Int {
            return leaderBoardList.size
        }

        /**
         * The view type follows the item's isTop3 flag, not its position.
         */
        override fun getItemViewType(position: Int): Int {
            val item = leaderBoardList[position]
            val isFirstItem = item.isTop3
            return if (isFirstItem) {
                typeTop3
            } else {
                typeNormal
            }
        }

        /**
         * Fills one, two or three podium slots from the header's top3List; a null or empty podium
         * list binds nothing.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is Top3ViewHolder) {
                val top3List = leaderBoardList[position].top3List
                // With a full podium all three slots are filled and slots 2 and 3 are made visible
                // again, in case a recycled holder had hidden them.
                if (top3List?.size == 3) {
                    var leaderBoardVo = top3List[0]
                    holder.tvName1.text = leaderBoardVo.name
                    holder.tvPoints1.text =
                        (if (!leaderBoardVo.points.isNullOrEmpty()) leaderBoardVo.points.toDouble().roundToInt() else 0)
                            .toString()
                    holder.tvLocation1.text = leaderBoardVo.location

                    if (!leaderBoardVo.profile_pic_small.isNullOrEmpty()) {
                        val glideUrl = GlideUrl(
                            leaderBoardVo.profile_pic_small,
                            LazyHeaders.Builder()
                                .addHeader("Referer", ApiConfig.refererHeader)
                                .build()
                        )
                        Glide.with(holder.ivProfile1.context)
                            .load(glideUrl)
                            .placeholder(
                                ContextCompat.getDrawable(
                                    holder.ivProfile1.context,
                                    R.drawable.ic_baseline_image_24
                                )
                            )
                            .into(holder.ivProfile1)
                    } else {
                        Glide.with(holder.ivProfile1.context)
                            .load(
                                ContextCompat.getDrawable(
                                    holder.ivProfile1.context,
                                    R.drawable.ic_baseline_image_24
                                )
                            )
                            .into(holder.ivProfile1)
                    }

                    leaderBoardVo = top3List[1]
                    holder.tvName2.text = leaderBoardVo.name
                    holder.tvPoints2.text =
                        (if (!leaderBoardVo.points.isNullOrEmpty()) leaderBoardVo.points.toDouble().roundToInt() else 0)
                            .toString()
                    holder.tvLocation2.text = leaderBoardVo.location
                    if (!leaderBoardVo.profile_pic_small.isNullOrEmpty()) {
                        val glideUrl = GlideUrl(
                            leaderBoardVo.profile_pic_small,
                            LazyHeaders.Builder()
                                .addHeader("Referer", ApiConfig.refererHeader)
                                .build()
                        )
                        Glide.with(holder.ivProfile2.context)
                            .load(glideUrl)
                            .placeholder(
                                ContextCompat.getDrawable(
                                    holder.ivProfile2.context,
                                    R.drawable.ic_baseline_image_24
                                )
                            )
                            .into(holder.ivProfile2)
                    } else {
                        Glide.with(holder.ivProfile2.context)
                            .load(
                                ContextCompat.getDrawable(
                                    holder.ivProfile2.context,
                                    R.drawable.ic_baseline_image_24
                                )
                            )
                            .into(holder.ivProfile2)
                    }
                    // Shown here because a previous binding may have left it hidden.
                    holder.ll2.visibility = View.VISIBLE

                    leaderBoardVo = top3List[2]
                    holder.tvName3.text = leaderBoardVo.name
                    holder.tvPoints3.text =
                        (if (!leaderBoardVo.points.isNullOrEmpty()) leaderBoardVo.points.toDouble().roundToInt() else 0)
                            .toString()
                    holder.tvLocation3.text = leaderBoardVo.location
                    if (!leaderBoardVo.profile_pic_small.isNullOrEmpty()) {
                        val glideUrl = GlideUrl(
                            leaderBoardVo.profile_pic_small,
                            LazyHeaders.Builder()
                                .addHeader("Referer", ApiConfig.refererHeader)
                                .build()
                        )
                        Glide.with(holder.ivProfile3.context)
                            .load(glideUrl)
                            .placeholder(
                                ContextCompat.getDrawable(
                                    holder.ivProfile3.context,
                                    R.drawable.ic_baseline_image_24
                                )
                            )
                            .into(holder.ivProfile3)
                    } else {
                        Glide.with(holder.ivProfile3.context)
                            .load(
                                ContextCompat.getDrawable(
                                    holder.ivProfile3.context,
                                    R.drawable.ic_baseline_image_24
                                )
                            )
                            .into(holder.ivProfile3)
                    }
                    holder.ll3.visibility = View.VISIBLE
                } else if (top3List?.size == 2) {
                    var leaderBoardVo = top3List[0]
                    holder.tvName1.text = leaderBoardVo.name
                    holder.tvPoints1.text =
                        (if (!leaderBoardVo.points.isNullOrEmpty()) leaderBoardVo.points.toDouble().roundToInt() else 0)
                            .toString()
                    holder.tvLocation1.text = leaderBoardVo.location
                    if (!leaderBoardVo.profile_pic_small.isNullOrEmpty()) {
                        val glideUrl = GlideUrl(
                            leaderBoardVo.profile_pic_small,
                            LazyHeaders.Builder()
                                .addHeader("Referer", ApiConfig.refererHeader)
                                .build()
                        )
                        Glide.with(holder.ivProfile1.context)
                            .load(glideUrl)
                            .placeholder(
                                ContextCompat.getDrawable(
                                    holder.ivProfile1.context,
                                    R.drawable.ic_baseline_image_24
                                )
                            )
                            .into(holder.ivProfile1)
                    } else {
                        Glide.with(holder.ivProfile1.context)
                            .load(
                                ContextCompat.getDrawable(
                                    holder.ivProfile1.context,
                                    R.drawable.ic_baseline_image_24
                                )
                            )
                            .into(holder.ivProfile1)
                    }
                    leaderBoardVo = top3List[1]
                    holder.tvName2.text = leaderBoardVo.name
                    holder.tvPoints2.text =
                        (if (!leaderBoardVo.points.isNullOrEmpty()) leaderBoardVo.points.toDouble().roundToInt() else 0)
                            .toString()
                    holder.tvLocation2.text = leaderBoardVo.location
                    if (!leaderBoardVo.profile_pic_small.isNullOrEmpty()) {
                        val glideUrl = GlideUrl(
                            leaderBoardVo.profile_pic_small,
                            LazyHeaders.Builder()
                                .addHeader("Referer", ApiConfig.refererHeader)
                                .build()
                        )

                        Glide.with(holder.ivProfile2.context)
                            .load(glideUrl)
                            .placeholder(
                                ContextCompat.getDrawable(
                                    holder.ivProfile2.context,
                                    R.drawable.ic_baseline_image_24
                                )
                            )
                            .into(holder.ivProfile2)
                    } else {
                        Glide.with(holder.ivProfile2.context)
                            .load(
                                ContextCompat.getDrawable(
                                    holder.ivProfile2.context,
                                    R.drawable.ic_baseline_image_24
                                )
                            )
                            .into(holder.ivProfile2)
                    }
                    holder.ll2.visibility = View.VISIBLE
                    // INVISIBLE rather than GONE keeps the empty slot's space, so the filled slots
                    // keep their places.
                    holder.ll3.visibility = View.INVISIBLE
                } else if (top3List?.size == 1) {
                    var leaderBoardVo = top3List[0]
                    holder.tvName1.text = leaderBoardVo.name
                    holder.tvPoints1.text =
                        (if (!leaderBoardVo.points.isNullOrEmpty()) leaderBoardVo.points.toDouble().roundToInt() else 0)
                            .toString()
                    holder.tvLocation1.text = leaderBoardVo.location
                    if (!leaderBoardVo.profile_pic_small.isNullOrEmpty()) {
                        val glideUrl = GlideUrl(
                            leaderBoardVo.profile_pic_small,
                            LazyHeaders.Builder()
                                .addHeader("Referer", ApiConfig.refererHeader)
                                .build()
                        )
                        Glide.with(holder.ivProfile1.context)
                            .load(glideUrl)
                            .placeholder(
                                ContextCompat.getDrawable(
                                    holder.ivProfile1.context,
                                    R.drawable.ic_baseline_image_24
                                )
                            )
                            .into(holder.ivProfile1)
                    } else {
                        Glide.with(holder.ivProfile1.context)
                            .load(
                                ContextCompat.getDrawable(
                                    holder.ivProfile1.context,
                                    R.drawable.ic_baseline_image_24
                                )
                            )
                            .into(holder.ivProfile1)
                    }
                    // Only the first slot is filled; the other two keep their space but show
                    // nothing.
                    holder.ll2.visibility = View.INVISIBLE
                    holder.ll3.visibility = View.INVISIBLE
                }
            } else if (holder is RowViewHolder) {
                // Binds an ordinary ranking row in the same way LeaderBoardAdapter does, except
                // for the points text.
                val leaderBoardVo = leaderBoardList[position]
                holder.tvNo.text = leaderBoardVo.serialNo.toString()
                holder.tvName.text = leaderBoardVo.name
                // Points are shown here as the raw text, without the rounding used by the other
                // binders.
                holder.tvPoints.text = leaderBoardVo.points
                holder.tvLocation.text = clipEmail(leaderBoardVo.email_id)
                if (!leaderBoardVo.profile_pic_small.isNullOrEmpty()) {
                    val glideUrl = GlideUrl(
                        leaderBoardVo.profile_pic_small,
                        LazyHeaders.Builder()
                            .addHeader("Referer", ApiConfig.refererHeader)
                            .build()
                    )
                    Glide.with(holder.ivProfile.context)
                        .load(glideUrl)
                        .placeholder(
                            ContextCompat.getDrawable(
                                holder.ivProfile.context,
                                R.drawable.ic_baseline_image_24
                            )
                        )
                        .into(holder.ivProfile)
                } else {
                    Glide.with(holder.ivProfile.context)
                        .load(
                            ContextCompat.getDrawable(
                                holder.ivProfile.context,
                                R.drawable.ic_baseline_image_24
                            )
                        )
                        .into(holder.ivProfile)
                }
            }
        }

        /**
         * Header items use the podium layout; every other item reuses the row layout of the paged
         * list.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return if (viewType == typeTop3) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.top_3_leader_board, parent, false)
                Top3ViewHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_leader_board, parent, false)
                RowViewHolder(view)
            }
        }

        inner class RowViewHolder(var view: View) :
            RecyclerView.ViewHolder(view) {
            val tvNo: TextView = view.findViewById(R.id.tvNo)
            val ivProfile: ShapeableImageView = view.findViewById(R.id.ivProfile)
            val tvName: TextView = view.findViewById(R.id.tvName)
            val tvLocation: TextView = view.findViewById(R.id.tvLocation)
            val tvPoints: TextView = view.findViewById(R.id.tvPoints)
            /**
             * Same account check as in LeaderBoardViewHolder, done once at creation.
             */
            init {
                if (account == "partner.example") {
                    tvLocation.visibility = View.GONE
                }
            }
        }

        /**
         * Holds the three podium slots; slots 2 and 3 have container views so the binder can hide
         * them when fewer than three entries exist.
         */
        inner class Top3ViewHolder(
            var view: View
        ) : RecyclerView.ViewHolder(view) {
            val ll3: View = view.findViewById(R.id.ll3)
            val ivProfile3: ShapeableImageView = view.findViewById(R.id.ivProfile3)
            val tvName3: TextView = view.findViewById(R.id.tvName3)
            val tvPoints3: TextView = view.findViewById(R.id.tvPoints3)
            val tvLocation3: TextView = view.findViewById(R.id.tvLocation3)

            val ivProfile1: ShapeableImageView = view.findViewById(R.id.ivProfile1)
            val tvName1: TextView = view.findViewById(R.id.tvName1)
            val tvPoints1: TextView = view.findViewById(R.id.tvPoints1)
            val tvLocation1: TextView = view.findViewById(R.id.tvLocation1)

            val ll2: View = view.findViewById(R.id.ll2)
            val ivProfile2: ShapeableImageView = view.findViewById(R.id.ivProfile2)
            val tvName2: TextView = view.findViewById(R.id.tvName2)
            val tvPoints2: TextView = view.findViewById(R.id.tvPoints2)
            val tvLocation2: TextView = view.findViewById(R.id.tvLocation2)
        }
    }

}
