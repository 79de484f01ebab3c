/*
 * Plain holder of a latitude and a longitude in public fields.
 */
package com.ixdarix.whenchat.entity;

public class LocationInfo {
    public double latitude;
    public double longitude;
}
