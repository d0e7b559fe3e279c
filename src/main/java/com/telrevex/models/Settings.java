package com.telrevex.models;

/**
 * One row of the settings list: its label and icon.
 */
public class Settings {

    private String settings;
    private int image;

    public Settings(String settings, int image) {
        this.settings = settings;
        this.image = image;
    }

    public String getSettings() {
        return settings;
    }

    public int getImage() {
        return image;
    }
}
