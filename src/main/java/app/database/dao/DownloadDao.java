/*
 * Declares the storage operations for UserDownload records. They cover inserting, several lookups
 * by id, entity id, status or file type, deletion, and per-field updates of size, progress, slide
 * counts, status and seminar data. Some methods return only Integer id lists or a long size
 * instead of whole records.
 */
package app.database.dao;

import download.model.UserDownload;

import java.util.List;

public interface DownloadDao {
  void insert(UserDownload... downloadItem);

  List<Integer> getPending();

  List<Integer> getCompleted();

  List<UserDownload> getAll();

  int getTotalSlide(int id);

  UserDownload getCompletedByEntityId(int entityId);

  UserDownload getByEntityIdAndStatus(int entityId, int status);

  UserDownload getByEntityIdItem(int entityId);

  Integer getIdByEntityId(int entityId);

  UserDownload getById(int id);

  /**
   * Same shape as getById but takes a boxed Integer, so a caller can pass null; what null matches
   * is up to the implementation.
   */
  UserDownload getByNullableId(Integer id);

  UserDownload getByFileType(int fileType);

  void deleteById(int id);

  void updateTotalSize(int id);

  void updateProgress(int id);

  void updateDownloadedSlide(int id);

  void updateTotalSlide(int id);

  void updateStatusById(int id, int status);

  long getTotalSize(int id);

  void updatePerProgress(int id, String perProgress);

  void markCompleted(int id, String perProgress);

  /**
   * Takes the seminar data first and the id second, the reverse of updatePerProgress and markCompleted.
   */
  void updateStringSeminarData(String stringSeminarData, int id);
}
