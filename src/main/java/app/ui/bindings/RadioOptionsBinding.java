/*
 * Binds an option block layout. bind casts the root to LinearLayout, then looks up ten radio
 * buttons, a radio group and a label in order, and builds an instance only if all of them are
 * present. The root serves as both the private root view and the public container field, so the
 * two refer to one object. A missing child throws a NullPointerException naming its id.
 * FeedbackFormBinding calls bind once per option block, so a failure here surfaces from inside
 * that class's own bind.
 */
package app.ui.bindings;

import ru.dortavo.mtsliveapp.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, since the constructor is private, and every field refers to a
 * view inside the bound root.
 */
public final class RadioOptionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView, because bind passes root for both parameters; no separate container
     * lookup is made.
     */
    @NonNull
    public final LinearLayout container;

    /**
     * The ten buttons are held as separate fields in lookup order, and bind checks them one by one
     * from 1 to 10.
     */
    @NonNull
    public final RadioButton radioButton1;

    @NonNull
    public final RadioButton radioButton2;

    @NonNull
    public final RadioButton radioButton3;

    @NonNull
    public final RadioButton radioButton4;

    @NonNull
    public final RadioButton radioButton5;

    @NonNull
    public final RadioButton radioButton6;

    @NonNull
    public final RadioButton radioButton7;

    @NonNull
    public final RadioButton radioButton8;

    @NonNull
    public final RadioButton radioButton9;

    @NonNull
    public final RadioButton radioButton10;

    /**
     * Looked up after all ten buttons, so a missing group is reported only when every button was
     * found.
     */
    @NonNull
    public final RadioGroup radioGroup;

    /**
     * Resolved last; its absence is the final case that can fall through to the exception.
     */
    @NonNull
    public final TextView label;

    /**
     * Only stores references; bind has already checked every child for null before calling this.
     */
    private RadioOptionsBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout container,
            @NonNull RadioButton radioButton1,
            @NonNull RadioButton radioButton2,
            @NonNull RadioButton radioButton3,
            @NonNull RadioButton radioButton4,
            @NonNull RadioButton radioButton5,
            @NonNull RadioButton radioButton6,
            @NonNull RadioButton radioButton7,
            @NonNull RadioButton radioButton8,
            @NonNull RadioButton radioButton9,
            @NonNull RadioButton radioButton10,
            @NonNull RadioGroup radioGroup,
            @NonNull TextView label
    ) {
        this.rootView = rootView;
        this.container = container;
        this.radioButton1 = radioButton1;
        this.radioButton2 = radioButton2;
        this.radioButton3 = radioButton3;
        this.radioButton4 = radioButton4;
        this.radioButton5 = radioButton5;
        this.radioButton6 = radioButton6;
        this.radioButton7 = radioButton7;
        this.radioButton8 = radioButton8;
        this.radioButton9 = radioButton9;
        this.radioButton10 = radioButton10;
        this.radioGroup = radioGroup;
        this.label = label;
    }

    /**
     * Returns the view passed to bind, already cast to LinearLayout there; container returns the
     * same object.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RadioOptionsBinding bind(@NonNull View view) {
        // This cast runs before any lookup, so a view that is not a LinearLayout fails with
        // ClassCastException even if all its children exist. FeedbackFormBinding, by contrast,
        // casts its root last.
        LinearLayout root = (LinearLayout) view;

        // id tracks the lookup in progress. For example, if radioButton7 is absent, id stays
        // R.id.radioButton7 and the exception below names that view.
        int id = R.id.radioButton1;
        RadioButton radioButton1 = ViewBindings.findChildViewById(view, id);
        if (radioButton1 != null) {
            id = R.id.radioButton2;
            RadioButton radioButton2 = ViewBindings.findChildViewById(view, id);
            if (radioButton2 != null) {
                id = R.id.radioButton3;
                RadioButton radioButton3 = ViewBindings.findChildViewById(view, id);
                if (radioButton3 != null) {
                    id = R.id.radioButton4;
                    RadioButton radioButton4 = ViewBindings.findChildViewById(view, id);
                    if (radioButton4 != null) {
                        id = R.id.radioButton5;
                        RadioButton radioButton5 = ViewBindings.findChildViewById(view, id);
                        if (radioButton5 != null) {
                            id = R.id.radioButton6;
                            RadioButton radioButton6 = ViewBindings.findChildViewById(view, id);
                            if (radioButton6 != null) {
                                id = R.id.radioButton7;
                                RadioButton radioButton7 = ViewBindings.findChildViewById(view, id);
                                if (radioButton7 != null) {
                                    id = R.id.radioButton8;
                                    RadioButton radioButton8 = ViewBindings.findChildViewById(view, id);
                                    if (radioButton8 != null) {
                                        id = R.id.radioButton9;
                                        RadioButton radioButton9 = ViewBindings.findChildViewById(view, id);
                                        if (radioButton9 != null) {
                                            id = R.id.radioButton10;
                                            RadioButton radioButton10 = ViewBindings.findChildViewById(view, id);
                                            if (radioButton10 != null) {
                                                id = R.id.radioGroup;
                                                RadioGroup radioGroup = ViewBindings.findChildViewById(view, id);
                                                if (radioGroup != null) {
                                                    id = R.id.label;
                                                    TextView label = ViewBindings.findChildViewById(view, id);
                                                    if (label != null) {
                                                        // root is passed twice, filling both rootView and
                                                        // container.
                                                        return new RadioOptionsBinding(
                                                                root,
                                                                root,
                                                                radioButton1,
                                                                radioButton2,
                                                                radioButton3,
                                                                radioButton4,
                                                                radioButton5,
                                                                radioButton6,
                                                                radioButton7,
                                                                radioButton8,
                                                                radioButton9,
                                                                radioButton10,
                                                                radioGroup,
                                                                label
                                                        );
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

        // Every failed check ends here; getResourceName converts the last tried id into its
        // resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }
}
