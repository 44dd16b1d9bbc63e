package com.free.rentalcar.utils.common;

import java.util.List;

/**
 * The info of an upload request: {"files":[{name, file}]}.
 */
public class UploadFilesListEntity {
	private List<UploadFileEntity> files;

	public List<UploadFileEntity> getFiles() {
		return files;
	}

	public void setFiles(List<UploadFileEntity> files) {
		this.files = files;
	}
}
