package com.valrebex.networking2

data class Play(val dash: DashVideoFile? = null)
