// Stand-in for Rong IM's UserInfo: who the current chat user is (id, name, avatar); with no IM server
// here nothing reads it.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    public UserInfo(String userId, String name, Uri portraitUri) {
    }
}
