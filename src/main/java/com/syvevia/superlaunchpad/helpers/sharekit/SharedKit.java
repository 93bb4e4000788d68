/*
 * Holds one shared kit as the kits server answers it, read-only through getters. AppSessionManager
 * receives it in the callbacks of fetchSuperKit and shareKit. Its private fields are filled by
 * Gson, since there are no setters.
 */
package com.syvevia.superlaunchpad.helpers.sharekit;

/**
 * A kit shared through the kits server, found by its short id.
 */
public class SharedKit {

    private String id;
    private String shortId;
    private String name;
    private String title;
    private String subtitle;
    private String startColor;
    private String endColor;

    public String getId() {
        return id;
    }

    public String getShortId() {
        return shortId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getStartColor() {
        return startColor;
    }

    public String getEndColor() {
        return endColor;
    }
}
