package com.google.android.gms.plus.model.people;

/**
 * Stand-in for a Google+ profile.
 */
public final class Person {
    public static final class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private final String id;
    private final String displayName;
    private final int gender;
    private final Image image;

    /**
     * The real Person is an interface with no public constructor; here tests build profiles
     * directly.
     */
    public Person(String id, String displayName, int gender, String imageUrl) {
        this.id = id;
        this.displayName = displayName;
        this.gender = gender;
        this.image = new Image(imageUrl);
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getGender() {
        return gender;
    }

    public Image getImage() {
        return image;
    }
}
