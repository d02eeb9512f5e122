/*
 * IOException subtype that FileCopier.copyFile throws when a source or target check fails.
 */
package com.ixravik.h.file;

import java.io.IOException;

class FileCopyException extends IOException {
	public FileCopyException(String message) {
		super(message);
	}
}
