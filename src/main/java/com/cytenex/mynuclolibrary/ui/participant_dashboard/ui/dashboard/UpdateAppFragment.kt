/*
 * Shows a screen that asks the user to update the app, with a button that opens the app's store
 * listing. The binding is created in onCreateView and set to null in onDestroyView, so the
 * fragment holds no views after its view is destroyed.
 */
package com.cytenex.mynuclolibrary.ui.participant_dashboard.ui.dashboard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cytenex.mynuclolibrary.databinding.AppForeUpdateBinding
import app.resources.StringResources

class UpdateAppFragment : Fragment() {

    private var _binding: AppForeUpdateBinding? = null

    // Only valid once onCreateView has run.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AppForeUpdateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The message is the app name, a space, the recommendation, a blank line, then the
        // instruction to update.
        val recomments = StringBuilder()
        recomments .append(getString(StringResources.app_name)).append(" ")
        recomments .append(getString(StringResources.recommends_update_to_latest_version))

        recomments .append("\n").append("\n")
        recomments .append(getString(StringResources.to_use_this_app_update))

        binding.tvUpdateInfo.text = recomments

        binding.btnUpdate.setOnClickListener {
            val packageName = activity?.packageName
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            // Starts the store page in its own task, separate from this app's back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this point the binding getter throws, so no code may use it until the view is
        // created again.
        _binding = null
    }
}

/** The force-update screen that handleException opens through DashboardComponentActivity ("AppForceUpdate"). */
typealias AppForceUpdateFragment = UpdateAppFragment
