/* Stand-in for the MoPub ad SDK, which is not rebuilt here: it shows plain placeholders. */
package com.mopub.common.logging;

public class MoPubLog {
    public enum LogLevel { DEBUG, NONE }
}
