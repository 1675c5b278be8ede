/*
 * Shows a feedback form for one course, using the activity-scoped CourseDetailViewModel to fetch
 * the course's title and cover image and to submit the user's rating and comment. onCreate must
 * obtain the view model before onViewCreated observes its two LiveData streams and starts the
 * detail request. Clicking submit validates the input locally, posts a JSON body, and the submit
 * observer reacts to the reply. On a "Success" reply it shows a toast, dismisses the dialog and
 * notifies onRefreshCallBack. staleSubmitResponse is shared between onViewCreated and the submit
 * observer so that a result from an earlier dialog is not acted on again.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.model.CourseFeedbackDetailResponse
import app.resources.R
import com.anggrayudi.storage.extension.launchOnUiThread
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.cytenex.mynuclolibrary.data.network.ApiConfig
import com.cytenex.mynuclolibrary.databinding.CourseFeedbackDialogBinding
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.ListRefreshCallback
import com.cytenex.mynuclolibrary.util.handleException
import com.cytenex.mynuclolibrary.util.showToast
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class CourseFeedbackDialog : DialogFragment(), KodeinAware, ModuleDetailsView {

    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    private lateinit var binding: CourseFeedbackDialogBinding
    /**
     * Filled from the "enc_id" argument in onCreate and passed to both the detail request and the
     * submit request; it becomes null when no arguments bundle was set.
     */
    var encId: String? = ""
    var onRefreshCallBack: ListRefreshCallback? = null

    /**
     * Only a "Success" status updates the views; the cover image is loaded only for a non-empty
     * URL and is requested with the Referer header from ApiConfig.
     */
    private val observer =
        Observer<CourseFeedbackDetailResponse> { response ->
            if (response != null) {
                if (response.status == "Success") {
                    binding.tvCourseTitle.text = response.details.course_program_title
                    if (response.details.course_cover_photo?.isNotEmpty() == true) {
                        val glideUrl: GlideUrl =
                            GlideUrl(
                                response.details.course_cover_photo,
                                LazyHeaders.Builder()
                                    .addHeader("Referer", ApiConfig.refererHeader)
                                    .build()
                            )
                        Glide.with(binding.ivCourseImage.context)
                            .load(
                                glideUrl
                            )
                            .placeholder(ContextCompat.getDrawable(binding.ivCourseImage.context, R.drawable.ic_baseline_image_24))
                            .into(binding.ivCourseImage)
                    }
                }
            }
        }

    /**
     * Because the view model lives as long as the activity, its submit LiveData can still hold the
     * reply from an earlier dialog, and observing would replay it at once, dismissing the new
     * dialog before use.
     */
    private var staleSubmitResponse: String? = null

    private val submitObserver =
        Observer<String> { response ->
            if (response != null && response !== staleSubmitResponse) {
                val jsonObject = JSONObject(response)
                if (jsonObject.optString("status") == "Success") {
                    launchOnUiThread {
                        requireActivity().showToast(getString(R.string.feedback_submitted_successfully))
                        dismiss()
                        onRefreshCallBack?.notifyDataSetChanged()
                    }

                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        encId = arguments?.getString("enc_id", "")
        // Scoped to the activity, so every dialog instance on that activity shares the same
        // LiveData values.
        viewModel = ViewModelProvider(requireActivity(), factory)
            .get(CourseDetailViewModel::class.java)
        viewModel.setNavigator(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.run {
                // A window feature has to be requested before content is added, which is why it
                // happens here rather than in onCreateView.
                requestFeature(Window.FEATURE_NO_TITLE)
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CourseFeedbackDialogBinding
            .inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.courseFeedbackDetailResponseLiveData.removeObserver(observer)
        viewModel.courseFeedbackSubmitResponseLiveData.removeObserver(submitObserver)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Stretches the dialog to full width with height following its content.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            this.setGravity(Gravity.CENTER_HORIZONTAL)
        }
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.courseFeedbackDetailResponseLiveData.observe(viewLifecycleOwner, observer)
        // Must be read before observe(), because observing delivers the current value straight
        // away.
        staleSubmitResponse = viewModel.courseFeedbackSubmitResponseLiveData.value
        viewModel.courseFeedbackSubmitResponseLiveData.observe(viewLifecycleOwner, submitObserver)
        lifecycleScope.launch {
            viewModel.courseFeedbackDetail(encId)
        }

        binding.etComment.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //to change the color back if character count becomes less then the limit
                binding.tvCharLimit.text = "${s!!.length}/200"
                if (s.length > 200) {
                    binding.tvCharLimit.setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
                } else {
                    binding.tvCharLimit.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorTextDefault))
                }
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        })
        binding.btnSubmit.setOnClickListener {
            val comment = binding.etComment.text.toString().trim()
            // The rating is truncated toward zero, so 3.5 stars are sent as "3".
            val rating = binding.ratingBar.rating.toInt().toString()
            // The checks run in order and only the first failure is reported, so a zero rating
            // with an empty comment shows just the rating message. An empty string means the input
            // is valid.
            val reasonError =
                when {
                    binding.ratingBar.rating == 0f -> {
                        getString(R.string.msg_select_rating)
                    }
                    comment.isEmpty() -> {
                        getString(R.string.tell_us_your_experience)
                    }
                    comment.length > 200 -> {
                        getString(R.string.up_to) + " 200 " + getString(R.string.characters_only_allowed)
                    }
                    else -> ""
                }

            if (reasonError.isNotEmpty()) {
                requireActivity().showToast(reasonError)
                return@setOnClickListener
            }
            // Produces a body such as {"comment":"Great","rating":"4"}, where the rating is sent
            // as a string.
            var jsonObject = JSONObject()
            jsonObject.put("comment", comment)
            jsonObject.put("rating", rating)
            val requestBody = jsonObject.toString()
                .toRequestBody("application/json".toMediaTypeOrNull())
            lifecycleScope.launch {
                viewModel.participantFeedbackSubmit(encId, requestBody)
            }

        }
    }

    /**
     * Left empty; this dialog does not navigate on its own.
     */
    override fun moduleDetailsFragment(intent: Intent) {
    }

    override fun showException(e: Exception) {
        lifecycleScope.launch {
            // An AppException first clears the stored data, and then the activity handles the
            // exception in either case.
            if (e is AppException)
                viewModel.clearDataStore()
            activity?.handleException(e)
        }
    }

    override fun showProgress() {
        // Hides both content sections behind the shimmer while loading; hideProgress reverses
        // exactly these three visibilities.
        launchOnUiThread {
            binding.shimmerFrameLayout.visibility = View.VISIBLE
            binding.topLayout.visibility = View.GONE
            binding.secondLayout.visibility = View.GONE
        }
    }

    override fun hideProgress() {
        launchOnUiThread {
            binding.shimmerFrameLayout.visibility = View.GONE
            binding.topLayout.visibility = View.VISIBLE
            binding.secondLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Assigned in onCreate, so any earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: CourseDetailViewModel
}
