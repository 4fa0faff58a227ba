package com.lanrilia.player.core.common;

/**
 * Application-wide constants.
 */
public final class Constants {

    private Constants() {}

    /**
     * Shared instance of a class that only holds static constants. Nothing needs to construct it.
     */
    public static final Constants INSTANCE = new Constants();

    /** Items per page for content lists */
    public static final int DEFAULT_PAGE_SIZE = 50;

    /** Cache timeout (30 minutes) */
    public static final long CACHE_TIMEOUT_MS = 30L * 60 * 1000;

    // Stream formats
    public static final String STREAM_FORMAT_TS = "ts";
    public static final String STREAM_FORMAT_M3U8 = "m3u8";
    public static final String STREAM_FORMAT_MP4 = "mp4";
}
