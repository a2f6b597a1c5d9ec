// Stand-in for the Evernote Android SDK's file data (an outside note service, served only as an
// apklib): the API's Data for a file, carrying the hash of its body.
package com.evernote.client.conn.mobile;

import com.evernote.edam.type.Data;

import java.io.File;

public class FileData extends Data {

    private final File file;

    public FileData(byte[] bodyHash, File file) {
        setBodyHash(bodyHash);
        this.file = file;
    }
}
