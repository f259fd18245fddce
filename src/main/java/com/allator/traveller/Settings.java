/*
 * Holds one key, its keyval and a setting string, all set once by the constructor and only read
 * back afterwards.
 */
package com.allator.traveller;

public class Settings {
    String key;
    String keyval;
    String setting;

    public Settings(String key, String keyval, String setting) {
        this.key = key;
        this.keyval = keyval;
        this.setting = setting;
    }
    public String getKey() { return key; }
    public String getKeyval() { return keyval; }
    public String getSetting() { return setting; }
}
