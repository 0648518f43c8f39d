/*
 * View binding for a layout whose root is a SurveyView; bind turns an inflated root view into the
 * binding and getRoot hands the view back.
 */
package app.chat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.View;

import ru.telvolin.support_chat.ui.survey.SurveyView;

public final class SurveyViewBinding implements ViewBinding {
    public final SurveyView root;
    public final SurveyView surveyView;

    public SurveyViewBinding(SurveyView surveyView, SurveyView surveyView2) {
        this.root = surveyView;
        this.surveyView = surveyView2;
    }

    /**
     * A null view throws NullPointerException naming rootView, and a view that is not a SurveyView
     * fails the cast; root and surveyView are the same object.
     */
    public static SurveyViewBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        SurveyView surveyView = (SurveyView) view;
        return new SurveyViewBinding(surveyView, surveyView);
    }

    @Override // q2.a_2
    public final View getRoot() {
        return this.root;
    }
}
