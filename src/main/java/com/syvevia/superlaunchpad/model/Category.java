package com.syvevia.superlaunchpad.model;

/**
 * A row of the kit feed or one card inside a row. The type picks how it shows: 1 and 2 list the
 * category's kits, 3 and 100 its sub-categories (those whose parentId is its id), and the
 * featured cards 101, 102 and 103 open a kit, another category or a link.
 */
public class Category {

    private String id;
    private String parentId;
    private long type;
    private String name;
    private String kitId;
    private String targetCategoryId;
    private String imageUrl;
    private String alternateImageUrl;
    private String backgroundUrl;
    private String alternateBackgroundUrl;
    private String linkUrl;
    private String alternateLinkUrl;

    public String getId() { return id; }

    public String getParentId() { return parentId; }

    public long getType() { return type; }

    public String getName() { return name; }

    public String getKitId() { return kitId; }

    public String getTargetCategoryId() { return targetCategoryId; }

    public String getImageUrl() { return imageUrl; }

    public String getAlternateImageUrl() { return alternateImageUrl; }

    public String getBackgroundUrl() { return backgroundUrl; }

    public String getAlternateBackgroundUrl() { return alternateBackgroundUrl; }

    public String getLinkUrl() { return linkUrl; }

    public String getAlternateLinkUrl() { return alternateLinkUrl; }
}
