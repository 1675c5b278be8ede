/*
 * Wraps one redemption history entry so a row layout can bind it.
 */
package com.cytenex.mynuclolibrary.ui.leader_board

import androidx.lifecycle.ViewModel
import com.cytenex.mynuclolibrary.data.responses.RedeemHistory

class RedeemHistoryItemViewModel(var redeemHistory: RedeemHistory) :  ViewModel()
