package com.syrovia.jblq;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
