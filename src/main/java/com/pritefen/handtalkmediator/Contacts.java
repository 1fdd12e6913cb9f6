package com.pritefen.handtalkmediator;

/**
 * A user as stored under Users/<uid>: name, status, image URL and profile (true = signs). The uid
 * is the key of the user's node, so whoever reads the node sets it.
 */
public class Contacts {

    /**
     * uid is not a stored child. It is the node key, set through setUid by whoever reads the node.
     */
    private String name, status, image, uid;
    private boolean profile;

    /**
     * The database needs the empty constructor to build a Contacts from a snapshot.
     */
    public Contacts() {
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getImage() {
        return image;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isProfile() {
        return profile;
    }
}
