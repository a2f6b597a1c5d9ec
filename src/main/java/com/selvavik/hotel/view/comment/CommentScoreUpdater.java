/*
 * Fills the score dials and labels from text shaped as name:value pairs joined by commas, one pair
 * per row of sectionViewIds.
 */
package com.selvavik.hotel.view.comment;

import android.widget.TextView;

import com.selvavik.hotel.widget.DonutProgress;

final class CommentScoreUpdater implements Runnable
{
    final CommentActivity activity;
    final String scoresText;

    CommentScoreUpdater(CommentActivity activity, String scores) {
        this.activity = activity;
        scoresText = scores;
    }

    @Override
    public final void run() {
        try {
            String[] sections = scoresText.split(",");
            // If the number of sections differs from the number of rows, nothing is updated.
            if (sections != null && sections.length == this.activity.sectionViewIds.length) {
                int i = 0;
                while (i < sections.length) {
                    // Value 4.5 becomes progress (4.5 / 5) * 100 = 90 on the dial at index 1 of
                    // the row, and the raw text goes to the view at index 2. A malformed pair
                    // throws into the empty catch, leaving earlier rows updated and later ones
                    // untouched.
                    String[] parts = sections[i].split(":");
                    ((DonutProgress) this.activity.findViewById(this.activity.sectionViewIds[i][1]))
                            .setProgress((int) ((Float.valueOf(parts[1]).floatValue() / 5.0f) * 100.0f));
                    ((TextView) this.activity.findViewById(this.activity.sectionViewIds[i][2]))
                            .setText(parts[1]);
                    i++;
                }
            }
        } catch (Exception e) {
        }
    }
}
