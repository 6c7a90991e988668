/* Stand-in for the MoPub ad SDK, which is not rebuilt here: it shows plain placeholders. */
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
