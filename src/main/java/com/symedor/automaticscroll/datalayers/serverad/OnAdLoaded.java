/*
 * Single callback with one boolean argument, so a lambda fits.
 */
package com.symedor.automaticscroll.datalayers.serverad;

public interface OnAdLoaded {
    void adLoad(boolean isLoad);
}
