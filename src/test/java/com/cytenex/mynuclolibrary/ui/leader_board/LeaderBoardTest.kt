package com.cytenex.mynuclolibrary.ui.leader_board

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.R
import com.cytenex.mynuclolibrary.ui.badges.DashboardComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.board
import server.wallet
import testing.AppTest

class LeaderBoardTest : AppTest() {

    private val user get() = server.state.userNamed("asha.rao@acme.example")!!

    /** Home, then the leaderboard card, once the screen shows the user's points. */
    private fun leaderBoard(): DashboardComponentActivity {
        val home = signIn("asha.rao@acme.example", "Learn#2024")
        waitUntil("the leaderboard card") { home.findViewById<View>(R.id.leaderboardCardView)?.isShown == true }
        tap(home, R.id.leaderboardCardView)
        return reach(DashboardComponentActivity::class).also { board ->
            waitUntil("the leaderboard") { board.findViewById<View>(R.id.xoxoDayWalletPointLayout).isShown }
        }
    }

    private fun rows(activity: Activity, id: Int) = activity.findViewById<RecyclerView>(id).adapter?.itemCount ?: 0

    @Test
    fun `the leaderboard shows the user's rank and points and ranks everyone, overall or per course`() {
        val board = leaderBoard()
        val ranked = server.state.board(null)
        val mine = ranked.indexOfFirst { it.first === user }
        assertEquals((mine + 1).toString(), text(board, R.id.tvNo))
        assertEquals(ranked[mine].second.toString(), text(board, R.id.tvPoints))
        waitUntil("the overall list") { rows(board, R.id.recyclerViewAll) == ranked.size }

        val filter = board.findViewById<android.widget.Spinner>(R.id.spCourseFilter)
        assertTrue(filter.count > 1)
        filter.setSelection(1)
        waitUntil("the course's list") { rows(board, R.id.recyclerViewAll) > 0 && texts(board).isNotEmpty() }
    }

    @Test
    fun `redeeming the wallet points with the texted code opens the store and empties the wallet`() {
        val board = leaderBoard()
        val inWallet = server.state.wallet(user).second
        assertEquals(inWallet.toString(), text(board, R.id.tvWalletPoints))
        tap(board, R.id.btnRedeem)
        val dialog = shown(board, RedeemOTPDialogFragment::class)
        server.state.otps.getValue(dialog.otpID).second.forEachIndexed { i, digit ->
            dialog.requireView().findViewById<TextView>(otpFields[i]).text = digit.toString()
        }
        check(dialog.requireView().findViewById<View>(R.id.btnVerifyForgot).performClick())
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var store: Intent? = null
        waitUntil("the store to open") { store = app.nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }; store != null }
        assertTrue(store!!.dataString!!.startsWith("https://rewards.xoxoday.example/redeem"))
        assertEquals(0, server.state.wallet(user).second)
    }

    @Test
    fun `moving points to the wallet changes the balance the next read shows`() {
        val board = leaderBoard()
        val (points, wallet) = server.state.wallet(user)
        tap(board, R.id.btnMoveToWallet)
        confirm()
        val dialog = shown(board, MoveToWalletDialogFragment::class)
        dialog.requireView().findViewById<TextView>(R.id.etPoints).text = "10"
        check(dialog.requireView().findViewById<View>(R.id.btnSubmit).performClick())
        waitUntil("the dialog to close") { dialog.isRemoving || !dialog.isAdded }

        board.finish()
        val again = launch(DashboardComponentActivity::class, Intent(board, DashboardComponentActivity::class.java).putExtra("ModuleType", "leader_board"))
        waitUntil("the new balance") { text(again, R.id.tvWalletPoints) == (wallet + 10).toString() }
        assertEquals((points - 10).toString(), text(again, R.id.tvAvailablePoints))
    }

    @Test
    fun `moving more points than may be moved, or a lone decimal point, is refused on the dialog`() {
        val board = leaderBoard()
        tap(board, R.id.btnMoveToWallet)
        confirm()
        val dialog = shown(board, MoveToWalletDialogFragment::class)
        val before = server.state.wallet(user)
        dialog.requireView().findViewById<TextView>(R.id.etPoints).text = (before.first + 1).toString()
        check(dialog.requireView().findViewById<View>(R.id.btnSubmit).performClick())
        assertEquals("${board.getString(R.string.value_must_be_greater_than)} ${before.first}", toast())
        dialog.requireView().findViewById<TextView>(R.id.etPoints).text = "."
        check(dialog.requireView().findViewById<View>(R.id.btnSubmit).performClick())
        assertEquals(board.getString(R.string.value_must_be_greater_than_0), toast())
        assertTrue(dialog.isAdded)
        assertEquals(before, server.state.wallet(user))
    }

    @Test
    fun `wallet and redemption histories list the ledger's moves and redemptions`() {
        val board = leaderBoard()
        tap(board, R.id.btnWalletHistory)
        val wallet = reach(WalletHistoryActivity::class)
        waitUntil("the wallet history") { rows(wallet, R.id.recyclerView) == 1 }
        assertTrue("30" in texts(wallet))

        tap(board, R.id.btnRedemptionHistory)
        val redeemed = reach(RedeemHistoryActivity::class)
        waitUntil("the redemption history") { rows(redeemed, R.id.recyclerView) == 1 }
        assertTrue(texts(redeemed).any { "XO-1001" in it })
    }

    private val otpFields = listOf(R.id.etOtp1Forgot, R.id.etOtp2Forgot, R.id.etOtp3Forgot, R.id.etOtp4Forgot)
}
