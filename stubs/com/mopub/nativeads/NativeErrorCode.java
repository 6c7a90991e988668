/* Stand-in for the MoPub ad SDK, which is not rebuilt here: it shows plain placeholders. */
package com.mopub.nativeads;

public enum NativeErrorCode { NATIVE_RENDERER_CONFIGURATION_ERROR, EMPTY_AD_RESPONSE }
