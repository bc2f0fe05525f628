/*
 * Stand-in for Baidu's search SDK (com.baidu.mapapi.search.core.SearchResult), which no registry
 * here serves: the error code that every search result carries.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error;
}
