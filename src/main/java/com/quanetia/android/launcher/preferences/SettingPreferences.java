/*
 * Reads and writes the terminal's settings through typed helpers over one SharedPreferences
 * instance obtained in the constructor. Keys come either from constant strings or, for
 * screen-defined settings, from string resources resolved once in the constructor, so later reads
 * never touch resources. Each public accessor pairs one key with one default and goes through
 * getInt, getBool or getStr or their put counterparts. Every write uses apply(), which updates the
 * in-memory values at once and saves to disk in the background. The eight siren slots share one
 * set of private accessors that derive the key from the slot number.
 */
package com.quanetia.android.launcher.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.quanetia.android.lcdk.ILcdk;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.text.Regex;

/**
 * The terminal's settings, kept in the default SharedPreferences so that a value a preference
 * screen persists under its key is the value read here. Written in Java with getX/isX/setX so that
 * Kotlin callers may use either the property or the method form.
 *
 * Ints are stored as Strings, the form EditTextPreference and ListPreference persist, and read back
 * from either form. Keys named by a string resource (android:key="@string/x") are resolved through
 * that resource. The push switch, the push port and the attendance-event timeout have keys of their
 * own: their screens validate or clamp the entered value and store the result here, while the
 * preference itself persists the raw entry under its key.
 */
public class SettingPreferences {
  /**
   * Arrays.asList gives fixed-size lists: elements can be replaced, but add or remove throws
   * UnsupportedOperationException. These lists are instance fields, so each SettingPreferences
   * holds its own.
   */
  public final List<String> DEFAULT_LANGUAGES = Arrays.asList("en_US", "es_ES");

  public final List<String> DEFAULT_DATE_FORMATS = Arrays.asList("dd/MM/yyyy", "MM/dd/yyyy", "yyyy/MM/dd",
      "dd-MM-yyyy", "MM-dd-yyyy", "yyyy-MM-dd", "dd.MM.yyyy");

  /**
   * IANA zone ids ordered by standard UTC offset, from Honolulu at -10 to Auckland at +12.
   */
  public final List<String> DEFAULT_TIMEZONES = Arrays.asList("Pacific/Honolulu", "America/Anchorage",
      "America/Los_Angeles", "America/Denver", "America/Mexico_City", "America/Chicago", "America/Bogota",
      "America/New_York", "America/Caracas", "America/Santiago", "America/Sao_Paulo", "America/Argentina/Buenos_Aires",
      "Atlantic/Azores", "UTC", "Europe/London", "Europe/Lisbon", "Europe/Madrid", "Europe/Paris", "Europe/Berlin",
      "Europe/Rome", "Africa/Cairo", "Europe/Athens", "Africa/Johannesburg", "Europe/Moscow", "Asia/Dubai",
      "Asia/Karachi", "Asia/Kolkata", "Asia/Dhaka", "Asia/Bangkok", "Asia/Shanghai", "Asia/Singapore",
      "Asia/Tokyo", "Australia/Sydney", "Pacific/Auckland");

  /**
   * Matching is case-insensitive through (?i), and at least one character must come before the
   * dot. Tested against a whole name, "logo.PNG" passes, while ".png" and "logo.png.txt" do not.
   */
  public final Regex DEFAULT_WALLPAPER_IMAGE_FORMATS = new Regex("(?i).+\\.(png|jpg|jpeg|bmp|webp)");

  // The timeout is in steps of 1.5 s (LauncherFragmentBase), so 4 holds an event for 6 s.
  public final int DEFAULT_ATTEVENT_TIMEOUT = 4;
  /**
   * With the 1.5 s step, the range 1..40 spans 1.5 s to 60 s. Nothing in this class enforces it,
   * so setAttEventTimeout stores whatever it is given.
   */
  public final int MIN_ATTEVENT_TIMEOUT = 1;
  public final int MAX_ATTEVENT_TIMEOUT = 40;

  /**
   * These keys are used as written, with no resource lookup, unlike the key* fields below.
   */
  private static final String SYSTEM_LANGUAGE = "system_language";
  private static final String LOGO_WALLPAPER_NAME = "logo_wallpaper_name";
  private static final String MAIN_WALLPAPER_NAME = "main_wallpaper_name";
  private static final String DASHBOARD_WALLPAPER_NAME = "dashboard_wallpaper_name";
  private static final String ATT_EVENT_TIMEOUT = "att_event_timeout";
  private static final String DIALOG_DISMISS_TIMEOUT = "dialog_dismiss_timeout";
  private static final String SAME_CARD_PUNCH_INTERVAL = "same_card_punch_interval";
  private static final String RELAY_ENABLED = "prefRelayEnabled";
  private static final String RELAY_DELAY = "prefRelayDelay";
  private static final String RELAY_DURATION = "prefRelayDuration";
  private static final String SIREN_ENABLED = "prefSirenEnable";
  private static final String SIREN_DURATION = "prefSirenDuration";
  private static final String SIREN_ACTIVATION_TIME = "prefSirenActivationTime";
  private static final String SIREN_ACTIVATION_WEEKDAYS = "prefSirenActivationWeekDay";
  private static final String PUSH_ENABLED = "push_enabled_state";
  private static final String PUSH_SERVER_ADDRESS = "push_server_address";
  private static final String PUSH_SERVER_PORT = "push_server_port_value";
  private static final String DELETE_EXPIRED_ENTRIES = "delete_entries_expired";
  private static final String SILENT_UPDATER_ENABLED = "silent_updater_enabled";
  private static final String UPDATER_SERVER_URL = "updater_server_url";
  private static final String BIONCARD_ENABLED = "bioncard_enabled";
  private static final String EMPLOYEE_PHOTO_SUPPORTED = "employee_photo_supported";
  private static final String HEX_CARD_FORMAT = "cb_hexaDecimal";

  /**
   * context is kept because key() resolves resource names through it. prefs is the app's default
   * SharedPreferences, the same store a preference screen writes to by default.
   */
  private final Context context;
  private final SharedPreferences prefs;

  /**
   * Resolved once in the constructor. Each holds the string resource's value if that resource
   * exists, and otherwise the literal name passed to key().
   */
  private final String keyDuplicatedPunchPeriod;
  private final String keyCameraMode;
  private final String keyDisplayUserPhoto;
  private final String keyForceSelectAttEvent;
  private final String keyForcePunchOneOne;
  private final String keyGpsLocation;
  private final String keyVoiceType;
  private final String keyAutoTime;
  private final String keyDateFormat;

  public SettingPreferences(Context context, ILcdk lcdk) {
    this.context = context;
    this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    // context must be assigned before these calls, because key() reads resources through it.
    keyDuplicatedPunchPeriod = key("duplicate_punch_period");
    keyCameraMode = key("camera_mode");
    keyDisplayUserPhoto = key("display_user_photo");
    keyForceSelectAttEvent = key("force_select_attendance_event");
    keyForcePunchOneOne = key("force_punch_one_to_one");
    keyGpsLocation = key("key_gps_location");
    keyVoiceType = key("voice_settings_keys");
    keyAutoTime = key("date_and_time_autotime_key");
    keyDateFormat = key("date_format_key");
  }

  // The key a screen gives as "@string/name" is that string's value; the name itself when absent.
  private String key(String name) {
    // getIdentifier returns 0 when the app package has no string resource of that name. So
    // key("camera_mode") returns the resource's text if R.string.camera_mode exists, and
    // "camera_mode" otherwise.
    int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
    return id != 0 ? context.getString(id) : name;
  }

  private int getInt(String key, int defValue) {
    // Reading through getAll() accepts a value stored as either a Number or a String, where
    // prefs.getInt would throw a ClassCastException on a String. Examples: "5" gives 5; " 12 "
    // gives 12 after trim; "abc", "" or "3000000000" fail parsing and give defValue; a stored 3.9f
    // is narrowed by intValue() to 3. An absent key yields null, which matches neither branch, so
    // the default is returned.
    Object value = prefs.getAll().get(key);
    if (value instanceof Number) return ((Number) value).intValue();
    if (value instanceof String) {
      try {
        return Integer.parseInt(((String) value).trim());
      } catch (NumberFormatException e) {
        return defValue;
      }
    }
    return defValue;
  }

  private void putInt(String key, int value) {
    // Always written as a String, so getInt reads it back through its String branch, the same form
    // a text or list preference stores.
    prefs.edit().putString(key, String.valueOf(value)).apply();
  }

  private boolean getBool(String key, boolean defValue) {
    // Unlike getInt, the boolean and string readers use the typed getters, which throw a
    // ClassCastException if the key holds a value of another type.
    return prefs.getBoolean(key, defValue);
  }

  private void putBool(String key, boolean value) {
    prefs.edit().putBoolean(key, value).apply();
  }

  private String getStr(String key, String defValue) {
    return prefs.getString(key, defValue);
  }

  private void putStr(String key, String value) {
    prefs.edit().putString(key, value).apply();
  }

  // Siren slot 1 has no suffix; slots 2..8 append their number to the key.
  private static String slot(String key, int n) {
    // For example, slot("prefSirenDuration", 3) gives "prefSirenDuration3". n is not
    // range-checked; the public accessors pass only 1 to 8.
    return n == 1 ? key : key + n;
  }

  // Language and date

  public String getSystemLanguage() { return getStr(SYSTEM_LANGUAGE, Locale.getDefault().getLanguage()); }
  public void setSystemLanguage(String language) { putStr(SYSTEM_LANGUAGE, language); }

  /**
   * The default is the first list entry, dd/MM/yyyy.
   */
  public String getSystemDateFormat() { return getStr(keyDateFormat, DEFAULT_DATE_FORMATS.get(0)); }
  public void setSystemDateFormat(String format) { putStr(keyDateFormat, format); }

  public boolean getEnableAutoTime() { return getBool(keyAutoTime, true); }
  public void setEnableAutoTime(boolean enabled) { putBool(keyAutoTime, enabled); }

  public void setLogoWallpaperName(String name) { putStr(LOGO_WALLPAPER_NAME, name); }
  public void setMainWallpaperName(String name) { putStr(MAIN_WALLPAPER_NAME, name); }
  public void setDashboardWallpaperName(String name) { putStr(DASHBOARD_WALLPAPER_NAME, name); }

  // Punch

  public boolean getForcePunchOneOne() { return getBool(keyForcePunchOneOne, false); }
  public void setForcePunchOneOne(boolean value) { putBool(keyForcePunchOneOne, value); }

  public boolean getForceSelectAttEvent() { return getBool(keyForceSelectAttEvent, false); }
  public void setForceSelectAttEvent(boolean value) { putBool(keyForceSelectAttEvent, value); }

  public boolean getDisplayUserPhoto() { return getBool(keyDisplayUserPhoto, true); }
  public void setDisplayUserPhoto(boolean value) { putBool(keyDisplayUserPhoto, value); }

  public boolean getGpsLocationEnabled() { return getBool(keyGpsLocation, false); }
  public void setGpsLocationEnabled(boolean value) { putBool(keyGpsLocation, value); }

  /**
   * An unreadable stored value reads as 0 here, the same as an absent one.
   */
  public int getCameraMode() { return getInt(keyCameraMode, 0); }
  public void setCameraMode(int mode) { putInt(keyCameraMode, mode); }

  public int getVoiceType() { return getInt(keyVoiceType, 0); }
  public void setVoiceType(int type) { putInt(keyVoiceType, type); }

  public int getDuplicatedPunchPeriod() { return getInt(keyDuplicatedPunchPeriod, 0); }
  public void setDuplicatedPunchPeriod(int seconds) { putInt(keyDuplicatedPunchPeriod, seconds); }

  public int getAttEventTimeout() { return getInt(ATT_EVENT_TIMEOUT, DEFAULT_ATTEVENT_TIMEOUT); }
  public void setAttEventTimeout(int timeout) { putInt(ATT_EVENT_TIMEOUT, timeout); }

  /**
   * There is no setter here, so this value changes only through another writer of
   * dialog_dismiss_timeout; the default is 1.
   */
  public int getDialogDismissTimeout() { return getInt(DIALOG_DISMISS_TIMEOUT, 1); }

  /**
   * The int from getInt is widened to long: a stored "1500" returns 1500L. A stored value above
   * Integer.MAX_VALUE fails parsing and falls back to 3000.
   */
  public long getSameCardPunchInterval() { return getInt(SAME_CARD_PUNCH_INTERVAL, 3000); }

  public boolean isBioncardEnabled() { return getBool(BIONCARD_ENABLED, false); }

  public boolean isEmployeePhotoSupported() { return getBool(EMPLOYEE_PHOTO_SUPPORTED, true); }

  /**
   * Read-only here, with false as the default when the key was never written.
   */
  public boolean getHexCarFormatInLauncher() { return getBool(HEX_CARD_FORMAT, false); }

  // Relay and sirens

  public boolean isRelayEnabled() { return getBool(RELAY_ENABLED, false); }
  public void setRelayEnabled(boolean enabled) { putBool(RELAY_ENABLED, enabled); }

  public int getRelayDelay() { return getInt(RELAY_DELAY, 0); }
  public void setRelayDelay(int seconds) { putInt(RELAY_DELAY, seconds); }

  public int getRelayDuration() { return getInt(RELAY_DURATION, 3); }
  public void setRelayDuration(int seconds) { putInt(RELAY_DURATION, seconds); }

  private boolean isSirenEnabled(int n) { return getBool(slot(SIREN_ENABLED, n), false); }
  private void setSirenEnabled(int n, boolean enabled) { putBool(slot(SIREN_ENABLED, n), enabled); }
  /**
   * Every slot defaults to 5. For example, getSirenDuration5() reads "prefSirenDuration5" and
   * returns 5 when that key is absent or unparseable.
   */
  private int getSirenDuration(int n) { return getInt(slot(SIREN_DURATION, n), 5); }
  private void setSirenDuration(int n, int seconds) { putInt(slot(SIREN_DURATION, n), seconds); }
  /**
   * The time is returned as the string that was stored and is not parsed; "08:00" when absent.
   */
  private String getSirenActivationTime(int n) { return getStr(slot(SIREN_ACTIVATION_TIME, n), "08:00"); }
  private void setSirenActivationTime(int n, String time) { putStr(slot(SIREN_ACTIVATION_TIME, n), time); }

  // Day indexes 0 = Monday .. 6 = Sunday; Monday to Friday by default.
  private Set<String> getSirenActivationWeekDays(int n) {
    // The default set is built fresh on each call, so changes to it do not reach later calls. A
    // stored set is the instance SharedPreferences holds, and the SharedPreferences API says not
    // to modify it.
    return prefs.getStringSet(slot(SIREN_ACTIVATION_WEEKDAYS, n), new HashSet<>(Arrays.asList("0", "1", "2", "3", "4")));
  }

  private void setSirenActivationWeekDays(int n, Set<String> days) {
    // A null argument stores an empty set, so the slot then has no weekdays rather than falling
    // back to Monday to Friday. Copying into a new HashSet keeps later changes to the caller's set
    // out of the stored value.
    prefs.edit().putStringSet(slot(SIREN_ACTIVATION_WEEKDAYS, n), days == null ? Collections.<String>emptySet() : new HashSet<>(days)).apply();
  }

  /**
   * The first slot's wrappers carry no number, matching its unsuffixed key; slots 2 to 8 carry
   * their number in both the method name and the key.
   */
  public boolean isSirenEnabled() { return isSirenEnabled(1); }
  public void setSirenEnabled(boolean v) { setSirenEnabled(1, v); }
  public boolean isSirenEnabled2() { return isSirenEnabled(2); }
  public void setSirenEnabled2(boolean v) { setSirenEnabled(2, v); }
  public boolean isSirenEnabled3() { return isSirenEnabled(3); }
  public void setSirenEnabled3(boolean v) { setSirenEnabled(3, v); }
  public boolean isSirenEnabled4() { return isSirenEnabled(4); }
  public void setSirenEnabled4(boolean v) { setSirenEnabled(4, v); }
  public boolean isSirenEnabled5() { return isSirenEnabled(5); }
  public void setSirenEnabled5(boolean v) { setSirenEnabled(5, v); }
  public boolean isSirenEnabled6() { return isSirenEnabled(6); }
  public void setSirenEnabled6(boolean v) { setSirenEnabled(6, v); }
  public boolean isSirenEnabled7() { return isSirenEnabled(7); }
  public void setSirenEnabled7(boolean v) { setSirenEnabled(7, v); }
  public boolean isSirenEnabled8() { return isSirenEnabled(8); }
  public void setSirenEnabled8(boolean v) { setSirenEnabled(8, v); }

  public int getSirenDuration() { return getSirenDuration(1); }
  public void setSirenDuration(int v) { setSirenDuration(1, v); }
  public int getSirenDuration2() { return getSirenDuration(2); }
  public void setSirenDuration2(int v) { setSirenDuration(2, v); }
  public int getSirenDuration3() { return getSirenDuration(3); }
  public void setSirenDuration3(int v) { setSirenDuration(3, v); }
  public int getSirenDuration4() { return getSirenDuration(4); }
  public void setSirenDuration4(int v) { setSirenDuration(4, v); }
  public int getSirenDuration5() { return getSirenDuration(5); }
  public void setSirenDuration5(int v) { setSirenDuration(5, v); }
  public int getSirenDuration6() { return getSirenDuration(6); }
  public void setSirenDuration6(int v) { setSirenDuration(6, v); }
  public int getSirenDuration7() { return getSirenDuration(7); }
  public void setSirenDuration7(int v) { setSirenDuration(7, v); }
  public int getSirenDuration8() { return getSirenDuration(8); }
  public void setSirenDuration8(int v) { setSirenDuration(8, v); }

  public String getSirenActivationTime() { return getSirenActivationTime(1); }
  public void setSirenActivationTime(String v) { setSirenActivationTime(1, v); }
  public String getSirenActivationTime2() { return getSirenActivationTime(2); }
  public void setSirenActivationTime2(String v) { setSirenActivationTime(2, v); }
  public String getSirenActivationTime3() { return getSirenActivationTime(3); }
  public void setSirenActivationTime3(String v) { setSirenActivationTime(3, v); }
  public String getSirenActivationTime4() { return getSirenActivationTime(4); }
  public void setSirenActivationTime4(String v) { setSirenActivationTime(4, v); }
  public String getSirenActivationTime5() { return getSirenActivationTime(5); }
  public void setSirenActivationTime5(String v) { setSirenActivationTime(5, v); }
  public String getSirenActivationTime6() { return getSirenActivationTime(6); }
  public void setSirenActivationTime6(String v) { setSirenActivationTime(6, v); }
  public String getSirenActivationTime7() { return getSirenActivationTime(7); }
  public void setSirenActivationTime7(String v) { setSirenActivationTime(7, v); }
  public String getSirenActivationTime8() { return getSirenActivationTime(8); }
  public void setSirenActivationTime8(String v) { setSirenActivationTime(8, v); }

  public Set<String> getSirenActivationWeekDays() { return getSirenActivationWeekDays(1); }
  public void setSirenActivationWeekDays(Set<String> v) { setSirenActivationWeekDays(1, v); }
  public Set<String> getSirenActivationWeekDays2() { return getSirenActivationWeekDays(2); }
  public void setSirenActivationWeekDays2(Set<String> v) { setSirenActivationWeekDays(2, v); }
  public Set<String> getSirenActivationWeekDays3() { return getSirenActivationWeekDays(3); }
  public void setSirenActivationWeekDays3(Set<String> v) { setSirenActivationWeekDays(3, v); }
  public Set<String> getSirenActivationWeekDays4() { return getSirenActivationWeekDays(4); }
  public void setSirenActivationWeekDays4(Set<String> v) { setSirenActivationWeekDays(4, v); }
  public Set<String> getSirenActivationWeekDays5() { return getSirenActivationWeekDays(5); }
  public void setSirenActivationWeekDays5(Set<String> v) { setSirenActivationWeekDays(5, v); }
  public Set<String> getSirenActivationWeekDays6() { return getSirenActivationWeekDays(6); }
  public void setSirenActivationWeekDays6(Set<String> v) { setSirenActivationWeekDays(6, v); }
  public Set<String> getSirenActivationWeekDays7() { return getSirenActivationWeekDays(7); }
  public void setSirenActivationWeekDays7(Set<String> v) { setSirenActivationWeekDays(7, v); }
  public Set<String> getSirenActivationWeekDays8() { return getSirenActivationWeekDays(8); }
  public void setSirenActivationWeekDays8(Set<String> v) { setSirenActivationWeekDays(8, v); }

  // Push and data

  public boolean isPushEnabled() { return getBool(PUSH_ENABLED, false); }
  public void setPushEnabled(boolean enabled) { putBool(PUSH_ENABLED, enabled); }

  /**
   * The empty-string default means no server address is set until one is stored.
   */
  public String getPushServerAddress() { return getStr(PUSH_SERVER_ADDRESS, ""); }
  public void setPushServerAddress(String address) { putStr(PUSH_SERVER_ADDRESS, address); }

  /**
   * Defaults to 8080. Like every int here, the port is stored as a String, so a port typed in as
   * text parses directly.
   */
  public int getPushServerPort() { return getInt(PUSH_SERVER_PORT, 8080); }
  public void setPushServerPort(int port) { putInt(PUSH_SERVER_PORT, port); }

  public boolean getDeleteExpiredEntries() { return getBool(DELETE_EXPIRED_ENTRIES, false); }
  public void setDeleteExpiredEntries(boolean enabled) { putBool(DELETE_EXPIRED_ENTRIES, enabled); }

  public boolean isSilentUpdaterEnabled() { return getBool(SILENT_UPDATER_ENABLED, false); }
  public void setSilentUpdaterEnabled(boolean enabled) { putBool(SILENT_UPDATER_ENABLED, enabled); }

  /** Base address of the update server; the worker appends the device name. */
  public String getUpdaterServerUrl() { return getStr(UPDATER_SERVER_URL, "https://updater.vendor.example/lcdk/"); }
  /**
   * The default ends with "/", so appending a name to it gives a path segment directly under that
   * base.
   */
  public void setUpdaterServerUrl(String url) { putStr(UPDATER_SERVER_URL, url); }
}
