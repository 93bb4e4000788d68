/*
 * Holds one community kit's listing data: name, author, download count, genre, tempo, description,
 * and the URLs of its image and download. It has only getters and no constructor, so each field
 * keeps its Java default (null or 0) unless set from outside, such as by reflection.
 */
package com.syvevia.superlaunchpad.model;

/**
 * A kit shared by a user, as listed by the kits server's community pages. The title is its
 * author.
 */
public class CommunityKit {

    private String id;
    private String name;
    private String title;
    private String subtitle;
    private int downloads;
    /**
     * The gradient colours are kept as the strings given, and nothing here parses them.
     */
    private String gradientStartColor;
    private String gradientEndColor;
    private String genre;
    private String imageUrl;
    private String downloadUrl;
    private int bpm;
    private String description;

    public String getId() { return id; }

    public String getName() { return name; }

    public String getTitle() { return title; }

    public String getSubtitle() { return subtitle; }

    public int getDownloads() { return downloads; }

    public String getGradientStartColor() { return gradientStartColor; }

    public String getGradientEndColor() { return gradientEndColor; }

    public String getGenre() { return genre; }

    public String getImageUrl() { return imageUrl; }

    public String getDownloadUrl() { return downloadUrl; }

    public int getBpm() { return bpm; }

    public String getDescription() { return description; }
}
