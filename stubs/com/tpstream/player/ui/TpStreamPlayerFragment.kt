// Stand-in for the TPStreams SDK's player fragment: shows a TPStreamPlayerView and hands its listener a
// stand-in TpStreamPlayer once the view exists (at once if it already does).
package com.tpstream.player.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.tpstream.player.TpStreamPlayer

class TpStreamPlayerFragment : Fragment() {
    lateinit var tpStreamPlayerView: TPStreamPlayerView
        private set
    private val player = TpStreamPlayer()
    private var initializationListener: InitializationListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TPStreamPlayerView(requireContext()).also { tpStreamPlayerView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initializationListener?.onInitializationSuccess(player)
    }

    fun setOnInitializationListener(listener: InitializationListener) {
        initializationListener = listener
        if (view != null) listener.onInitializationSuccess(player)
    }

    /** The view already fills its container in either orientation. */
    fun enableAutoFullScreenOnRotate() = Unit
}
