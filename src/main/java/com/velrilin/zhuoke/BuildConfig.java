package com.velrilin.zhuoke;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
