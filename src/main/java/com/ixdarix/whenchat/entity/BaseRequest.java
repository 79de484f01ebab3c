/*
 * Base for requests that give a target URL and a serialized body.
 */
package com.ixdarix.whenchat.entity;

import java.util.UUID;

import com.ixdarix.whenchat.config.AppConstants;

public abstract class BaseRequest {
    public abstract String getRequestUrl();
    public abstract byte[] buildPack();

    public static String buildPortUrl(String name) {
        // Each call makes a new 32-character uppercase hex id from a random UUID.
        String unid = UUID.randomUUID().toString().replaceAll("-", "").toUpperCase();
        return AppConstants.baseHost + AppConstants.basePath + "PortCall?Unid=" + unid + "&Port=" + name;
    }
}
