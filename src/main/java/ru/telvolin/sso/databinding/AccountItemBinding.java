/*
 * View binding for one account list item: it holds direct references to the avatar, title, icon,
 * arrow, card and the two frame layouts. Callers read views through these final fields.
 */
package ru.telvolin.sso.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;

import ru.telvolin.sso.view.avatar.MaskedImageView;

public final class AccountItemBinding implements ViewBinding {
    public final MaskedImageView avatarView;
    public final TextView titleView;
    public final FrameLayout rootLayout;
    public final FrameLayout containerLayout;
    public final AppCompatImageView iconView;
    public final AppCompatImageView arrowIcon;
    public final CardView cardView;

    /**
     * Parameter order differs from field declaration order, so the arguments must follow this
     * signature.
     */
    public AccountItemBinding(FrameLayout rootLayout, AppCompatImageView iconView, MaskedImageView avatarView, AppCompatImageView arrowIcon, TextView titleView, CardView cardView, FrameLayout containerLayout) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.avatarView = avatarView;
        this.arrowIcon = arrowIcon;
        this.titleView = titleView;
        this.cardView = cardView;
        this.containerLayout = containerLayout;
    }

    @Override
    public final View getRoot() {
        // The outer rootLayout is returned, not containerLayout or cardView.
        return this.rootLayout;
    }
}
