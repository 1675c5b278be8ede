package com.cytenex.mynuclolibrary.ui.notes

import android.widget.EditText
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.resources.R
import com.cytenex.mynuclolibrary.ui.activity.NotesActivity
import com.cytenex.mynuclolibrary.ui.course.coursePage
import com.cytenex.mynuclolibrary.ui.course.menu
import org.junit.Assert.assertFalse
import org.junit.Test
import testing.AppTest

class NotesTest : AppTest() {

    private val seeded = "Fire exits: east stairwell and loading bay."

    @Test
    fun `a course's notes are written, edited and deleted`() {
        val course = coursePage("Workplace Safety")
        waitUntil("the course menu") { course.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.findItem(R.id.action_notes) != null }
        menu(course, R.id.action_notes)
        var notes = reach(NotesActivity::class)
        waitUntil("the course's notes") { seeded in texts(notes) }

        tap(notes, R.id.fabNextButton)
        write(notes, "Assembly point: car park B")
        waitUntil("the new note") { "Assembly point: car park B" in texts(notes) }

        swipe(notes, "Assembly point: car park B", ItemTouchHelper.LEFT)
        write(notes, "Assembly point: car park C")
        waitUntil("the edited note") { "Assembly point: car park C" in texts(notes) && "Assembly point: car park B" !in texts(notes) }

        swipe(notes, seeded, ItemTouchHelper.RIGHT)
        waitUntil("the note to go") { seeded !in texts(notes) }
        // The delete runs with the screen, so it is confirmed before the screen is left.
        waitUntil("the delete to be confirmed") { notes.getString(R.string.notes_deleted_successfully) in toasts() }
        notes.finish()
        notes = launch(NotesActivity::class, notes.intent)
        waitUntil("the notes again") { "Assembly point: car park C" in texts(notes) }
        assertFalse(seeded in texts(notes))
    }

    /** Types [text] into the open note dialog and saves it. */
    private fun write(notes: NotesActivity, text: String) {
        waitUntil("the note dialog") { fragment(notes, CreateNotesFragment::class)?.dialog?.isShowing == true }
        val dialog = fragment(notes, CreateNotesFragment::class)!!.requireView()
        dialog.findViewById<EditText>(R.id.edtNotes).setText(text)
        check(dialog.findViewById<android.view.View>(R.id.btnSaveNotes).performClick())
    }

    /** Swipes the row showing [text] the way the list's touch helper reports it. */
    private fun swipe(notes: NotesActivity, text: String, direction: Int) {
        val list = notes.findViewById<RecyclerView>(R.id.recycler_notes)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }
        val helper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().first()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        callback.onSwiped(list.getChildViewHolder(row), direction)
    }
}
