package com.bridalio.gosumine.mycraftsurvival.theminecrafting2k20;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
