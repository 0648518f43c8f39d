/*
 * View binding for a layout of eleven Chip views that is inflated straight into a given parent.
 * inflate adds the layout's views to the parent, finds each chip by its id under that parent in a
 * fixed order, and builds the binding only when all eleven are present. Each chip is kept under
 * two names: chipOne to chipEleven, and btnTenRate0 to btnTenRate10 for the scores 0 to 10.
 * getRoot returns the parent itself, because that parent is what the binding is built around.
 */
package app.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.dortavo.mtsliveapp.R;
import ru.telvolin.design.Chip;

public final class ChipGroupBinding implements ViewBinding {
    @NonNull
    public final Chip chipOne;

    @NonNull
    public final Chip chipTwo;

    @NonNull
    public final Chip chipThree;

    @NonNull
    public final Chip chipFour;

    @NonNull
    public final Chip chipFive;

    @NonNull
    public final Chip chipSix;

    @NonNull
    public final Chip chipSeven;

    @NonNull
    public final Chip chipEight;

    @NonNull
    public final Chip chipNine;

    @NonNull
    public final Chip chipTen;

    @NonNull
    public final Chip chipEleven;

    /**
     * Holds the parent given to inflate, not a view created from the layout.
     */
    @NonNull
    public final View rootView;

    /** The chip of score 0 (chipOne). */
    @NonNull
    public final Chip btnTenRate0;

    /** The chip of score 1 (chipTwo). */
    @NonNull
    public final Chip btnTenRate1;

    /** The chip of score 2 (chipThree). */
    @NonNull
    public final Chip btnTenRate2;

    /** The chip of score 3 (chipFour). */
    @NonNull
    public final Chip btnTenRate3;

    /** The chip of score 4 (chipFive). */
    @NonNull
    public final Chip btnTenRate4;

    /** The chip of score 5 (chipSix). */
    @NonNull
    public final Chip btnTenRate5;

    /** The chip of score 6 (chipSeven). */
    @NonNull
    public final Chip btnTenRate6;

    /** The chip of score 7 (chipEight). */
    @NonNull
    public final Chip btnTenRate7;

    /** The chip of score 8 (chipNine). */
    @NonNull
    public final Chip btnTenRate8;

    /** The chip of score 9 (chipTen). */
    @NonNull
    public final Chip btnTenRate9;

    /** The chip of score 10 (chipEleven). */
    @NonNull
    public final Chip btnTenRate10;


    /**
     * Both name sets point at the same Chip objects, so a change made through chipFive is also
     * seen through btnTenRate4. The argument order must follow the score order, with chipOne
     * first.
     */
    public ChipGroupBinding(@NonNull View rootView, @NonNull Chip chipOne, @NonNull Chip chipTwo,
            @NonNull Chip chipThree, @NonNull Chip chipFour, @NonNull Chip chipFive,
            @NonNull Chip chipSix, @NonNull Chip chipSeven, @NonNull Chip chipEight,
            @NonNull Chip chipNine, @NonNull Chip chipTen, @NonNull Chip chipEleven) {
        this.rootView = rootView;
        this.chipOne = chipOne;
        this.chipTwo = chipTwo;
        this.chipThree = chipThree;
        this.chipFour = chipFour;
        this.chipFive = chipFive;
        this.chipSix = chipSix;
        this.chipSeven = chipSeven;
        this.chipEight = chipEight;
        this.chipNine = chipNine;
        this.chipTen = chipTen;
        this.chipEleven = chipEleven;
        this.btnTenRate0 = chipOne;
        this.btnTenRate1 = chipTwo;
        this.btnTenRate2 = chipThree;
        this.btnTenRate3 = chipFour;
        this.btnTenRate4 = chipFive;
        this.btnTenRate5 = chipSix;
        this.btnTenRate6 = chipSeven;
        this.btnTenRate7 = chipEight;
        this.btnTenRate8 = chipNine;
        this.btnTenRate9 = chipTen;
        this.btnTenRate10 = chipEleven;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Because this is the caller's parent, it can also hold views that are not part of this
        // layout.
        return rootView;
    }

    @NonNull
    public static ChipGroupBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Throws NullPointerException naming "parent" before anything is inflated, since the
        // lookups and the error message below both need it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new views to parent, so the lookups below search
        // parent's children rather than a separate inflated root.
        inflater.inflate(R.layout.chip_group, parent);
        int id;
        // The labelled block lets each failed lookup break out to the shared error below, with id
        // still holding the id that was not found.
        missingId: {
            id = R.id.chip_one;
            Chip chipOne = ViewBindings.findChildViewById(parent, id);
            if (chipOne == null) {
                break missingId;
            }

            id = R.id.chip_two;
            Chip chipTwo = ViewBindings.findChildViewById(parent, id);
            if (chipTwo == null) {
                break missingId;
            }

            id = R.id.chip_three;
            Chip chipThree = ViewBindings.findChildViewById(parent, id);
            if (chipThree == null) {
                break missingId;
            }

            id = R.id.chip_four;
            Chip chipFour = ViewBindings.findChildViewById(parent, id);
            if (chipFour == null) {
                break missingId;
            }

            id = R.id.chip_five;
            Chip chipFive = ViewBindings.findChildViewById(parent, id);
            if (chipFive == null) {
                break missingId;
            }

            id = R.id.chip_six;
            Chip chipSix = ViewBindings.findChildViewById(parent, id);
            if (chipSix == null) {
                break missingId;
            }

            id = R.id.chip_seven;
            Chip chipSeven = ViewBindings.findChildViewById(parent, id);
            if (chipSeven == null) {
                break missingId;
            }

            id = R.id.chip_eight;
            Chip chipEight = ViewBindings.findChildViewById(parent, id);
            if (chipEight == null) {
                break missingId;
            }

            id = R.id.chip_nine;
            Chip chipNine = ViewBindings.findChildViewById(parent, id);
            if (chipNine == null) {
                break missingId;
            }

            id = R.id.chip_ten;
            Chip chipTen = ViewBindings.findChildViewById(parent, id);
            if (chipTen == null) {
                break missingId;
            }

            id = R.id.chip_eleven;
            Chip chipEleven = ViewBindings.findChildViewById(parent, id);
            if (chipEleven == null) {
                break missingId;
            }

            // Reached only when every lookup returned a chip; parent becomes the root view.
            return new ChipGroupBinding(parent, chipOne, chipTwo, chipThree, chipFour, chipFive,
                    chipSix, chipSeven, chipEight, chipNine, chipTen, chipEleven);
        }
        // Builds the message from the resource name of the first id not found. For example, if
        // chip_one through chip_three are found but chip_four is not, the checks stop there and
        // the message names chip_four, even if later chips are also absent.
        String missingId = parent.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
