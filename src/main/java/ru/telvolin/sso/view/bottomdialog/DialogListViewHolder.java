/*
 * Uses a whole RecyclerView as the item view of this holder.
 */
package ru.telvolin.sso.view.bottomdialog;

import androidx.recyclerview.widget.RecyclerView;

public final class DialogListViewHolder extends RecyclerView.ViewHolder {
    public DialogListViewHolder(RecyclerView rv) {
        super(rv);
    }
}
