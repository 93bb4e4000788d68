package com.syvevia.superlaunchpad.model;

/**
 * A kit of the catalogue, the community or the user, stored in Realm with its id as the key. Its
 * samples lie in a folder named by its id. The title is the music name of a catalogue kit and the
 * creator of a user kit; the subtitle is the author shown below it. A kit given no gradient
 * colours (a community kit) shows the first of the kit editor's colours.
 */
public class Kit {

    private String id;
    private String name;
    private String title;
    private String subtitle;
    private String gradientStartColor = "#f571dc";
    private String gradientEndColor = "#e74ab4";
    private String categoryId;
    private String tutorialUrl;
    private String chineseTutorialUrl;
    private boolean userCreated;
    private boolean downloaded;
    private boolean favorite;
    private boolean community;
    private boolean locked;
    private String shortId;
    private String genre;
    private String imageUrl;
    private String downloadUrl;
    private int bpm;
    private String description;
    private String path;
    private boolean editable;
    private boolean enabled;
    private boolean isNew;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }

    public String getGradientStartColor() { return gradientStartColor; }
    public void setGradientStartColor(String color) { this.gradientStartColor = color; }

    public String getGradientEndColor() { return gradientEndColor; }
    public void setGradientEndColor(String color) { this.gradientEndColor = color; }

    public String getCategoryId() { return categoryId; }

    public String getTutorialUrl() { return tutorialUrl; }

    public String getChineseTutorialUrl() { return chineseTutorialUrl; }

    public boolean isUserCreated() { return userCreated; }
    public void setUserCreated(boolean userCreated) { this.userCreated = userCreated; }

    public boolean isDownloaded() { return downloaded; }
    public void setDownloaded(boolean downloaded) { this.downloaded = downloaded; }

    public boolean isFavorite() { return favorite; }
    public void setFavorite(boolean favorite) { this.favorite = favorite; }

    public void setCommunity(boolean community) { this.community = community; }

    public void setLocked(boolean locked) { this.locked = locked; }

    public void setShortId(String shortId) { this.shortId = shortId; }

    public void setGenre(String genre) { this.genre = genre; }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }

    public void setBpm(int bpm) { this.bpm = bpm; }

    public void setDescription(String description) { this.description = description; }

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }

    public void setEditable(boolean editable) { this.editable = editable; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public void setNew(boolean isNew) { this.isNew = isNew; }
}
