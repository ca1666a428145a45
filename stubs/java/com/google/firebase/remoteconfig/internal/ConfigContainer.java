package com.google.firebase.remoteconfig.internal;

/** Stand-in for Remote Config's ConfigContainer; the fetch continuation only passes it along. */
public final class ConfigContainer {
}
