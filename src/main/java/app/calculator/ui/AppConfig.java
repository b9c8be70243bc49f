/*
 * Gives one shared settings object, created lazily with double-checked locking on the volatile
 * instance field, whose getters read the voice, science-mode, points and vibration values from
 * WTMmkvUtil by fixed keys.
 */
package app.calculator.ui;

import com.kc.calendar.clud.util.WTMmkvUtil;

public class AppConfig {
    public static volatile AppConfig instance;
    public static AppConfig getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops a thread
        // that waited on the lock from building a second one.
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    
    public boolean isVoiceEnabled() {
        return WTMmkvUtil.getBooleanNew("voice");
    }

    public boolean isScienceMode() {
        return WTMmkvUtil.getBoolean("science");
    }

    public int getPoints() {
        // 0 is passed along as the second argument for the "point" key.
        return WTMmkvUtil.getInt("point", 0);
    }

    public boolean isVibrationEnabled(){
        return WTMmkvUtil.getBooleanNew("vibration");
    }


}
