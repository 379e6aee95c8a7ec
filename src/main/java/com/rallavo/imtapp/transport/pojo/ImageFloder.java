package com.rallavo.imtapp.transport.pojo;

/**
 * A folder of images: its directory, the path of its first image and how many images it holds.
 * The name is the last part of the directory with its leading "/", e.g. "/DCIM/Camera" gives
 * "/Camera".
 */
public class ImageFloder {
    private String dir;
    private String firstImagePath;
    private String name;
    private int count;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
        this.name = dir.substring(dir.lastIndexOf("/"));
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
