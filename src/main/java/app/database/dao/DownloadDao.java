package app.database.dao;

import download.model.DownloadItem2;

import java.util.List;

public interface DownloadDao {
  void insert(DownloadItem2... downloadItem);

  List getPending();

  List getCompleted();

  List getAll();

  int getCount(int status);

  DownloadItem2 getByGroupId(int groupId);

  DownloadItem2 getByEntityIdAndStatus(int entityId, int status);

  DownloadItem2 getByEntityIdItem(int entityId);

  Integer getStatus(int entityId);

  DownloadItem2 getById(int id);

  /**
   * Boxed, unlike getById, so callers can pass a null id.
   */
  DownloadItem2 getByNullableId(Integer id);

  DownloadItem2 getByFileType(int fileType);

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
