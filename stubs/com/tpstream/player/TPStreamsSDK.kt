// Stand-in for the TPStreams player SDK's entry point: there is no video service here, so there is nothing to set up.
package com.tpstream.player

object TPStreamsSDK {
    enum class Provider { TPStreams }

    @Suppress("UNUSED_PARAMETER")
    fun initialize(provider: Provider, orgCode: String) = Unit
}
