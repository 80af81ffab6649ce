/*
 * Shared string names: preference keys, local-broadcast actions, language keys and issuer names.
 * Shown uses include AuthSettings reading the lock password from the sharedPrefName file under
 * Password, and BackupCompletionTask sending backupRestoreDataDoneBroadCast. Most fields are
 * non-final statics, so any code can reassign them.
 */
package com.pelbetra.microgooglsoft.Utilities;

import android.content.SharedPreferences;

import androidx.annotation.Keep;

@Keep
public class PrefUtil {
    public static String IS_OFFER_PRODUCT = "is_offer_product";
    public static String IS_PREMIUM_USER = "is_premium_user";
    public static String OFFER_TEXT = "offer_text";
    public static String PRODUCT_PRICE = "product_price";
    public static final String ENGLISH = "en";
    /**
     * Starts null; nothing in this class assigns it.
     */
    public static SharedPreferences preferences = null;
    public static String sharedPrefName = "sharedPrefName";
    public static boolean isSplashShow = false;
    public static String driveSelectedName = "driveSelectedName";
    public static String driveDatabaseFileId = "driveFileId";
    public static String isBioMetric = "isBioMetric";
    public static String Password = "password";
    /**
     * Lock and lock are distinct keys, because SharedPreferences keys are case-sensitive.
     */
    public static String Lock = "Lock";
    public static String lock = "lock";
    public static String latestBackUpId = "latestBackUpId";
    public static String backupDataBroadCast = "backupDataBroadCast";
    public static String fragAuthTag = "AuthenticatorFragment";
    public static String encryptionKey = "encryptionKey";
    public static String encryptionChanged = "encryptionChanged";
    public static String isAutoBackup = "isAutoBackup";
    public static String isBackUpEnable = "isBackUpEnable";
    public static String restoreDataBroadCast = "restoreDataBroadCast";
    /**
     * Receivers read its "type" extra: "restore", "error_1" or "backup".
     */
    public static String backupRestoreDataDoneBroadCast = "backupRestoreDataDoneBroadCast";
    public static String restoreDataDoneBroadCast = "restoreDataDoneBroadCast";
    public static String isFromMain = "isFromMain";
    public static String lockTime = "lockTime";
    public static String isAskForLock = "isAskForLock";
    public static String check = "check";
    public static String e_key = "e_key";
    public static String isBackupRunning = "isBackupRunning";
    public static String lastUpdatedTime = "lastUpdatedTime";
    public static String isUpdateOtp = "updateOtp";
    public static String isFirstTimeLanguage = "isFirstTimeLanguage";
    /**
     * The stored key is "SwitchValue", with a capital S, unlike the field name.
     */
    public static String switchValue = "SwitchValue";
    public static String isFromSwitch = "isFromSwitch";
    public static final String SELECTED_LANGUAGE = "selected_language";
    public static final String SELECTED_LANGUAGE_INDEX = "selected_language_index";
    public static final String LANGUAGE_SELECTED_FIRST_TIME = "language_selected_first_time";
    public static final String SELECTED_LANG_POSITION = "position";
    public static final String Google = "Google";
    public static final String Microsoft = "Microsoft";
    public static final String Github = "Github";
    /**
     * Matches IssuerIcon.Dropbox through fromName's case-insensitive comparison, as FaceBook and
     * linkedin also do.
     */
    public static final String DropBox = "DropBox";
    public static final String Amazon = "Amazon";
    public static final String FaceBook = "FaceBook";
    public static final String Twitter = "Twitter";
    public static final String Snapchat = "Snapchat";
    public static final String Reddit = "Reddit";
    /**
     * Contains a space, and like Microsoft, Github and Discord it has no IssuerIcon constant, so
     * fromName throws for it.
     */
    public static final String Play_Station = "Play Station";
    public static final String Instagram = "Instagram";
    public static final String linkedin = "linkedin";
    public static final String Discord = "Discord";
}
