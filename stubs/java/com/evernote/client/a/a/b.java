// Stand-in for the Evernote Android SDK's file data (an outside note service): a file and the
// hash of its body.
package com.evernote.client.a.a;

import java.io.File;

public class b {

    private final byte[] hash;
    private final File file;

    public b(byte[] bodyHash, File file) {
        this.hash = bodyHash;
        this.file = file;
    }

    /** The hash of the body. */
    public byte[] a() {
        return hash;
    }
}
