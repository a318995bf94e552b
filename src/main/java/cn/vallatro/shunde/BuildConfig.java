package cn.vallatro.shunde;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
