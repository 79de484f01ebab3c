/*
 * Factory that ConvenientBanner calls once per page shown to get a fresh Holder.
 */
package com.ixdarix.whenchat.view.convenientbanner;

public interface HolderCreator {
    Holder createHolder();
}
