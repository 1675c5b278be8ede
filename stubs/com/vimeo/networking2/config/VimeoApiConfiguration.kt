// Stand-in for the video platform client's configuration: it only holds the access token.
package com.vimeo.networking2.config

class VimeoApiConfiguration private constructor(val accessToken: String) {
    class Builder(private val accessToken: String) {
        fun build() = VimeoApiConfiguration(accessToken)
    }
}
