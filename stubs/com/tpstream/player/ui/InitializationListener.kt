// Stand-in for the TPStreams SDK's InitializationListener: told when the player fragment's player is ready.
package com.tpstream.player.ui

import com.tpstream.player.TpStreamPlayer

interface InitializationListener {
    fun onInitializationSuccess(player: TpStreamPlayer)
}
