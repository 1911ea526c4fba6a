/*
 * Holds the YouTube API key constant; the private constructor prevents instances.
 */
package com.pelteno.ftatravel;

public final class Config {

    public static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

    private Config() {
    }
}
