package app.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import ru.dortavo.mtsliveapp.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.telvolin.design.IconButton;
import ru.telvolin.support_chat.ui.survey.AnswerListView;
import ru.telvolin.support_chat.ui.survey.TenScoresView;

/**
 * Survey layout binding whose root is the parent group it was inflated into.
 */
public final class SurveyBinding implements ViewBinding {

    public final AnswerListView answerList;

    public final Group commentGroup;

    public final IconButton closeButton;

    public final Group ratingGroup;

    public final TenScoresView scores;

    public final TextView subtitle;

    public final TextView title;

    public final View root;

    /** The names the survey view reads: the answer list, the score and thanks groups, the question and the step counter. */
    public final AnswerListView answerListView;

    public final Group npsGroup;

    public final Group gratitudeGroup;

    public final TextView tvQuestion;

    public final TextView tvStepNumber;

    public SurveyBinding(View root, AnswerListView answerListView, IconButton iconButton, Group group, Group group2, TenScoresView scores, TextView title, TextView str) {
        this.root = root;
        this.answerList = answerListView;
        this.closeButton = iconButton;
        this.ratingGroup = group;
        this.commentGroup = group2;
        this.scores = scores;
        this.title = title;
        this.subtitle = str;
        this.answerListView = answerListView;
        this.npsGroup = group;
        this.gratitudeGroup = group2;
        this.tvQuestion = title;
        this.tvStepNumber = str;
    }

    /**
     * The parent is required, and null fails with "parent". Inflating with a non-null root
     * attaches the layout to it, so child lookups search the parent.
     */
    public static SurveyBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        layoutInflater.inflate(R.layout.survey, viewGroup);

        // The id is reassigned before each lookup, so the exception names the first required view
        // that is missing.
        int buttonId = R_ids.answerList;
        AnswerListView answerList = (AnswerListView) ViewBindings.findChildViewById(viewGroup, buttonId);
        if (answerList != null) {
            buttonId = R_ids.closeButton;
            IconButton closeButton = (IconButton) ViewBindings.findChildViewById(viewGroup, buttonId);
            if (closeButton != null) {
                buttonId = R_ids.headerGroup;
                Group group = (Group) ViewBindings.findChildViewById(viewGroup, buttonId);
                // headerGroup, divider, caption, description and hint must exist but are not kept
                // in the binding. Removing any of them from the layout makes inflate throw.
                if (group != null) {
                    buttonId = R_ids.divider;
                    if (ViewBindings.findChildViewById(viewGroup, buttonId) != null) {
                        buttonId = R_ids.ratingGroup;
                        Group ratingGroup = (Group) ViewBindings.findChildViewById(viewGroup, buttonId);
                        if (ratingGroup != null) {
                            buttonId = R_ids.commentGroup;
                            Group commentGroup = (Group) ViewBindings.findChildViewById(viewGroup, buttonId);
                            if (commentGroup != null) {
                                buttonId = R_ids.scores;
                                TenScoresView scores = (TenScoresView) ViewBindings.findChildViewById(viewGroup, buttonId);
                                if (scores != null) {
                                    buttonId = R_ids.caption;
                                    if ((TextView) ViewBindings.findChildViewById(viewGroup, buttonId) != null) {
                                        buttonId = R_ids.description;
                                        if ((TextView) ViewBindings.findChildViewById(viewGroup, buttonId) != null) {
                                            buttonId = R_ids.title;
                                            TextView title = (TextView) ViewBindings.findChildViewById(viewGroup, buttonId);
                                            if (title != null) {
                                                buttonId = R_ids.hint;
                                                if ((TextView) ViewBindings.findChildViewById(viewGroup, buttonId) != null) {
                                                    buttonId = R_ids.subtitle;
                                                    TextView subtitle = (TextView) ViewBindings.findChildViewById(viewGroup, buttonId);
                                                    if (subtitle != null) {
                                                        // The root is the parent itself, not a newly created
                                                        // view.
                                                        return new SurveyBinding(viewGroup, answerList, closeButton, ratingGroup, commentGroup, scores, title, subtitle);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = viewGroup.getResources().getResourceName(buttonId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
