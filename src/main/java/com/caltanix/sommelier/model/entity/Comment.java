/*
 * Holds one review: author name, text, creation time and score. It is Parcelable, so it can be
 * handed between Android components.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Comment implements Parcelable {
    private String memberName;
    private String content;
    /**
     * The creation time is kept as text, so any parsing or formatting is left to the caller.
     */
    private String createTime;
    private int score;

    public String getMemberName() {
        return memberName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getScore() {
        return score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as name, content, time, score. The Parcel constructor reads them in
        // the same order, so both sides must change together.
        dest.writeString(this.memberName);
        dest.writeString(this.content);
        dest.writeString(this.createTime);
        dest.writeInt(this.score);
    }

    public Comment() {
    }

    protected Comment(Parcel in) {
        this.memberName = in.readString();
        this.content = in.readString();
        this.createTime = in.readString();
        this.score = in.readInt();
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
