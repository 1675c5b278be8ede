/*
 * Loads the dashboard's leaderboard, badge, announcement, notification, wallet and redeem data
 * from APIRepository and publishes each result to its own MutableLiveData for the screen to
 * observe. Every network method has the same shape: it switches to Dispatchers.IO, makes one
 * repository call and posts the result with postValue, which is the LiveData setter allowed off
 * the main thread. Progress and errors go through the navigator inherited from BaseViewModel, and
 * any exception is passed to showException instead of being rethrown to the caller. Methods that
 * take isFromSilent skip the progress indicator when it is true, so that background refreshes and
 * paging stay out of sight.
 */
package com.cytenex.mynuclolibrary.ui.badges

import android.annotation.SuppressLint
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.MutableLiveData
import app.model.Announcements
import app.model.BadgeInfo
import app.model.BadgeNotEarned
import app.model.ForgotResponse
import app.model.IdTitle
import app.model.LeaderBoard
import app.model.LeaderBoardVo
import app.model.Notification
import app.model.ParticipantScore
import com.cytenex.mynuclolibrary.data.repository.APIRepository
import com.cytenex.mynuclolibrary.ui.base.BaseView
import com.cytenex.mynuclolibrary.ui.base.BaseViewModel
import com.cytenex.mynuclolibrary.util.AppDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

/**
 * Lets code refer to this view model as AnnouncementViewModel; both names are the same class.
 */
typealias AnnouncementViewModel = DashboardComponentViewModel

/**
 * The user id for the badge and score calls comes from appDataStore, so those methods need it
 * stored before they are called.
 */
class DashboardComponentViewModel(
    private val apiRepository: APIRepository,
    private val appDataStore: AppDataStore
) : BaseViewModel<BaseView>(appDataStore) {

    /**
     * Each LiveData keeps its last posted value until a new one arrives, so a call that posts
     * nothing leaves observers showing the earlier result.
     */
    var participantEarnedBadgeList = MutableLiveData<List<BadgeInfo>>()
    var upcomingBadgeList = MutableLiveData<List<BadgeNotEarned>>()
    var leaderBoardLiveData = MutableLiveData<LeaderBoard>()

    var allLeaderBoardLiveData = MutableLiveData<List<LeaderBoardVo>>()
    var announcementsLiveData = MutableLiveData<List<Announcements>>()
    var bellNotificationLiveData = MutableLiveData<List<Notification>>()
    var supportTicketNotificationLiveData = MutableLiveData<List<Notification>>()
    var redeemWalletPointLiveData = MutableLiveData<String>()
    var walletHistoryLiveData = MutableLiveData<String>()
    var redeemHistoryLiveData = MutableLiveData<String>()
    var moveToWalletLiveData = MutableLiveData<String>()
    var sendRedeemOtpLiveData = MutableLiveData<ForgotResponse>()
    var leaderBoardCourseListLiveData = MutableLiveData<List<IdTitle>>()
    var participantScoreListLiveData = MutableLiveData<List<ParticipantScore>>()
    var announcementReadLiveData = MutableLiveData<String>()

    /**
     * Because the property is a var, Kotlin already creates a JVM getter named
     * getMoveToWalletLiveData; the JvmName gives this function another JVM name,
     * moveToWalletLiveDataOf, so the two signatures do not clash.
     */
    @JvmName("moveToWalletLiveDataOf") fun getMoveToWalletLiveData() = moveToWalletLiveData
    /**
     * Uses the same JvmName rename as the wallet getter above, for the redeem history LiveData.
     */
    @JvmName("redeemHistoryLiveDataOf") fun getRedeemHistoryLiveData() = redeemHistoryLiveData


    /**
     * Fetches the leaderboard with no arguments and posts only its leader_board part; no progress
     * indicator is shown.
     */
    suspend fun participantLeaderBoard() {
        withContext(Dispatchers.IO) {
            try {
                val participantLeaderBoardRes =
                    apiRepository.participantLeaderBoard()

                leaderBoardLiveData.postValue(participantLeaderBoardRes.leader_board)

            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * A null id or userId is sent to the repository as an empty string. Both overloads post to the
     * same leaderBoardLiveData, so the last one to finish decides the value.
     */
    suspend fun participantLeaderBoard(
        id: String?,
        userId: String?
    ) {
        withContext(Dispatchers.IO) {
            try {
                val participantLeaderBoardRes =
                    apiRepository.participantLeaderBoard(id.orEmpty(), userId.orEmpty())

                leaderBoardLiveData.postValue(participantLeaderBoardRes.leader_board)

            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * isFromSilent = true skips both showProgress and hideProgress, which is how the pagination
     * wrapper below fetches pages quietly.
     */
    suspend fun allLeaderBoard(
        requestBody: RequestBody,
        isFromSilent: Boolean
    ) {
        withContext(Dispatchers.IO) {
            try {
                if (!isFromSilent) {
                    navigator.showProgress()
                }

                val leaderboard =
                    apiRepository.allLeaderBoard(requestBody)

                // The check is an exact, case-sensitive match, so a status of "success" posts
                // nothing and the previous list stays in place.
                if (leaderboard.status == "Success") {
                    allLeaderBoardLiveData.postValue(leaderboard.leader_board)
                }
                if (!isFromSilent) {
                    navigator.hideProgress()
                }

            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * The next page of the whole list, fetched without the progress indicator.
     */
    suspend fun getAllParticipantLeaderBoardPagination(requestBody: RequestBody) = allLeaderBoard(requestBody, true)

    /**
     * Posts the list only when announcements_count is above zero. An empty result therefore never
     * clears announcements the screen already shows.
     */
    @SuppressLint("SuspiciousIndentation")
    suspend fun announcementList(
        requestBody: RequestBody,
        isFromSilent: Boolean
    ) {
        withContext(Dispatchers.IO) {
            try {
                if (!isFromSilent) {
                    navigator.showProgress()
                }

                val announcements =
                    apiRepository.announcementList(requestBody)

                // The method trusts the server's count rather than the list: a count of 0 skips
                // the post even when the list has items.
                if (announcements.announcements_count > 0) {
                    announcementsLiveData.postValue(announcements.announcements_list)
                }
                if (!isFromSilent) {
                    navigator.hideProgress()
                }

            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * Has no request body. Like announcementList, it skips the post when the result is empty.
     */
    @SuppressLint("SuspiciousIndentation")
    suspend fun bellNotificationList(
        isFromSilent: Boolean
    ) {
        withContext(Dispatchers.IO) {
            try {
                if (!isFromSilent) {
                    navigator.showProgress()
                }

                val announcements =
                    apiRepository.bellNotificationList()

                // An empty notification_list posts nothing, so observers are not told that the
                // notifications have gone.
                if (announcements.notification_list.isNotEmpty()) {
                    bellNotificationLiveData.postValue(announcements.notification_list)
                }
                if (!isFromSilent) {
                    navigator.hideProgress()
                }

            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }


    /**
     * Shows no progress indicator. It posts the course list only on an exact "Success" status.
     */
    suspend fun getLeaderBoardCourses() {
        withContext(Dispatchers.IO) {
            try {
                val getLeaderBoardCourses = apiRepository.getLeaderBoardCourses()

                if (getLeaderBoardCourses.status.equals("Success")) {
                    leaderBoardCourseListLiveData.postValue(getLeaderBoardCourses.data)

                }

            } catch (e: Exception) {
                navigator.showException(e)
            }
        }

    }

    /**
     * Reads from the data store directly, without switching to Dispatchers.IO and without any
     * try/catch, so any failure reaches the caller.
     */
    suspend fun getStringFromDataStore(key: Preferences.Key<String>): String {
        return appDataStore.getStringValue(key)
    }


    /**
     * Always shows progress, then posts the raw string response without checking it.
     */
    suspend fun movePointToWallet(multipartBody: RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val withDrawRes = apiRepository.movePointToWallet(multipartBody)
                moveToWalletLiveData.postValue(withDrawRes)
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * Reads USER_ID inside the IO block so the data store read also runs off the main thread.
     */
    suspend fun participantEarnedBadges() {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                // If the stored user id is missing, whatever getStringValue returns is sent as-is.
                val userId = appDataStore.getStringValue(AppDataStore.USER_ID)

                val response = apiRepository.participantEarnedBadgeList(userId)
                participantEarnedBadgeList.postValue(response.badge_info)
                navigator.hideProgress()

            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }
    /**
     * Unlike the other status checks, this one lowercases the status first, so "Success",
     * "SUCCESS" and "success" all post the score list.
     */
    suspend fun participantScore(
        requestBody: RequestBody,
        isFromSilent: Boolean
    ) {
        withContext(Dispatchers.IO) {
            try {
                if (!isFromSilent) {
                    navigator.showProgress()
                }
                val userId = appDataStore.getStringValue(AppDataStore.USER_ID)

                val response = apiRepository.participantScore(userId, requestBody)
                if (response.status.lowercase() == "success") {
                    participantScoreListLiveData.postValue(response.participant_score_list)
                }
                if (!isFromSilent) {
                    navigator.hideProgress()
                }

            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * Matches participantEarnedBadges step for step but posts badge_not_earned to
     * upcomingBadgeList.
     */
    suspend fun participantYetToEarnBadges() {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val userId = appDataStore.getStringValue(AppDataStore.USER_ID)

                val response = apiRepository.participantYetToEarnBadgeList(userId)
                upcomingBadgeList.postValue(response.badge_not_earned)
                navigator.hideProgress()

            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }
    /**
     * Posts the raw response string unchecked; isFromSilent controls the progress indicator, as in
     * allLeaderBoard.
     */
    suspend fun redeemHistory(requestBody: RequestBody,
                              isFromSilent: Boolean) {
        withContext(Dispatchers.IO) {
            try {
                if (!isFromSilent) {
                    navigator.showProgress()
                }
                val respone = apiRepository.redeemHistory(requestBody)

                redeemHistoryLiveData.postValue(respone)
                if (!isFromSilent) {
                    navigator.hideProgress()
                }
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }

    }

    /**
     * Always shows the progress indicator and posts the raw response string whatever its content.
     */
    suspend fun redeemWalletPoint(requestBody: RequestBody) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val respone = apiRepository.redeemWalletPoint(requestBody)

                redeemWalletPointLiveData.postValue(respone)
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }

    }

    /**
     * Shows no progress indicator at all, and it posts the whole ForgotResponse, so the observer
     * has to read its status itself.
     */
    suspend fun sendRedeemOTP(requestBody: RequestBody) {
        withContext(Dispatchers.IO) {
            try {

                val respone = apiRepository.sendRedeemOTP(requestBody)

                sendRedeemOtpLiveData.postValue(respone)
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }

    }
    /**
     * Shows progress every time and posts support_ticket_list only on an exact "Success" status.
     */
    suspend fun supportTicketNotificationList() {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val supportTicketNotificationResponse =
                    apiRepository.supportTicketNotificationList()
                // Because equals is case-sensitive, any other spelling of the status leaves the
                // previous ticket list in place.
                if (supportTicketNotificationResponse.status.equals("Success")) {
                    supportTicketNotificationLiveData.postValue(supportTicketNotificationResponse.support_ticket_list)


                }
                navigator.hideProgress()

            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }
    /**
     * A null promoId is sent as an empty string. The read response is posted to
     * announcementReadLiveData and not to announcementsLiveData.
     */
    suspend fun viewAnnouncement(promoId: String?) {
        withContext(Dispatchers.IO) {
            try {
                navigator.showProgress()
                val bannerReadResp = apiRepository.viewAnnouncement(promoId.orEmpty())
                announcementReadLiveData.postValue(bannerReadResp)
                navigator.hideProgress()
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }
    }

    /**
     * Works the same way as redeemHistory, but posts the raw wallet history string to
     * walletHistoryLiveData.
     */
    suspend fun walletHistory(requestBody: RequestBody,
                              isFromSilent: Boolean) {
        withContext(Dispatchers.IO) {
            try {
                if (!isFromSilent) {
                    navigator.showProgress()
                }
                val walletHistory = apiRepository.walletHistory(requestBody)

                walletHistoryLiveData.postValue(walletHistory)
                if (!isFromSilent) {
                    navigator.hideProgress()
                }
            } catch (e: Exception) {
                navigator.showException(e)
            }
        }

    }

}
