/*
 * On a positive click, shows the move-to-wallet dialog in the fragment's child fragment manager.
 * The dialog is given the current user's maximum value and current point from the leaderboard
 * passed in. Negative and neutral clicks do nothing.
 */
package com.cytenex.mynuclolibrary.ui.leader_board

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.model.LeaderBoard
import com.cytenex.mynuclolibrary.util.DialogButtonListener

class MoveToWalletConfirmListener(
    private val fragment: LeaderBoardFragment,
    private val leaderBoard: LeaderBoard
) : DialogButtonListener{
    override fun onPositiveButtonClick() {
        val ft: FragmentTransaction = fragment.childFragmentManager.beginTransaction()

        val prev: Fragment? =
            fragment.childFragmentManager.findFragmentByTag(
                "MoveToWalletDialogFragment"
            )
        // Any earlier dialog under the same tag is removed in the same transaction, so one copy
        // shows.
        if (prev != null) {
            ft.remove(prev)
        }
        ft.addToBackStack(null)
        val moveToWalletDialogFragment: MoveToWalletDialogFragment = MoveToWalletDialogFragment()
        // Both `!!` reads throw NullPointerException when the current user has no xoxo_detail.
        moveToWalletDialogFragment.maxValue = leaderBoard.current_user.xoxo_detail!!.max_value
        moveToWalletDialogFragment.currentPoint = leaderBoard.current_user.xoxo_detail!!.current_point
        moveToWalletDialogFragment.show(ft, "MoveToWalletDialogFragment")
    }

    override fun onNegativeButtonClick() {
        // Handle negative button click if needed
    }

    override fun onNeutralButtonClick() {
        // Handle neutral button click if needed
    }
}
