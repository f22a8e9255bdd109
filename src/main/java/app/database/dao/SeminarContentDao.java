package app.database.dao;

import download.model.SeminarContent;

import java.util.List;

/**
 * Rows of the SeminarContent table, looked up by entity id or by file name.
 */
public interface SeminarContentDao {
    void insertAll(SeminarContent... programs);

    List<Integer> getAllPrograms();

    List<Integer> getAllProgramIds();

    SeminarContent getProgramById(Integer ProgramId);

    String getJsonDataByEntityId(Integer entityId);

    void deleteById(Integer ProgramId);

    SeminarContent getByFileName(String fileName);

    /**
     * Both updates take the new value first and the key of the rows second.
     */
    void updateDownloadId(Long downloadId, Integer id);

    void updateStatusByDownloadId(Integer status, Long downloadId);

    void deleteByFileName(String fileName);
}
