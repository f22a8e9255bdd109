/*
 * Holds fixed key strings, two interval lengths, and a lookup that turns a MediaType number into a
 * display label. Everything is static and read through getters, and the class is abstract with no
 * instance state.
 */
package app.player;

public abstract class ChatConstants {
    private static String chatHubKey = "chatHub";
    private static String connectGroupKey = "connectGroup";
    private static String pollKey = "poll";
    /**
     * The three popup keys contain a literal {programRegistrantId} placeholder, and their getters
     * return it unreplaced.
     */
    private static String prePopupKey = "pre_popup_{programRegistrantId}";
    private static String postPopupKey = "post_popup_{programRegistrantId}";
    private static String archivePopupKey = "archive_popup_{programRegistrantId}";
    private static String receiveActionKey = "receiveAction";
    /**
     * 1500000 ms is 25 minutes; the short interval, 300000 ms, is 5 minutes.
     */
    private static final int longIntervalMs = 1500000;
    private static final int shortIntervalMs = 300000;

    public static final String getArchivePopupKey() {
        return archivePopupKey;
    }

    public static final String getReceiveActionKey() {
        return receiveActionKey;
    }

    public static final String getConnectGroupKey() {
        return connectGroupKey;
    }

    public static final String getChatHubKey() {
        return chatHubKey;
    }

    public static final String getPollKey() {
        return pollKey;
    }

    public static final String getPostPopupKey() {
        return postPopupKey;
    }

    public static final String getPrePopupKey() {
        return prePopupKey;
    }

    /**
     * Compares the number against each MediaType value in turn and returns the first match's
     * label. For example, 6 gives "DVD" and 11 gives " Other - Phy" with its leading space.
     * Numbers with no branch, such as 0, 13 and 16, and any number outside the enum give
     * "Unknown".
     */
    public static final String getMediaTypeLabel(int mediaType) {
        if (mediaType == MediaType.LIVE_EVENT.getValue()) {
            return "LiveEvent";
        }
        // LIV_EWEBCAST is the constant whose value is 2, so 2 maps to "LiveWebcast".
        if (mediaType == MediaType.LIV_EWEBCAST.getValue()) {
            return "LiveWebcast";
        }
        if (mediaType == MediaType.VIDEO_REPLAY.getValue()) {
            return "VideoReplay";
        }
        if (mediaType == MediaType.ON_DEMAND.getValue()) {
            return "OnDemand";
        }
        if (mediaType == MediaType.VIDEO_DOWNLOAD.getValue()) {
            return "VideoDownload";
        }
        if (mediaType == MediaType.CD.getValue()) {
            return "CD";
        }
        if (mediaType == MediaType.DVD.getValue()) {
            return "DVD";
        }
        if (mediaType == MediaType.WEBINAR.getValue()) {
            return "Webinar";
        }
        if (mediaType == MediaType.BOOKS.getValue()) {
            return "Books";
        }
        if (mediaType == MediaType.CLASSROOM.getValue()) {
            return "Classroom";
        }
        if (mediaType == MediaType.OTHER_MEDIA.getValue()) {
            return "OtherMedia";
        }
        if (mediaType == MediaType.EBOOK.getValue()) {
            return "Ebook";
        }
        if (mediaType == MediaType.TEXT_BASED_CE.getValue()) {
            return "Text Based CE";
        }
        return mediaType == MediaType.OTHER_PHYSICAL.getValue() ? " Other - Phy" : "Unknown";
    }

    public static final int getShortIntervalMs() {
        return shortIntervalMs;
    }

    public static final int getLongIntervalMs() {
        return longIntervalMs;
    }
}
