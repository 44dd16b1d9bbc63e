/*
 * Holds a fixed array of three provider classes. getProviderClasses returns that same array, not a
 * copy, so a write into it affects every caller.
 */
package com.free.rentalcar.utils;

import com.free.rentalcar.modules.main.provider.BrandProvider;
import com.free.rentalcar.modules.main.provider.CarriageProvider;
import com.free.rentalcar.modules.main.provider.ModelProvider;

public final class ProviderRegistry {

    private static final Class<?>[] providerClasses = {
    	BrandProvider.class,
    	ModelProvider.class,
    	CarriageProvider.class
    };

    public static final Class<?>[] getProviderClasses() {
        return providerClasses;
    }
}
