/*
 * Plain holder read when a banner or native ad is placed; the margin defaults to 0.
 */
package com.apps.ads;

/**
 * Where a banner goes: a Gravity value, and its distance from that edge in pixels.
 */
public class BannerSettings {
    public int gravity;
    public int marginFromGravity = 0;

    public BannerSettings(int gravity) {
        this.gravity = gravity;
    }
}
