package com.talrelor.wall.sdk;

/**
 * Type of OffersManager's unused instance slot.
 */
public final class SdkInstance {
}
