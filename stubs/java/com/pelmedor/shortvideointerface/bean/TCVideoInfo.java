package com.pelmedor.shortvideointerface.bean;

/** Stand-in for the short-video component's public video bean (com.pelmedor.shortvideointerface, outside this project). */
public class TCVideoInfo {
    public String hlsPlayUrl;
    public String playurl;
    public String fileid;
    public String URL;
    public String TypeName;
    public String TypePic;
    public String VideoLocation;
    public String VideoSubDate;
    public String ActivityName;
    public String videoDesc;
    public String nickname;
    public String joinStoreName;
    public String headpic;
    public String frontcover;
    public int review_status;
    public int PopularizingType;
    public int userType;
    public int praiseNum;
    public int TrampleCounts;
    public int commentCounts;
    public int forwardCounts;
    public boolean isAdVideo;
    public boolean isPraise;
    public boolean IsTrample;
}
