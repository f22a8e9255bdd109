/*
 * Declares how rows of seminar list strings are inserted, listed and cleared.
 */
package app.database.dao;

import download.model.FileTypeInfo;

import java.util.List;

public interface SeminarsDao {
  void insert(FileTypeInfo... fileTypeInfo);

  List<String> getSeminarsListStrings();

  void clear();
}
