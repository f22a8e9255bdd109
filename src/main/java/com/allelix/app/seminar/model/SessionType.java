/*
 * Maps numeric session-type codes to two named kinds, each constant holding its own code.
 * fromCode, static or through Companion, scans the constants in order and returns the matching
 * one.
 */
package com.allelix.app.seminar.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum SessionType {
    simple(1),
    question(2);

    private static final EnumEntries<SessionType> LOOKUP = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion(null);

    /**
     * Delegates to Companion, so Java callers can write SessionType.fromCode directly.
     */
    public static SessionType fromCode(int value) {
        return Companion.fromCode(value);
    }
    private final Integer code;

    SessionType(Integer num) {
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
         * Codes start at 1. fromCode(1) gives simple and fromCode(2) gives question, while 0 or
         * any other value returns null, which callers must handle.
         */
        public final SessionType fromCode(int value) {
            for (SessionType sessionType : SessionType.values()) {
                Integer code = sessionType.getCode();
                if (code != null && code.intValue() == value) {
                    return sessionType;
                }
            }
            return null;
        }

        private Companion() {
        }
    }
}
