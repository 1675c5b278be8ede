package com.valrebex.networking2

data class Video(val play: Play? = null)
