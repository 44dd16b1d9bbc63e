/*
 * Wraps a List<CarEntity> with no copying, so the getter returns the very list the setter received
 * and changes through either are shared; the list is null until set.
 */
package com.free.rentalcar.modules.rent.entity;

import java.util.List;

public final class SearchCarsResponseEntity {
    private List<CarEntity> result;

    public final List<CarEntity> getResult() {
        return result;
    }

    public final void setResult(List<CarEntity> result) {
        this.result = result;
    }
}
