/*
 * Declares the writes on bookmarked seminar ids: a batch insert and a delete by seminar id.
 */
package app.database.dao;

import download.model.ItemId;

public interface BookmarkSeminarDao {
    void insertAll(ItemId... itemId);

    void deleteBySeminarId(int seminarId);
}
