/*
 * Exposes a request's file fields and string fields, keyed by part name.
 */
package com.free.rentalcar.modules.net.request;

import java.io.File;
import java.util.Map;

public interface RequestParams {
    Map<String, File> getFiles();

    Map<String, String> getStringParams();
}
