/*
 * Wraps the pile list for a station; the list is stored and returned by reference and may be null.
 */
package com.free.rentalcar.modules.charge.entity;

import java.util.List;

public final class ChargeStationPilesResponseEntity {

	private List<PileEntity> piles;

	public final List<PileEntity> getPiles() {
		return piles;
	}

	public final void setPiles(List<PileEntity> piles) {
		this.piles = piles;
	}

	
}
