/*
 * Serializable data holder for one album: its name, type, path and id, cover id, photo count, a
 * date string, rotation, an int type and its list of PhotosData. Fields are public and also have
 * getter and setter pairs. Two albums are equal when their albumid strings match.
 */
package com.example.object;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumData implements Serializable {

    public String albumname, albumtype, albumpath, albumid;
    public long CoverId;
    public int albumphotocount;
    public String setaddeddate;
    public int rotate;
    /**
     * Null until set. For serialization to succeed, every element must itself be serializable.
     */
    public ArrayList<PhotosData> photosDatas;
    public int type;

    @Override
    public String toString() {
        // Expands photosDatas through each element's own toString, so an album with many photos
        // gives a long string.
        return "AlbumData{" +
                "albumname='" + albumname + '\'' +
                ", albumtype='" + albumtype + '\'' +
                ", albumpath='" + albumpath + '\'' +
                ", albumid='" + albumid + '\'' +
                ", CoverId=" + CoverId +
                ", albumphotocount=" + albumphotocount +
                ", setaddeddate='" + setaddeddate + '\'' +
                ", rotate=" + rotate +
                ", photosDatas=" + photosDatas +
                ", type=" + type +
                '}';
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAlbumtype() {
        return albumtype;
    }

    public void setAlbumtype(String albumtype) {
        this.albumtype = albumtype;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public String getSetaddeddate() {
        return setaddeddate;
    }

    public void setSetaddeddate(String setaddeddate) {
        this.setaddeddate = setaddeddate;
    }

    public int getAlbumphotocount() {
        return albumphotocount;
    }

    public void setAlbumphotocount(int albumphotocount) {
        this.albumphotocount = albumphotocount;
    }

    public ArrayList<PhotosData> getPhotosDatas() {
        return photosDatas;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show here.
     */
    public void setPhotosDatas(ArrayList<PhotosData> photosDatas) {
        this.photosDatas = photosDatas;
    }

    public long getCoverId() {
        return CoverId;

    }

    public void setCoverId(long coverId) {
        CoverId = coverId;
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

    public String getAlbumpath() {
        return albumpath;
    }

    public void setAlbumpath(String albumpath) {
        this.albumpath = albumpath;
    }


    @Override
    public boolean equals(Object object) {
        // Only albumid counts. A null albumid on this object throws NullPointerException, while a
        // null albumid on the other object gives false.
        return object != null && object instanceof AlbumData && getAlbumid().equals(((AlbumData) object).getAlbumid());
    }

}
