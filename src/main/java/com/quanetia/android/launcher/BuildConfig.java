package com.quanetia.android.launcher;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.quanetia.android.launcher";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "global";
  public static final int VERSION_CODE = 1060;
  public static final String VERSION_NAME = "1.0.6.0-global";
  public static final String LOG_NAME = "RL-";
  public static final String DEV = "GLOBAL";
}
