/*
 * Lists the delivery batches for one course-library entry and lets the user register for one of
 * them. The fragment reads an id and an origin flag from its arguments and asks the
 * activity-scoped CourseDetailViewModel to load batches for that id. It renders them through an
 * inner adapter whose register button calls the view model's enroll method. A Success enrollment
 * response opens a course or program detail screen with the returned id, and an OK result from
 * that screen reloads the batches.
 */
package com.cytenex.mynuclolibrary.ui.course_library

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.cytenex.mynuclolibrary.databinding.FragmentCourseLibraryBatchesBinding
import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailActivity
import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailViewModel
import com.cytenex.mynuclolibrary.ui.course_detail.ModuleDetailsView
import com.cytenex.mynuclolibrary.ui.course_detail.ProgramDetailActivity
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException
import com.cytenex.mynuclolibrary.util.showToast
import app.model.CourseLibraryDelivery
import app.model.CourseLibraryEnrollmentResponse
import app.resources.LayoutIds
import app.resources.StringResources
import app.resources.ViewIds
import kotlinx.coroutines.launch
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class CourseLibraryBatchesFragment : Fragment(), KodeinAware, ModuleDetailsView {
    override val kodein: Kodein by kodein()

    private val factory: AppViewModelFactory by instance()

    /**
     * Taken from the host activity's ViewModelProvider, so the activity and any other fragment
     * using that scope share this instance and its LiveData. It is assigned in onCreateView,
     * before onViewCreated registers the observers.
     */
    lateinit var viewModel: CourseDetailViewModel
    private var _binding: FragmentCourseLibraryBatchesBinding? = null
    var encId = ""
    private var createdFrom = ""

    /**
     * Throws if read before onCreateView or after onDestroyView, so code that touches the views
     * must run only while the view exists.
     */
    private val binding get() = _binding!!

    private var courseLibraryDeliveryAdapter: CourseLibraryDeliveryAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the fragment has no arguments, the !! throws; when the key is absent, the default
        // "" is used.
        encId = arguments?.getString("enc_id", "")!!
        createdFrom = arguments?.getString("createdFrom", "")!!

        // Built once per fragment instance with an empty list, so it survives view recreation and
        // is only detached from the RecyclerView in onDestroyView.
        courseLibraryDeliveryAdapter = CourseLibraryDeliveryAdapter(requireContext(), arrayListOf())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = ViewModelProvider(requireActivity(), factory).get(CourseDetailViewModel::class.java)
        // Registers this fragment as the view model's ModuleDetailsView navigator.
        viewModel.setNavigator(this)

        _binding = FragmentCourseLibraryBatchesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Both observers are removed before _binding is cleared, since the list observer reads
        // binding and the enrollment observer launches activities.
        viewModel.courseLibraryDeliveryList.removeObserver(observer)
        viewModel.courseLibraryEnrollmentResponse.removeObserver(enrollmentObserver)
        binding.recyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    /**
     * The progress and module-details callbacks are no-ops on this screen.
     */
    override fun showProgress() {

    }

    override fun hideProgress() {

    }

    // Clears stored data for AppException before passing the error to the shared handler
    override fun showException(e: Exception) {
        lifecycleScope.launch {
            if (e is AppException) viewModel.clearDataStore()
            activity?.let { handleException(it, e) }
        }
    }

    override fun moduleDetailsFragment(intent: Intent) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the shared LiveData already holds a value, LiveData delivers it to the new observer
        // straight away.
        viewModel.courseLibraryDeliveryList.observe(viewLifecycleOwner, observer)
        viewModel.courseLibraryEnrollmentResponse.observe(viewLifecycleOwner, enrollmentObserver)

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = courseLibraryDeliveryAdapter
        // The load is a suspend call on the fragment's lifecycleScope; its result reaches the
        // screen only through the list observer.
        lifecycleScope.launch {
            viewModel.courseLibraryDelivery(encId)
        }
    }

    /**
     * An empty list shows tvNoDataFound and hides the list; a list of 3 shows the RecyclerView
     * with 3 rows. swapList runs in both cases, so an empty result also clears old rows.
     */
    private val observer = Observer<List<CourseLibraryDelivery>> {
        if (it.isEmpty()) {
            binding.tvNoDataFound.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        }
        else {
            binding.tvNoDataFound.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
        courseLibraryDeliveryAdapter?.swapList(it)
    }

    private val enrollmentObserver = Observer<CourseLibraryEnrollmentResponse> {
        // The status compare is exact and case-sensitive; any other status is ignored here.
        if(it.status == "Success"){

            activity?.let { it1 ->
                showToast(
                    it1,
                    getString(StringResources.registered_successfully)
                )
            }
            // "course" opens CourseDetailActivity; any other value, including the "" default,
            // opens ProgramDetailActivity.
            if(createdFrom == "course"){
                val intent = Intent(context, CourseDetailActivity::class.java)
                intent.putExtra("enc_id", it.data.enc_id)
                startForResult.launch(intent)
            }
            else{
                val intent = Intent(context, ProgramDetailActivity::class.java)
                intent.putExtra("enc_id", it.data.enc_id)
                startForResult.launch(intent)
            }
        }
    }

    // Reloads the batches and passes RESULT_OK on when the detail screen reports success
    private val startForResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                lifecycleScope.launch {
                    // Sets OK on the host activity so its own caller also learns that something
                    // changed, then reloads this fragment's batches.
                    activity?.setResult(Activity.RESULT_OK)
                    viewModel.courseLibraryDelivery(encId)
                }
            }
        }

    /**
     * Inner, so it can reach the fragment's getString, lifecycleScope and viewModel. It owns the
     * mutable list that swapList refills.
     */
    inner class CourseLibraryDeliveryAdapter(
        private val context: Context?,
        private val trainingMaterialVoList: MutableList<CourseLibraryDelivery>):
        RecyclerView.Adapter<CourseLibraryDeliveryAdapter.DeliveryViewHolder>() {
        override fun onBindViewHolder(holder: DeliveryViewHolder, position: Int) {
            val trainingMaterialVo = trainingMaterialVoList[position]
            holder.tvTitle.text = trainingMaterialVo.title
            // "Self_Based" matches because case is ignored and shows the self_paced label; every
            // other event_type shows instructor_led.
            if (trainingMaterialVo.event_type.equals("self_based", ignoreCase = true)) {
                holder.tvCourseType.text = getString(StringResources.self_paced)
            } else {
                holder.tvCourseType.text = getString(StringResources.instructor_led)
            }
            // The listener is set again on each bind, so a recycled holder enrolls the event of
            // the item now at its position.
            holder.btnRegister.setOnClickListener {
                lifecycleScope.launch {
                    viewModel.courseLibraryEnroll(trainingMaterialVo.event_id)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeliveryViewHolder {
            // Uses the adapter's context, which is the requireContext() passed in onCreate.
            val view: View = LayoutInflater.from(context).inflate(LayoutIds.row_course_library_delivery, parent, false)
            return DeliveryViewHolder(view)
        }

        override fun getItemCount(): Int {
            return trainingMaterialVoList.size
        }

        fun swapList(courseLibraryDeliveryList: List<CourseLibraryDelivery>) {
            // Copies the items into the adapter's own list instead of keeping the caller's list.
            // notifyDataSetChanged then rebinds every row.
            trainingMaterialVoList.clear()
            trainingMaterialVoList.addAll(courseLibraryDeliveryList)
            notifyDataSetChanged()
        }

        inner class DeliveryViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
            val tvTitle: TextView
            val tvCourseType: TextView
            val btnRegister: MaterialButton

            init {
                // The three views are looked up once per holder, not on each bind.
                tvTitle = itemView.findViewById(ViewIds.tvTitle)
                tvCourseType = itemView.findViewById(ViewIds.tvCourseType)
                btnRegister = itemView.findViewById(ViewIds.btnRegister)
            }
        }
    }
}
