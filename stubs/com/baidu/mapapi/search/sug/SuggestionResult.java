// Stand-in for the Baidu search SDK (not served by a registry): no server; suggestions come from the few places it keeps (Places), a walk goes straight from start to end, geocoding finds the kept place at the address.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {

    /** One suggested place. */
    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public LatLng pt;
        public String uid;
    }

    private List<SuggestionInfo> suggestions;

    public SuggestionResult(ERRORNO error) {
        super(error);
    }

    public SuggestionResult(List<SuggestionInfo> suggestions) {
        super(ERRORNO.NO_ERROR);
        this.suggestions = suggestions;
    }

    /** The suggestions; null when the search failed. */
    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }
}
