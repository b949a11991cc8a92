// Stand-in for the Baidu search SDK (not served by a registry): no server, every search answers with an error result.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
