/*
 * Holds one WalletHistory entry as the variable bound into a wallet history row.
 */
package com.cytenex.mynuclolibrary.ui.leader_board

import androidx.lifecycle.ViewModel
import com.cytenex.mynuclolibrary.data.responses.WalletHistory

class WalletHistoryViewModel(
    var walletHistory : WalletHistory
) : ViewModel()
