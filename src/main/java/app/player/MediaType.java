/*
 * Assigns each media kind a fixed number from 0 to 16 in declaration order;
 * ChatConstants.getMediaTypeLabel turns these numbers into display labels.
 */
package app.player;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MediaType {
    UNKNOWN(0),
    LIVE_EVENT(1),
    LIV_EWEBCAST(2),
    VIDEO_REPLAY(3),
    ON_DEMAND(4),
    VIDEO_DOWNLOAD(5),
    DVD(6),
    CD(7),
    WEBINAR(8),
    BOOKS(9),
    TEXT_BASED_CE(10),
    OTHER_PHYSICAL(11),
    CLASSROOM(12),
    SCORME(13),
    OTHER_MEDIA(14),
    EBOOK(15),
    VIRTUAL_SUMMIT(16);

    private static final EnumEntries<MediaType> lookup = EnumEntriesKt.enumEntries(values());

    private final int value;

    /**
     * Returns that number, for example 8 for WEBINAR.
     */
    public final int getValue() {
        return value;
    }

    MediaType(int value) {
        this.value = value;
    }
}
