/*
 * Callback a host implements to be told an image should be picked.
 */
package com.free.rentalcar.modules.me.activity;

public interface ImagePickListener {

    public void onPickImage();

}
