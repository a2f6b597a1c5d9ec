// Stand-in for the Evernote API's resource (an outside note service): an attached file and its
// MIME type.
package com.evernote.a.c;

import com.evernote.client.a.a.b;

public class i {

    private b data;
    private String mime;

    public void a(b data) {
        this.data = data;
    }

    public void a(String mime) {
        this.mime = mime;
    }

    public b a() {
        return data;
    }
}
