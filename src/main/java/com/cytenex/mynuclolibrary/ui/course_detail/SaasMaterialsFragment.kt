/*
 * Shows the resource lists of either a course or a program, chosen by a launch argument, using a
 * CourseDetailViewModel shared with the host activity. onCreate reads the mode, onCreateView gets
 * the view model and inflates the binding, onViewCreated subscribes the observer for that mode,
 * and onDestroyView unsubscribes the same observer and releases the binding. Each observer
 * switches every section between its RecyclerView and an empty-state label, building a fresh
 * adapter on each emission. The fragment also serves as the view model's navigator, so errors
 * reported there reach showException.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.cytenex.mynuclolibrary.adapter.TrainingMaterialAdapter
import com.cytenex.mynuclolibrary.adapter.UserResourceAdapter
import com.cytenex.mynuclolibrary.databinding.SaasMaterialsFragmentBinding
import com.cytenex.mynuclolibrary.util.AppException
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import com.cytenex.mynuclolibrary.util.handleException

import kotlinx.coroutines.launch

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

import app.model.CourseDetails
import app.model.ProgramDetails

class SaasMaterialsFragment : Fragment(), KodeinAware, ModuleDetailsView {


    override val kodein by kodein()
    private val factory: AppViewModelFactory by instance()
    private var _binding: SaasMaterialsFragmentBinding? = null
    private var encId: String? = ""
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    private val binding get() = _binding!!
    private var userResourceadapter: UserResourceAdapter? = null
    private var additionalResourceAdapter: TrainingMaterialAdapter? = null
    private var isFromProgram = false
    lateinit var viewModel: CourseDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The false default applies only when the key is missing; if the fragment has no arguments
        // bundle at all, the assertion throws here.
        isFromProgram = arguments?.getBoolean("IsFromProgram", false)!!
        encId = arguments?.getString("enc_id")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Scoping to requireActivity means this fragment shares one view model instance with its
        // activity, so it shows data loaded elsewhere; it must be assigned before onViewCreated
        // subscribes to it.
        viewModel = ViewModelProvider(requireActivity(), factory)[CourseDetailViewModel::class.java]
        // Lets the view model call back into this fragment, for example through showException.
        viewModel.setNavigator(this)
        _binding = SaasMaterialsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (isFromProgram) {
            viewModel.programDetailsList.removeObserver(programObserver)

        } else {
            // isFromProgram is fixed after onCreate, so this removes the same observer that
            // onViewCreated added.
            viewModel.materialFragmentLiveData.removeObserver(observer)
        }
        // Cleared after the observers are removed so no later emission touches a released binding.
        _binding = null

    }

    /**
     * Each section is decided on its own: for 0 user resources and 3 additional ones, the user
     * label shows and the additional list shows 3 rows.
     */
    private val observer = Observer<CourseDetails> { details ->
        details.let { it ->
            if (it.user_resource_list.isEmpty()) {
                binding.recyclerViewUserResources.visibility = View.GONE
                binding.tvUserResourceData.visibility = View.VISIBLE


            } else {
                binding.tvUserResourceData.visibility = View.GONE
                binding.recyclerViewUserResources.visibility = View.VISIBLE
                // A new adapter replaces the old one on every emission instead of updating its
                // data.
                userResourceadapter = UserResourceAdapter(requireContext(), it.user_resource_list)
                binding.recyclerViewUserResources.adapter = userResourceadapter
            }

            if (it.additional_resource_list.isEmpty()) {
                binding.recyclerViewAdditionalResources.visibility = View.GONE
                binding.tvAdditionalResourceData.visibility = View.VISIBLE
            } else {
                binding.tvAdditionalResourceData.visibility = View.GONE
                binding.recyclerViewAdditionalResources.visibility = View.VISIBLE
                additionalResourceAdapter = TrainingMaterialAdapter(requireContext(), it.additional_resource_list)
                binding.recyclerViewAdditionalResources.adapter = additionalResourceAdapter

            }


        }

    }


    /**
     * Unlike the course observer, the user-resource section shows no empty-state label; its list,
     * label and heading are all hidden.
     */
    private val programObserver = Observer<ProgramDetails> { programDetails ->

        // Programs have no user resources, only additional ones
        binding.recyclerViewUserResources.visibility = View.GONE
        binding.tvUserResourceData.visibility = View.GONE
        binding.tvUserResourcesLbl.visibility = View.GONE
        if (programDetails.additional_resource_list.isEmpty()) {
            binding.recyclerViewAdditionalResources.visibility = View.GONE
            binding.tvAdditionalResourceData.visibility = View.VISIBLE
        } else {
            binding.tvAdditionalResourceData.visibility = View.GONE
            binding.recyclerViewAdditionalResources.visibility = View.VISIBLE
            additionalResourceAdapter = TrainingMaterialAdapter(
                requireContext(),
                programDetails.additional_resource_list
            )
            binding.recyclerViewAdditionalResources.adapter = additionalResourceAdapter
        }

    }

    /**
     * Progress callbacks are no-ops in this fragment.
     */
    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isFromProgram) {
            viewModel.programDetailsList.observe(viewLifecycleOwner, programObserver)
        } else {
            viewModel.materialFragmentLiveData.observe(viewLifecycleOwner, observer)
        }
        // LiveData dispatches only once the view is started, so these layout managers are set
        // before any observer callback runs.
        binding.recyclerViewUserResources.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewAdditionalResources.layoutManager = LinearLayoutManager(requireContext())

    }

    /**
     * No navigation happens from this fragment.
     */
    override fun moduleDetailsFragment(intent: Intent) {
    }

    /**
     * For AppException the data store is cleared before the activity handles the error, in that
     * order within one coroutine. If the fragment is detached, handleException is skipped.
     */
    override fun showException(e: Exception) {
        // lifecycleScope ties this work to the fragment's lifecycle rather than the view's.
        lifecycleScope.launch {
            if (e is AppException) {
                viewModel.clearDataStore()
            }
            activity?.handleException(e)

        }
    }


}
