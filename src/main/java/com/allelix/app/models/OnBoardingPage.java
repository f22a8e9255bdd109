/*
 * Lists five onboarding pages in display order, each pairing a title string, a subtitle string and
 * a drawable resource id. getEntries exposes them as a Kotlin EnumEntries list built from
 * values().
 */
package com.allelix.app.models;

import com.allelix.app.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OnBoardingPage {
    /**
     * Declaration order sets both the ordinal and the order of getEntries, so reordering these
     * constants reorders the pages.
     */
    ONE(R.string.onboarding_compliance_title, R.string.onboarding_compliance_subtitle, R.drawable.ic_chklst_blue_icon),
    TWO(R.string.onboarding_reuse_title, R.string.onboarding_reuse_subtitle, R.drawable.ic_arrow_reload),
    THREE(R.string.onboarding_handout_title, R.string.onboarding_handout_subtitle, R.drawable.ic_handout),
    FOUR(R.string.onboarding_watching_video_title, R.string.onboarding_watching_video_subtitle, R.drawable.ic_webinar),
    FIVE(R.string.onboarding_sync_progress_title, R.string.onboarding_sync_progress_subtitle, R.drawable.ic_searchlog);

    private final int titleResource;
    private final int subTitleResource;
    private final int logoResource;

    OnBoardingPage(int titleResource, int subTitleResource, int logoResource) {
        this.titleResource = titleResource;
        this.subTitleResource = subTitleResource;
        this.logoResource = logoResource;
    }

    public static EnumEntries<OnBoardingPage> getEntries() {
        return $ENTRIES;
    }

    public final int getLogoResource() {
        return this.logoResource;
    }

    public final int getSubTitleResource() {
        return this.subTitleResource;
    }

    public final int getTitleResource() {
        return this.titleResource;
    }

    /**
     * Initialized after the constants, as enum static fields always are, so values() already holds
     * all five when this list is built.
     */
    private static final EnumEntries<OnBoardingPage> $ENTRIES = EnumEntriesKt.enumEntries(OnBoardingPage.values());
}
