// Stand-in for RongCloud IMLib's UserInfo: a Parcelable user id and name (handed back by ContactListActivity).
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {
    private final String mUserId;
    private final String mName;

    /**
     * Only id and name are kept and parceled; RongCloud's UserInfo also carries a portrait Uri,
     * given as a third constructor argument.
     */
    public UserInfo(String userId, String name) {
        mUserId = userId;
        mName = name;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getName() {
        return mName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUserId);
        dest.writeString(mName);
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in.readString(), in.readString());
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
