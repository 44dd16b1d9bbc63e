/*
 * Mutable holder describing one pile by id, type and port count; all three are strings that stay
 * null until set.
 */
package com.free.rentalcar.modules.charge.entity;

public final class PileEntity {

    private String pile_id;
    /**
     * Held as text rather than a number, so a caller doing arithmetic must parse it and deal with
     * null or non-numeric values itself.
     */
    private String port_count;
    private String type;

    public final String getPile_id() {
        return pile_id;
    }

    public final void setPile_id(final String pile_id) {
        this.pile_id = pile_id;
    }

    public final String getPort_count() {
        return port_count;
    }

    public final void setPort_count(final String port_count) {
        this.port_count = port_count;
    }

    public final String getType() {
        return type;
    }

    public final void setType(final String type) {
        this.type = type;
    }

}
