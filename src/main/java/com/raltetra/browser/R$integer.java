package com.raltetra.browser;

/**
 * Integer resource IDs; the single entry is a lookup key, not the duration itself.
 */
public final class R$integer {
    /**
     * Resolve with getInteger before using as a duration; the raw ID is far too large to be
     * milliseconds.
     */
    public static final int activity_anim_duration = 2131296256;
}
