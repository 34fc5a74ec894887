package com.valbedex.pm3;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
