/*
 * Shows a toolbar above a three-page pager of badge screens: earned, upcoming and participant
 * score. A TabLayoutMediator keeps the tab titles in step with the pages. onCreate reads a
 * push-notification flag from the arguments, and onViewCreated then wires the toolbar, the
 * up-button handler, the pager adapter and the tabs. The flag decides whether the up button
 * restarts RoutingActivity in a fresh task or goes back as usual.
 */
package com.cytenex.mynuclolibrary.ui.badges

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.cytenex.calfsaas.ui.auth.RoutingActivity
import com.cytenex.mynuclolibrary.databinding.BadgesTabBinding
import resources.R

class BadgeTabsFragment : Fragment() {
    /**
     * Backing field for the view binding, set in onCreateView; reading binding before that throws.
     */
    private var _binding: BadgesTabBinding? = null
    private val binding get() = _binding!!

    private var isFromPushNotification:Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments must be set, because with none the !! throws; a bundle without the key yields
        // false.
        isFromPushNotification = arguments?.getBoolean("IsFromPushNotification", false)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BadgesTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity?)?.setSupportActionBar(binding.toolbar)
        (activity as AppCompatActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity?)?.supportActionBar?.setDisplayShowHomeEnabled(true)

        // Registered with the view lifecycle at RESUMED, so the handler is active only while the
        // view is resumed and is dropped along with the view.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    android.R.id.home -> {
                        if (isFromPushNotification) {
                            val intent = Intent(requireContext(), RoutingActivity::class.java)
                            // After a push, the whole task is cleared and RoutingActivity starts a
                            // new one instead of going back.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(intent)
                        }else{
                            requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                        // Returning true marks the home press as handled; every other item falls
                        // through to false.
                        return true
                    }
                }
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        binding.viewPagerBadge.adapter = activity?.let { BadgePagerAdapter(it) }

        // Positions 0 to 2 here must keep the same order as in createFragment, or tabs get the
        // wrong titles.
        TabLayoutMediator(binding.tabLayout, binding.viewPagerBadge) { tab, position ->
            when(position) {
                0 -> tab.setText(R.string.earned_badges)
                1 -> tab.setText(R.string.upcoming_badges)
                2 -> tab.setText(R.string.participant_score)
            }
        }.attach()
    }

    inner class BadgePagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> BadgeFragment()
                1 -> {
                    UpcomingBadgesFragment()
                }
                2 -> {
                    ParticipantScoreFragment()
                }
                else -> BadgeFragment()
            }
        }
        override fun getItemCount(): Int = 3
    }
}
