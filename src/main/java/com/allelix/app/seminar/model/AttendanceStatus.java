/*
 * Maps numeric attendance codes to named states and back. Each constant stores its code, and
 * fromCode, called statically or through Companion, scans the constants in declaration order and
 * returns the first one whose code matches.
 */
package com.allelix.app.seminar.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum AttendanceStatus {
    unknown(0),
    missed(1),
    confirmed(2);
    private static final EnumEntries<AttendanceStatus> LOOKUP = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion(null);

    /**
     * Delegates to Companion, so Java callers can write AttendanceStatus.fromCode directly.
     */
    public static AttendanceStatus fromCode(int value) {
        return Companion.fromCode(value);
    }

    private final Integer code;

    AttendanceStatus(Integer num) {
        this.code = num;
    }

    public final Integer getCode() {
        return this.code;
    }

    public static final class Companion {
        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * For example, 2 returns confirmed and 0 returns unknown, while 7 matches nothing and
         * returns null, so callers must handle a null result.
         */
        public final AttendanceStatus fromCode(int value) {
            for (AttendanceStatus attendanceStatus : AttendanceStatus.values()) {
                Integer code = attendanceStatus.getCode();
                if (code != null && code.intValue() == value) {
                    return attendanceStatus;
                }
            }
            return null;
        }

        private Companion() {
        }
    }
}
