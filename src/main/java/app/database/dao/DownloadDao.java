package app.database.dao;

import download.model.UserDownload;

import java.util.List;

public interface DownloadDao {
  void insert(UserDownload... downloadItem);

  List<Integer> getPending();

  List<Integer> getCompleted();

  List<UserDownload> getAll();

  int getCount(int status);

  UserDownload getByGroupId(int groupId);

  UserDownload getByEntityIdAndStatus(int entityId, int status);

  UserDownload getByEntityIdItem(int entityId);

  Integer getStatus(int entityId);

  UserDownload getById(int id);

  /**
   * Boxed, unlike getById, so callers can pass a null id.
   */
  UserDownload getByNullableId(Integer id);

  UserDownload getByFileType(int fileType);

  void deleteById(int id);

  void deleteByFileType(int fileType);

  void deleteByParentId(int parentId);

  void deleteByEntityId(int entityId);

  void deleteByStatus(int status);

  void updateStatusById(int id, int status);

  long getFileSize(int id);

  void updateTitle(int id, String title);

  void updatePath(int id, String path);

  /**
   * Takes the file name first and the id second, the reverse of updateTitle and updatePath.
   */
  void updateFileName(String fileName, int id);
}
