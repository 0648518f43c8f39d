/*
 * Wraps a single item view for a RecyclerView adapter, adding no fields or binding logic.
 */
package ru.telvolin.sso.view.bottomdialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DialogItemViewHolder extends RecyclerView.ViewHolder {
    public DialogItemViewHolder(View itemView) {
        super(itemView);
    }
}
