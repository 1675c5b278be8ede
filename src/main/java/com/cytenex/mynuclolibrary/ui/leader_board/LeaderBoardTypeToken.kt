/*
 * A Kodein type reference that keeps the ViewModelFactory type available at runtime for lookups.
 */
package com.cytenex.mynuclolibrary.ui.leader_board

import com.cytenex.mynuclolibrary.util.ViewModelFactory
import org.kodein.di.TypeReference

class LeaderBoardTypeToken : TypeReference<ViewModelFactory>()
