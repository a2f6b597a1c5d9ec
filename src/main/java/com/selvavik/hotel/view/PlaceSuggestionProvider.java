/*
 * Keeps recent place search queries for suggestions under the given authority; mode 1 is
 * DATABASE_MODE_QUERIES.
 */
package com.selvavik.hotel.view;

import android.content.SearchRecentSuggestionsProvider;

public class PlaceSuggestionProvider extends SearchRecentSuggestionsProvider {
    public PlaceSuggestionProvider() {
        setupSuggestions("com.selvavik.place.provider", 1);
    }
}
