/*
 * Package-private IOException subclass that carries only a message, so IOException handlers catch
 * it.
 */
package com.ixravik.filecopy;

import java.io.IOException;

class FileCopyException extends IOException {

    public FileCopyException(String message) {
        super(message);
    }

}
