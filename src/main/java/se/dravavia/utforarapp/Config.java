/*
 * Compile-time flags that pick between the tablet and TES app variants. Every feature flag derives
 * from IS_TABLET_APP, so with it false the TES flags are true and SHOW_ALARM_LOG_DRAWER_ONLY is
 * false.
 */
package se.dravavia.utforarapp;

public class Config {

  public static final boolean IS_TABLET_APP = false; // Else it's TES app
  public static final boolean IS_TES_APP = !IS_TABLET_APP; // Else it's TES app
  public static final boolean SHOULD_LANDSCAPE = false;

  public static final boolean ALLOW_ALARM_INTERACTION = IS_TES_APP;

  public static final boolean ALLOW_COLLEAGUE_INTERACTION = IS_TES_APP;

  public static final boolean SHOW_TOOLBAR_ICONS = IS_TES_APP;
  public static final boolean SHOW_ALARM_LOG_DRAWER_ONLY = !IS_TES_APP;
  public static final boolean SHOW_COLLEAGUE_DRAWER = IS_TES_APP;
  public static final boolean SHOW_ALARM_ACTIVITY = IS_TES_APP;
  public static final String APP_NAME = "TESApp";

}
