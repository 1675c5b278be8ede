/*
 * Fills a rubric question row from two inputs. The position sets the number text, and the question
 * item sets the title, the answer and whether the comment view is shown. Each setter sets its own
 * dirty bit and requests a rebind. executeBindings takes and clears the bits under the lock and
 * updates only the views tied to a changed input. The full-rebind bit counts as both inputs.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.model.AssignmentQuestionItem;
import app.resources.BR;
import app.resources.ViewIds;

public class RubricQuestionItemBindingImpl extends RubricQuestionItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the matrix container is found by id, into slot 5; the root card and the four text
        // views come from their binding tags in slots 0 to 4.
        sViewsWithIds.put(ViewIds.llMatrixContainer, 5);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public RubricQuestionItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills six slots: the root card, four text views and the matrix container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RubricQuestionItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root card has no public field; here its only use is clearing its tag.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAnswer.setTag(null);
        this.tvComment.setTag(null);
        this.tvQuestionNumber.setTag(null);
        this.tvQuestionTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // After this the flags are 0x4, which matches both masks 0x5 and 0x6, so the
                // number, the texts and the comment visibility are all recomputed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.position == variableId) {
            // The Object is unboxed to int, so passing null for BR.position throws
            // NullPointerException.
            setPosition((int) variable);
        }
        else if (BR.question == variableId) {
            setQuestion((AssignmentQuestionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    @Override
    public void setQuestion(@Nullable AssignmentQuestionItem Question) {
        this.mQuestion = Question;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.question);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both inputs are read once before computing, so a setter that runs mid-pass takes effect
        // on the next pass, not this one.
        int Position = mPosition;
        AssignmentQuestionItem question = mQuestion;
        java.lang.String questionNumberTextView = null;
        java.lang.String Comment = null;
        java.lang.String UserAnswer = null;
        int Comment1 = 0;
        java.lang.String QuestionTitle = null;

        // Example: position 0 gives "1." and position 9 gives "10."; the question bit alone (0x2)
        // leaves this text untouched.
        if ((dirtyFlags & 0x5L) != 0) {
                // read position + 1 + "."
                questionNumberTextView = (Position + 1) + ".";
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null question all three values stay null, and String.valueOf below turns
                // the title and the answer into the text "null". The comment text is never set
                // here; only its visibility is.
                if (question != null) {
                    // read question.Question_Title
                    QuestionTitle = question.getQuestion_title();
                    // read question.Comment
                    Comment = question.getComment();
                    // read question.UserAnswer
                    UserAnswer = question.getUser_answer();
                }

                // read String.valueOf(question.Question_Title)
                QuestionTitle = String.valueOf(QuestionTitle);
            if((dirtyFlags & 0x6L) != 0) {
                if(Comment != null) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
                // the comment view is hidden when there is no comment
                Comment1 = Comment != null ? 0 : 8;

                // read String.valueOf(question.UserAnswer)
                UserAnswer = String.valueOf(UserAnswer);
        }

        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAnswer, UserAnswer);
            // Comment1 is 0 (View.VISIBLE) for any non-null comment, even an empty one, and 8
            // (View.GONE) otherwise, so the hidden view takes up no space.
            this.tvComment.setVisibility(Comment1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvQuestionTitle, QuestionTitle);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Tested on its own mask, so a change to the question alone does not rewrite the
            // number.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvQuestionNumber, questionNumberTextView);
        }
    }
    // dirty flags: 0x1 position, 0x2 question, 0x4 full rebind,
    // 0x8 comment is null, 0x10 comment is present
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
