package com.facebook.ads;

/** Stand-in for the ad service's banner sizes. */
public enum AdSize {
    BANNER_320_50
}
