package com.obvavo.alggame;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
