// Stand-in for the Evernote API's note (an outside note service): title, content and resources.
package com.evernote.a.c;

import java.util.ArrayList;
import java.util.List;

public class e {

    public String title;
    public String content;
    public final List<i> resources = new ArrayList<i>();

    public void a(i resource) {
        resources.add(resource);
    }

    public void a(String title) {
        this.title = title;
    }

    public void b(String content) {
        this.content = content;
    }
}
