// Stand-in for the RongIM SDK's UserInfo: id, name and portrait of a chat participant.
package io.rong.imlib.model;

import android.net.Uri;

/**
 * This stub has no getters, unlike the RongIM SDK's UserInfo, so the id, name and portrait cannot
 * be read back.
 */
public class UserInfo {
    private String userId;
    private String name;
    private Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }
}
