// Stand-in for the Album library's AlbumFile: a picked file by its real path (this picker lists images only).
package com.jingang.album;

public class AlbumFile {
    private final String mPath;

    public AlbumFile(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    /** 1 = image, anything else a video. */
    public int getMediaType() {
        return 1;
    }

    /** Video length in ms; images have none. */
    public long getDuration() {
        return 0;
    }
}
