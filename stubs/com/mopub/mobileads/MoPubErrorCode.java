/* Stand-in for the MoPub ad SDK, which is not rebuilt here: it shows plain placeholders. */
package com.mopub.mobileads;

/**
 * Only NO_FILL here; MoPub has many more codes.
 */
public enum MoPubErrorCode { NO_FILL }
