package com.cytenex.mynuclolibrary.ui.course

import androidx.lifecycle.MutableLiveData
import app.model.NotesListVo
import com.cytenex.mynuclolibrary.data.repository.APIRepository
import com.cytenex.mynuclolibrary.ui.base.BaseViewModel
import com.cytenex.mynuclolibrary.ui.notes.NotesView
import com.cytenex.mynuclolibrary.util.AppDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody

class NotesListViewModel internal constructor(
  private val apiRepository: APIRepository,
  private val appDataStore: AppDataStore
) : BaseViewModel<NotesView>(appDataStore) {
  /**
   * Course-wide and module lists post to this same LiveData, so whichever load posts last is what
   * observers see.
   */
  var notesListMutableLiveData = MutableLiveData<List<NotesListVo>>()
  var notesDeleteLiveData = MutableLiveData<String>()

  /**
   * Create Notes
   *
   * @param body
   */

  suspend fun createNotes(body: RequestBody) {
    withContext(Dispatchers.IO) {
      try {
        navigator.showProgress()
        val createNoteResponse = apiRepository.createNewNote(body)
        navigator.hideProgress()
        // Navigation happens only when status equals "Success" exactly, case included.
        if (createNoteResponse.status == "Success") {
          navigator.openNoteListFragment()
        }
      } catch (e: Exception) {
        navigator.showException(e)
      }
    }
  }

  /**
   * Method will load the Notes List for a course.
   * @param courseId Course Id as a String
   */
  suspend fun notesList(courseId: String?) {
    withContext(Dispatchers.IO) {
      try {
        navigator.showProgress()
        val notesListResponse = apiRepository.notesList( courseId.orEmpty())
        // postValue is needed because this runs on the IO dispatcher, off the main thread;
        // observers receive the list later, on the main thread.
        notesListMutableLiveData.postValue(notesListResponse.notes)
        navigator.hideProgress()
      } catch (e: Exception) {
        navigator.showException(e)
      }
    }
  }

  /**
   * Method will load the Notes list for courseId and moduleId
   *
   * @param courseId Course Id as a String
   * @param moduleId Module Id as a String
   */
  suspend fun notesListForModule(courseId: String?, moduleId: String?) {
    withContext(Dispatchers.IO) {
      try {
        navigator.showProgress()
        val notesListResponse = apiRepository.notesList(courseId.orEmpty(), moduleId.orEmpty());
        notesListMutableLiveData.postValue(notesListResponse.notes)
        navigator.hideProgress()
      } catch (e: Exception) {
        navigator.showException(e)
      }
    }
  }

  /**
   * Method will provide the functionaity to delete notes by passing note Id
   * @param noteId
   */
  suspend fun participantDeleteNote(noteId: String?) {
    withContext(Dispatchers.IO) {
      // There is no try/catch here, so repository exceptions propagate to the caller instead of
      // reaching navigator.showException.
      val status = apiRepository.participantDeleteNote(noteId.orEmpty())
      // Observers receive the raw status string returned by the repository and must interpret it
      // themselves.
      notesDeleteLiveData.postValue(status)

    }

  }

  /**
   * Method will provide the functionaity to update the note
   * @param noteId
   * @param body
   */
  suspend fun participantUpdateNote(noteId: String?, body: RequestBody) {
    withContext(Dispatchers.IO) {
      val updateNoteResponse = apiRepository.participantUpdateNote(noteId.orEmpty(), body)
      if (updateNoteResponse.status == "Success") {
        navigator.openNoteListFragment()
      }
    }
  }
}
