/*
 * Plain data holder for one media item. It is Serializable so that lists of it can travel in
 * intent extras, as AlbumPhotoListActivity receives them. The getters and setters only read and
 * write the public fields. The only logic is the path-based identity at the end, which indexOf,
 * contains and hash-based collections all go through.
 */
package com.example.object;

import java.io.Serializable;

/**
 * One photo or video of the cached lists. Entries are equal when their paths are equal, since
 * every lookup probes the lists with a PhotosData that holds only the path.
 */
public class PhotosData implements Serializable {

    /**
     * Dates and the album id are kept as strings, exactly as set; nothing here parses them.
     */
    public String imagepath, imageName, createddate, addeddate, albumname, albumid, albumtype;
    public String resolution, duration;
    /**
     * An int set and read unchanged; nothing here checks its range.
     */
    public int rotate;
    public long durationmilisecond;

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getCreateddate() {
        return createddate;
    }

    public void setCreateddate(String createddate) {
        this.createddate = createddate;
    }

    public String getAddeddate() {
        return addeddate;
    }

    public void setAddeddate(String addeddate) {
        this.addeddate = addeddate;
    }

    public String getAlbumname() {
        return albumname;
    }

    public void setAlbumname(String albumname) {
        this.albumname = albumname;
    }

    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public String getAlbumtype() {
        return albumtype;
    }

    public void setAlbumtype(String albumtype) {
        this.albumtype = albumtype;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public long getDurationmilisecond() {
        return durationmilisecond;
    }

    public void setDurationmilisecond(long durationmilisecond) {
        this.durationmilisecond = durationmilisecond;
    }

    @Override
    public boolean equals(Object object) {
        // Comparison is exact and case-sensitive: two entries with path /a.png but different names
        // are equal, while /A.png and /a.png are not. An entry with a null path equals nothing,
        // not even itself, so indexOf and contains never find it.
        return object instanceof PhotosData && imagepath != null && imagepath.equals(((PhotosData) object).imagepath);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal paths give equal hashes, which HashSet and HashMap need. A
        // null path hashes to 0.
        return imagepath == null ? 0 : imagepath.hashCode();
    }
}
