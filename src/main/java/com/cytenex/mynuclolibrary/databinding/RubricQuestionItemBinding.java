/*
 * Declares a typed holder for one rubric question row. It exposes the matrix container and four
 * text views, plus two bindable inputs: the row position and the question item. The setters are
 * abstract and left to a subclass that marks them dirty and rebinds. The static helpers build
 * instances against LayoutIds.rubric_assesment_question_item_layout. The shorter overloads fill in
 * DataBindingUtil's default component.
 */
package com.cytenex.mynuclolibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.model.AssignmentQuestionItem;
import app.resources.LayoutIds;

public abstract class RubricQuestionItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llMatrixContainer;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvQuestionNumber;

  @NonNull
  public final TextView tvQuestionTitle;

  /**
   * The subclass shows this index plus one, so 0 appears as the first question.
   */
  @Bindable
  protected int mPosition;

  /**
   * May be null; the subclass then shows the text "null" for the title and the answer and hides
   * the comment view.
   */
  @Bindable
  protected AssignmentQuestionItem mQuestion;

  /**
   * Called only from a subclass, with views already located in the inflated hierarchy.
   */
  protected RubricQuestionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llMatrixContainer, TextView tvAnswer, TextView tvComment,
      TextView tvQuestionNumber, TextView tvQuestionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llMatrixContainer = llMatrixContainer;
    this.tvAnswer = tvAnswer;
    this.tvComment = tvComment;
    this.tvQuestionNumber = tvQuestionNumber;
    this.tvQuestionTitle = tvQuestionTitle;
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  public abstract void setQuestion(AssignmentQuestionItem question);

  public AssignmentQuestionItem getQuestion() {
    return mQuestion;
  }

  @NonNull
  public static RubricQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RubricQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null the row comes back detached regardless of attachToRoot, which leaves list
    // code to attach rows itself.
    return ViewDataBinding.<RubricQuestionItemBinding>inflateInternal(inflater, LayoutIds.rubric_assesment_question_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static RubricQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RubricQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RubricQuestionItemBinding>inflateInternal(inflater, LayoutIds.rubric_assesment_question_item_layout, null, false, component);
  }

  public static RubricQuestionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RubricQuestionItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id must match the one the view was inflated from; ViewDataBinding.bind uses it to
    // pick the concrete class, and the cast relies on that.
    return (RubricQuestionItemBinding)bind(component, view, LayoutIds.rubric_assesment_question_item_layout);
  }
}
