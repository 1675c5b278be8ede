/*
 * Shows a list of assignment questions with the user's answers and comments, one RecyclerView item
 * per question. updateQuestions keeps only questions whose user_answer is still non-empty after
 * CommonUtils.removeHtml, swaps in the new list and redraws every item. The view holder's bind
 * runs the same check again, so a question with a blank answer gets a hidden item. For "Likert
 * Matrix" questions, bind fills a container with one inflated row per option. For all other
 * questions it shows a single answer text. Every shown item ends with a bold "Comments:" header.
 */
package com.cytenex.mynuclolibrary.ui.course_detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import app.model.AssignmentQuestionItem
import app.resources.LayoutIds
import app.resources.ViewIds

import com.cytenex.mynuclolibrary.databinding.RubricQuestionItemBinding
import com.cytenex.mynuclolibrary.util.CommonUtils

class QuestionAdapter (
    private var questions: List<AssignmentQuestionItem>
) : RecyclerView.Adapter<QuestionAdapter.QuestionViewHolder>() {

    /**
     * The adapter position is used both to index questions and as the binding's position variable,
     * so the two always match.
     */
    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        holder.bind(questions[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):  QuestionViewHolder {
        val binding = RubricQuestionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return QuestionViewHolder(binding)
    }

    override fun getItemCount(): Int = questions.size

    /**
     * A null user_answer is replaced with "" before stripping, so that question is dropped and
     * never reaches bind.
     */
    fun updateQuestions(newQuestions: List<AssignmentQuestionItem>) {
        // Keep only the questions whose "user_answer" is not empty once the HTML is stripped
        val filteredQuestions = newQuestions.filter { question ->
            val removeHtmlStr1 = CommonUtils.removeHtml(question.user_answer ?: "")
            !removeHtmlStr1.isNullOrEmpty()
        }

        // Set the filtered questions to the adapter's internal list
        questions = filteredQuestions
        // No diff is computed, so every visible item is rebound after each update.
        notifyDataSetChanged() // Notify the adapter to update the RecyclerView
    }

    class QuestionViewHolder(
        private val binding: RubricQuestionItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(question: AssignmentQuestionItem, position: Int) {
            // The list passed to the constructor is not filtered, so this check is what hides
            // blank-answer items coming from that list.
            val removeHtmlStr1 = CommonUtils.removeHtml(question.user_answer ?: "")
            if (!removeHtmlStr1.isNullOrEmpty()) {
                // Visibility is restored here because a recycled holder may have been set to GONE
                // by an earlier bind.
                binding.root.visibility = View.VISIBLE
                binding.question = question
                binding.position = position

                // This is an exact, case-sensitive string match; any other type value takes the
                // plain-answer branch.
                if (question.question_type == "Likert Matrix") {
                    binding.tvAnswer.visibility = View.GONE
                    binding.llMatrixContainer.visibility = View.VISIBLE
                    // Recycled holders still hold rows from their previous question, so the rows
                    // must be cleared before new ones are added.
                    binding.llMatrixContainer.removeAllViews()
                    question.likert_matrix_answer.let {
                        // If option_list is null, the container stays visible but empty.
                        it.option_list?.forEach {rubricDetailResponse->
                            // Create a new view for each row and dynamically add it
                            val itemView = LayoutInflater.from(binding.root.context)
                                .inflate(LayoutIds.rubric_assesment_question_item_layout, binding.llMatrixContainer, false)
                            val tvQuestionTitle = itemView.findViewById<TextView>(ViewIds.tvQuestionTitle)
                            val tvAnswer = itemView.findViewById<TextView>(ViewIds.tvAnswer)
                            val tvComment = itemView.findViewById<TextView>(ViewIds.tvComment)

                            tvQuestionTitle.text = CommonUtils.removeHtml(rubricDetailResponse.option_title ?: "")
                            var removeHtmlStr = CommonUtils.removeHtml(rubricDetailResponse.user_answer ?: "")
                            if (!removeHtmlStr.isNullOrEmpty()) {
                                tvAnswer.text = removeHtmlStr
                            } else {
                                // Each row is freshly inflated, so hiding the answer here cannot
                                // carry over to other rows.
                                tvAnswer.visibility = View.GONE
                            }

                            // The layout was inflated with the container as parent but not
                            // attached, so it already has LayoutParams to change.
                            val layoutParams = itemView.layoutParams
                            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT // Set to wrap content
                            itemView.layoutParams = layoutParams

                            // Per-option comments are always hidden; only the question-level
                            // comment below is shown.
                            tvComment.visibility = View.GONE
                            binding.llMatrixContainer.addView(itemView)
                        }
                    }
                } else {
                    // Both visibilities are reset in each branch because a holder can switch
                    // between matrix and plain questions.
                    binding.tvAnswer.visibility = View.VISIBLE
                    binding.llMatrixContainer.visibility = View.GONE
                    removeHtmlStr1?.let { str1 ->
                        if (str1.isNotEmpty()) {
                            binding.tvAnswer.text = str1
                        } else {
                            binding.tvAnswer.visibility = View.GONE
                        }
                    }
                }

                val removeHtmlStr2 = CommonUtils.removeHtml(question.comment ?: "")
                // The header is HTML and is rendered by fromHtml, so it appears in bold even when
                // the stripped comment is empty.
                val comment = "<b>Comments:</b><br>" + removeHtmlStr2
                binding.tvComment.text = HtmlCompat.fromHtml(comment, HtmlCompat.FROM_HTML_MODE_LEGACY)

                // Data binding is forced to apply now, so the question and position variables take
                // effect during this bind rather than on a later frame.
                binding.executePendingBindings() // Make sure the bindings are updated immediately
            } else {
                // The item still counts in getItemCount; it just takes no visible space.
                binding.root.visibility = View.GONE
            }
        }
    }
}
