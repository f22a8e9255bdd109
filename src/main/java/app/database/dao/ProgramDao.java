package app.database.dao;

import download.model.SeminarContent;

import java.util.List;

/**
 * Programs are stored as SeminarContent and looked up by id or by name.
 */
public interface ProgramDao {
    void insertAll(SeminarContent... programs);

    List<Integer> getAllPrograms();

    List<Integer> getAllProgramIds();

    SeminarContent getProgramById(Integer ProgramId);

    String getProgramNameById(Integer ProgramId);

    void deleteById(Integer ProgramId);

    SeminarContent getProgramByName(String programName);

    /**
     * Argument order differs: updateRank takes the value first, updateOrder takes the id first.
     */
    void updateRank(Long rankN, Integer programId);

    void updateOrder(Integer programId, Long order);

    void deleteByName(String programName);
}
