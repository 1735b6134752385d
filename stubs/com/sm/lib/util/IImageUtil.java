// Stand-in for the chat library's image path helper returned by IChatEngine.getImageUtil().
package com.sm.lib.util;

public interface IImageUtil {

    /** Local path of the full-size picture stored at this remote URL. */
    String getImagePath(String remoteUrl);

    /** Local path (also the ImageCache key) of the thumbnail of this picture. */
    String getThumbnailImagePath(String pathOrUrl);
}
