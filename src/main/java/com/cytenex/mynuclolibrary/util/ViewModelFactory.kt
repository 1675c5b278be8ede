/*
 * Builds the app's view models and gives each one the same APIRepository and AppDataStore held by
 * the factory. create replaces NewInstanceFactory's reflective no-argument construction with an
 * ordered list of class checks, so the listed view models can take constructor arguments. A class
 * not listed ends in an IllegalArgumentException that names it, so each new view model needs its
 * own branch here.
 */
package com.cytenex.mynuclolibrary.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cytenex.mynuclolibrary.data.repository.APIRepository
import com.cytenex.mynuclolibrary.ui.auth.AuthViewModel
import com.cytenex.mynuclolibrary.ui.badges.AnnouncementViewModel
import com.cytenex.mynuclolibrary.ui.course.CourseListViewModel
import com.cytenex.mynuclolibrary.ui.course.NotesListViewModel
import com.cytenex.mynuclolibrary.ui.course_detail.CourseDetailViewModel
import com.cytenex.mynuclolibrary.ui.course_detail.ProgramDetailViewModel
import com.cytenex.mynuclolibrary.ui.course_modules.CourseModuleViewModel
import com.cytenex.mynuclolibrary.ui.discussion.DiscussionViewModel
import com.cytenex.mynuclolibrary.ui.enquiry.EnquiryViewModel
import com.cytenex.mynuclolibrary.ui.marketplace.MarketplaceViewModel
import com.cytenex.mynuclolibrary.ui.participant_dashboard.DashboardViewModel
import com.cytenex.mynuclolibrary.ui.participant_dashboard.certificates.CertificateViewModel
import com.cytenex.mynuclolibrary.ui.participant_dashboard.naandi.NaandiDashboardViewModel
import com.cytenex.mynuclolibrary.ui.uvdesk.SupportTicketViewModel

/**
 * Lets code refer to the factory by either name.
 */
typealias AppViewModelFactory = ViewModelFactory

class ViewModelFactory(
    private val repository: APIRepository,
    private val appDataStore: AppDataStore
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * isAssignableFrom is true when modelClass is the listed class or one of its supertypes, and
     * the first true branch wins. Asking for ViewModel itself would therefore build an
     * AuthViewModel. Each cast to T is unchecked, but it holds because the built class is
     * assignable to modelClass.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(AuthViewModel::class.java) ->
                AuthViewModel(repository, appDataStore) as T
            modelClass.isAssignableFrom(CourseListViewModel::class.java) ->
                CourseListViewModel(repository, appDataStore) as T
            modelClass.isAssignableFrom(CourseDetailViewModel::class.java) ->
                CourseDetailViewModel(repository, appDataStore) as T
            modelClass.isAssignableFrom(NotesListViewModel::class.java) ->
                NotesListViewModel(repository, appDataStore) as T
            modelClass.isAssignableFrom(CourseModuleViewModel::class.java) ->
                CourseModuleViewModel(repository, appDataStore) as T
            modelClass.isAssignableFrom(DiscussionViewModel::class.java) ->
                DiscussionViewModel(repository, appDataStore) as T
            modelClass.isAssignableFrom(DashboardViewModel::class.java) ->
                DashboardViewModel(repository, appDataStore) as T
            modelClass.isAssignableFrom(ProgramDetailViewModel::class.java) ->
                ProgramDetailViewModel(repository, appDataStore) as T
            modelClass.isAssignableFrom(AnnouncementViewModel::class.java) ->
                AnnouncementViewModel(repository, appDataStore) as T
            modelClass.isAssignableFrom(EnquiryViewModel::class.java) ->
                EnquiryViewModel(repository, appDataStore) as T
            modelClass.isAssignableFrom(SupportTicketViewModel::class.java) ->
                SupportTicketViewModel(repository, appDataStore) as T
            modelClass.isAssignableFrom(CertificateViewModel::class.java) ->
                CertificateViewModel(repository, appDataStore) as T
            modelClass.isAssignableFrom(MarketplaceViewModel::class.java) ->
                MarketplaceViewModel(repository, appDataStore) as T
            modelClass.isAssignableFrom(NaandiDashboardViewModel::class.java) ->
                NaandiDashboardViewModel(repository, appDataStore) as T
            else ->
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
