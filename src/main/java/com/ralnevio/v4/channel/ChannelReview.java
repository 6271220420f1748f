package com.ralnevio.v4.channel;

/**
 * The app-market channel whose review this build is under; null outside a review.
 */
public class ChannelReview {
	public static String reviewChannel = null;
}
