// Stand-in for the Evernote Android SDK's session (an outside note service, served only as an
// apklib): it keeps the server host and the notes handed to it in memory. Signing in needs the
// service, so the session is never signed in here; authenticating only asks the system to show
// the service's sign-in page.
package com.evernote.client.oauth.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evernote.edam.type.Note;

import java.util.ArrayList;
import java.util.List;

public class EvernoteSession {

    private static EvernoteSession session;

    final String host;
    boolean loggedIn;
    public final List<Note> notes = new ArrayList<Note>();

    private EvernoteSession(String host) {
        this.host = host;
    }

    /** The current session, null before one is made. */
    public static EvernoteSession getSession() {
        return session;
    }

    /** The session for this host; a new one when the host changes. */
    public static synchronized EvernoteSession init(Context context, String consumerKey, String consumerSecret, String host) {
        if (session == null || !session.host.equals(host)) {
            session = new EvernoteSession(host);
        }
        return session;
    }

    /** Whether the user is signed in. */
    public boolean isLoggedIn() {
        return loggedIn;
    }

    /** Starts the sign-in; its result comes to the activity under request code 1010101. */
    public void authenticate(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + host + "/OAuth.action")), 1010101);
    }

    /** Saves a note in the signed-in user's account. */
    public void saveNote(Note note) {
        notes.add(note);
    }
}
