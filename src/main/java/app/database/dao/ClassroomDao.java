/*
 * Declares the writes and the one lookup for classroom list strings keyed by a registrant id.
 */
package app.database.dao;

import download.model.IdNamePair;

public interface ClassroomDao {
    void insertAll(IdNamePair... idNamePair);

    void deleteByProgramRegistrantId(int registrantId);

    String getClassroomsListString(int registrantId);
}
