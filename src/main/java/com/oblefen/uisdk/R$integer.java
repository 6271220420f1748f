package com.oblefen.uisdk;

/**
 * Generated integer resource ID; the number is a handle, not the duration itself, which must be
 * read through Resources.
 */
public final class R$integer {
    /**
     * Passing this ID directly as a millisecond count gives a wrong duration; resolve it with
     * getInteger first.
     */
    public static final int activity_anim_duration=0x7f090000;
}
