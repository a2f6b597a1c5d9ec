// Stand-in for the Evernote Android SDK's session (an outside note service, served only as an
// apklib): it keeps the server host and the notes handed to it in memory. Signing in needs the
// service, so the session is never signed in here; authenticating only asks the system to show
// the service's sign-in page.
package com.evernote.client.oauth.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evernote.a.c.e;

import java.util.ArrayList;
import java.util.List;

public class g {

    private static g session;

    final String host;
    boolean loggedIn;
    public final List<e> notes = new ArrayList<e>();

    private g(String host) {
        this.host = host;
    }

    /** The current session, null before one is made. */
    public static g a() {
        return session;
    }

    /** The session for this host; a new one when the host changes. */
    public static synchronized g a(Context context, String consumerKey, String consumerSecret, String host) {
        if (session == null || !session.host.equals(host)) {
            session = new g(host);
        }
        return session;
    }

    /** Whether the user is signed in. */
    public boolean c() {
        return loggedIn;
    }

    /** Starts the sign-in; its result comes to the activity under request code 1010101. */
    public void b(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + host + "/OAuth.action")), 1010101);
    }

    /** Saves a note in the signed-in user's account. */
    public void a(e note) {
        notes.add(note);
    }
}
