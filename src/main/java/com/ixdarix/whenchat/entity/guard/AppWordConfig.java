/*
 * Holds one display entry for a word type: title, description, jump URL and image URL. These
 * default to built-in texts and to URLs from AppConstants.
 */
package com.ixdarix.whenchat.entity.guard;

import com.ixdarix.whenchat.config.AppConstants;

import pb.guard.AppWordConfigBrowse;

public class AppWordConfig {
    /**
     * Type codes 1 to 5. AppWordConfigBrowseRequest keys its cache by the wordType that the server
     * sends.
     */
    public static final int wordTypeOne = 1;
    public static final int wordTypeTwo = 2;
    public static final int wordTypeThree = 3;
    public static final int wordTypeFour = 4;
    public static final int wordTypeFive = 5;

    public static final String defaultTitle = "女生争抢男生的视频交友软件";
    public static final String defaultDescript = "5秒100%接通，一键聊天";
    public static final String defaultJumpUrl = AppConstants.wordJumpUrl;
    public static final String defaultImageUrl = AppConstants.wordImageUrl;

    public String title = defaultTitle;         // 标题
    public String descript = defaultDescript;           // 描述
    public String jumpUrl = defaultJumpUrl;           // 跳转地址 URL
    public String imageUrl = defaultImageUrl;           // 图像地址 URL
    public int wordType;

    /**
     * Keeps every default text, and wordType stays 0.
     */
    public AppWordConfig() {
    }

    /**
     * Copies each field from the server pack, replacing all the defaults.
     */
    public AppWordConfig(AppWordConfigBrowse.AWPack awPack) {
        title = awPack.getTitle();
        descript = awPack.getDescript();
        jumpUrl = awPack.getJumpUrl();
        imageUrl = awPack.getImageUrl();
        wordType = awPack.getWordType();
    }

}
