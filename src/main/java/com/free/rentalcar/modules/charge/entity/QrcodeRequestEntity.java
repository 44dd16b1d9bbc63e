package com.free.rentalcar.modules.charge.entity;

/**
 * The request of appscanpileqrcode: the text of the QR code scanned on a pile.
 */
public final class QrcodeRequestEntity {

	private String qrcode;

	public final String getQrcode() {
		return qrcode;
	}

	public final void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

}
