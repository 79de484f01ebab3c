/*
 * Carries a clip's name, path, title, description and integer type, plus the string constants used
 * as clip names.
 */
package com.ixdarix.whenchat.entity;

/* 剪切信息 */
public class ClipInfo {

    /**
     * Each constant's value is its own name with the first letter capitalized, for example
     * "AlbumClip".
     */
    public static final String certificationClip = "CertificationClip";
    public static final String messageImageClip = "MessageImageClip";
    public static final String messageVideoClip = "MessageVideoClip";
    public static final String callImageSurveillanceClip = "CallImageSurveillanceClip";
    public static final String callRecordClip = "CallRecordClip";
    public static final String callImageSurveillance2Clip = "CallImageSurveillance2Clip";
    public static final String feedBackClip = "FeedBackClip";
    public static final String iconImageClip = "IconImageClip";
    public static final String withdrawCertificationClip = "WithdrawCertificationClip";
    public static final String dynamicImageClip = "DynamicImageClip";
    public static final String albumClip = "AlbumClip";
    public static final String voiceCardClip = "VoiceCardClip";

    /**
     * String fields start empty rather than null; the constructors overwrite them with whatever
     * the caller passes, null included.
     */
    public String clipName = "";
    public String clipPath = "";
    public String clipTitle = "";
    public String clipDescription = "";
    public int clipType;

    public ClipInfo() {
    }

    /**
     * Leaves clipTitle and clipDescription empty.
     */
    public ClipInfo(String clipName, int clipType, String clipPath) {
        this.clipName = clipName;
        this.clipType = clipType;
        this.clipPath = clipPath;
    }

    /**
     * Leaves only clipTitle empty.
     */
    public ClipInfo(String clipName, int clipType, String clipPath, String clipDescription) {
        this.clipName = clipName;
        this.clipType = clipType;
        this.clipPath = clipPath;
        this.clipDescription = clipDescription;
    }

}
