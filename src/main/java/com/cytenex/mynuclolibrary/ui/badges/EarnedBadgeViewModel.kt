/*
 * Wraps one ParticipantScore for a list row and converts its earned_date between two date patterns
 * through CommonUtils.parseDate.
 */
package com.cytenex.mynuclolibrary.ui.badges

import androidx.lifecycle.ViewModel
import com.cytenex.mynuclolibrary.util.CommonUtils
import app.model.ParticipantScore

class EarnedBadgeViewModel(var participantScore: ParticipantScore) : ViewModel() {
    fun earnedDate(): String {
      return CommonUtils.parseDate(participantScore.earned_date,"yy-MM-dd hh:mm a",
          "dd-MMM-yyyy hh:mm a")
    }
}
