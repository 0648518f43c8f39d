/*
 * Holds a single profile view reference that is fixed at construction.
 */
package ru.telvolin.profile.view;

public final class ProfileViewHolder{

    public final MtsProfileView view;

    public ProfileViewHolder(MtsProfileView view) {
        this.view = view;
    }
}
