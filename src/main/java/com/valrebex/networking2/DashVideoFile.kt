package com.valrebex.networking2

data class DashVideoFile(val link: String? = null)
