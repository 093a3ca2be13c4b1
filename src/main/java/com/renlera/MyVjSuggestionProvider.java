/*
 * Registers this provider under AUTHORITY in queries mode, so that queries saved through it come
 * back as suggestions.
 */
package com.renlera;

import android.content.SearchRecentSuggestionsProvider;

/**
 * Stores the user's recent search queries and offers them as suggestions in the search box.
 */
public class MyVjSuggestionProvider extends SearchRecentSuggestionsProvider {
    public static final String AUTHORITY = "com.renlera.MyVjSuggestionProvider";
    public static final int MODE = DATABASE_MODE_QUERIES;

    public MyVjSuggestionProvider() {
        // MODE has to equal the mode given to SearchRecentSuggestions when queries are saved, or
        // the two will not agree on the stored columns.
        setupSuggestions(AUTHORITY, MODE);
    }
}
