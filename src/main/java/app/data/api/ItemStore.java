/*
 * Declares a store of DlcMedia items that can be read in full, saved as a list, deleted by id, or
 * searched by a string.
 */
package app.data.api;

import java.util.List;

import app.content.DlcMedia;

import org.jetbrains.annotations.NotNull;

public interface ItemStore {
    @NotNull
    List<DlcMedia> getItems();

    void deleteItem(@NotNull String id);

    void saveItems(@NotNull List<? extends DlcMedia> list);

    @NotNull
    List<DlcMedia> findItems(@NotNull String list);
}
