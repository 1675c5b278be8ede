/*
 * Shows the domain info screen and moves to domain confirmation when OK is tapped. Kodein provides
 * the view model factory lazily through the fragment's Kodein context, and onCreateView uses it to
 * get the view model.
 */
package com.cytenex.calfsaas.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.cytenex.calfsaas.R
import com.cytenex.calfsaas.databinding.FragmentDomainInfoBinding
import com.cytenex.mynuclolibrary.ui.auth.AuthViewModel
import com.cytenex.mynuclolibrary.util.AppViewModelFactory
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

/**
 * A simple [Fragment] subclass.
 */
class FragmentDomainInfo : Fragment() , KodeinAware {

    override val kodein by kodein()
    private val factory by instance<AppViewModelFactory>()

    private lateinit var viewModel: AuthViewModel
    private lateinit var binding: FragmentDomainInfoBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view model is scoped to this fragment, so the same AuthViewModel comes back when the
        // view is re-created.
        viewModel = ViewModelProvider(this, factory).get(AuthViewModel::class.java)
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_domain_info,container,false)
        binding.btnOk.setOnClickListener {
            // The destination of this generated directions action is set by the navigation graph.
            findNavController().navigate(
                DomainInfoNavDirections.actionDomainInfoToFragmentDomainConfirmation()
            )
        }
        return binding.root
    }

}
