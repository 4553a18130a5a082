/*
 * Plain record of one media item. It holds the path, name, type, duration as text and as
 * millisecond text, rotation, two date strings, album name and id, and resolution. Unlike
 * AlbumData it is not Serializable. Fields are public, and equality compares only imagenamae.
 */
package com.example.object;

public class HidePhoto {

    public String imagepath, imagenamae, type, duration;
    public int rotate;
    public String createddate;
    public String addeddate;
    public String albumname, albumid;
    public String resolution;
    /**
     * Kept as a string, so callers must parse it before any arithmetic.
     */
    public String durationmilisecond;

    @Override
    public String toString() {
        // Each string field is quoted, so a null field prints as 'null' in quotes.
        return "HidePhoto{" +
                "imagepath='" + imagepath + '\'' +
                ", imagenamae='" + imagenamae + '\'' +
                ", type='" + type + '\'' +
                ", duration='" + duration + '\'' +
                ", rotate=" + rotate +
                ", createddate='" + createddate + '\'' +
                ", addeddate='" + addeddate + '\'' +
                ", albumname='" + albumname + '\'' +
                ", albumid='" + albumid + '\'' +
                ", resolution='" + resolution + '\'' +
                ", durationmilisecond='" + durationmilisecond + '\'' +
                '}';
    }

    public String getDurationmilisecond() {
        return durationmilisecond;
    }

    public void setDurationmilisecond(String durationmilisecond) {
        this.durationmilisecond = durationmilisecond;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public String getAlbumname() {
        return albumname;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    public String getAddeddate() {
        return addeddate;
    }

    public void setAddeddate(String addeddate) {
        this.addeddate = addeddate;
    }

    public String getCreateddate() {
        return createddate;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImagenamae() {
        return imagenamae;
    }

    public void setImagenamae(String imagenamae) {
        this.imagenamae = imagenamae;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    @Override
    public boolean equals(Object object) {
        // Two items with the same name in different folders or albums compare equal, so
        // List.contains and remove treat them as one. A null imagenamae on this object throws
        // NullPointerException.
        return object != null && object instanceof HidePhoto && getImagenamae().equals(((HidePhoto) object).getImagenamae());
    }
}
