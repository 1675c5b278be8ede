/*
 * Shows the participant's star points, current badge and what the next badge requires, and opens a
 * congratulation dialog when a new badge title appears. onCreate gets the view model from the
 * Kodein-provided factory and registers this fragment as its navigator. onViewCreated observes
 * starPointsLiveData and then runs participantBadgeScore on the view's lifecycle scope, and the
 * observer renders each NaandiStarPoints it receives. The last announced title is stored under the
 * MyBadge key, so each new title is announced only once. Errors reported through showException
 * clear the data store when the request was unauthorized.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.naandi

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.resources.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.cytenex.mynuclolibrary.data.model.NaandiStarPoints
import com.cytenex.mynuclolibrary.data.network.ApiConfig
import com.cytenex.mynuclolibrary.databinding.FragmentNaandiStarPointsBinding
import com.cytenex.mynuclolibrary.ui.base.BaseView
import com.cytenex.mynuclolibrary.util.AppDataStore
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.CommonUtils
import com.cytenex.mynuclolibrary.util.UnauthorizedException
import com.cytenex.mynuclolibrary.util.handleException
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class NaandiStarPointsFragment : Fragment(), KodeinAware, BaseView {

    override fun hideProgress() {
    }
    override val kodein by kodein()
    /**
     * Resolved lazily from Kodein on first use in onCreate, once the fragment is attached and a
     * context exists.
     */
    private val factory by instance<AppViewModelFactory>()

    private var _binding: FragmentNaandiStarPointsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    lateinit var viewModel: NaandiDashboardViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, so it lives through configuration changes but
        // is not shared with other screens.
        viewModel = ViewModelProvider(this, factory).get(NaandiDashboardViewModel::class.java)
        viewModel.setNavigator(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNaandiStarPointsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed,
        // before the binding is cleared.
        viewModel.starPointsLiveData.observe(viewLifecycleOwner,observer)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.participantBadgeScore()
            // Runs only after participantBadgeScore returns, because both calls are in the same
            // coroutine.
            val userName = viewModel.getStringFromDataStore(AppDataStore.NAME)
            binding.tvUserName.text = userName
        }
        // The provider only handles items while the view is at least RESUMED and is removed with
        // the view; the home item is sent to the back-press dispatcher.
        requireActivity()
            .addMenuProvider(object : MenuProvider {
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    return if (menuItem.itemId == android.R.id.home) {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                        true
                    } else
                        false
                }

                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

                }


            }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private var observer = Observer<NaandiStarPoints?> {
            it?.let {
                val mBadgeTitle = CommonUtils.getStringFromPreference(requireContext(), "MyBadge")
                // When there is no next badge the acknowledgement line keeps its layout
                // visibility; otherwise, with 50 points and title "Gold" it reads "50", then the
                // points_required_to_earn text, "Gold" and the badge text.
                if (it.next_badge_details!=null){
                    binding.tvAcknowledgeNextBadge.visibility = View.VISIBLE
                    val ack = "${it.next_badge_details!!.points_required} ${getString(R.string.points_required_to_earn)} ${it.next_badge_details!!.title} ${getString(R.string.badge)}"
                    binding.tvAcknowledgeNextBadge.text = ack
                }
                // A null or empty marks_level shows as 0, and decimals are cut off, so "12.7" is
                // displayed as 12.
                val points = it.marks_level?.takeUnless { it.isEmpty() } ?: "0"
                val mMark = points.toDouble()
                binding.tvMarks.text =mMark.toInt().toString()
                binding.targetBadgeLayout.visibility = View.VISIBLE
                binding.tvBadgeTitle.text = it.title
                val sharedPref =
                    activity?.getSharedPreferences(
                        "CALFSharedPreference",
                        Context.MODE_PRIVATE
                    )
                // The new title is saved before the dialog is shown, so later emissions with the
                // same title don't open it again; for example, a saved "Bronze" and an incoming
                // "Silver" store "Silver" and announce it.
                if (it.title.isNotEmpty() && mBadgeTitle != it.title) {
                    val editor = sharedPref?.edit()
                    editor?.putString("MyBadge", it.title)
                    editor?.apply()
                    // These keys match the ones CongratulationDialogFragment reads;
                    // GamificationPoint is not passed, so it stays 0 there.
                    val bundle = Bundle()
                    bundle.putString("CourseType", it.title)
                    bundle.putBoolean("isFromBadgeEarned", true)
                    val dialog = CongratulationDialogFragment()
                    dialog.arguments = bundle
                    // The dialog goes to the activity's fragment manager, not this fragment's
                    // child manager.
                    activity?.supportFragmentManager?.let { fm ->
                        dialog.show(
                            fm,
                            "CongratulationDialogFragment"
                        )
                    }
                }
                // An empty title replaces the badge name set above with the yet_to_earn text.
                if (it.title.isEmpty()){
                    binding.tvBadgeTitle.text = context?.getString(R.string.yet_to_earn)
                }
                if (it.url.isNullOrEmpty()) {

                } else {
                    // Spaces are encoded as %20 before the URL is wrapped, and the model's url
                    // field itself is overwritten.
                    it.url = it.url?.replace(" ","%20")
                    // Every image request carries the Referer header taken from ApiConfig.
                    val glideUrl = GlideUrl(
                        it.url,
                        LazyHeaders.Builder().addHeader("Referer", ApiConfig.refererHeader).build()
                    )

                    Glide.with(binding.ivBadge.context)
                        .load(glideUrl)
                        .placeholder(
                            ContextCompat.getDrawable(
                                binding.ivBadge.context,
                                R.drawable.ic_baseline_image_24
                            )
                        )
                        .into(binding.ivBadge)
                }
            }

    }

    override fun showException(e: Exception) {
        // The fragment's own lifecycle scope is used, not the view's, so this also runs when no
        // view exists.
        lifecycleScope.launch {
            if (e is UnauthorizedException) {
                // On an unauthorized error the stored data is cleared before the exception is
                // handed to the activity.
                viewModel.clearDataStore()
            }
            if (activity != null) {
                // The exception is only passed to an activity that is still alive.
                if (!activity?.isDestroyed!!)
                    activity?.handleException(e)
            }
        }
    }

    override fun showProgress() {
    }
}
