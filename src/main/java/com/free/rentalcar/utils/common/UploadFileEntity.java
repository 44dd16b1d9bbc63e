package com.free.rentalcar.utils.common;

/**
 * One file of an upload: name is the multipart part name, file the file name.
 */
public class UploadFileEntity {
	private String name;
	private String file;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}
}
