package com.belnevia.solrifen.campus.activity.chooseSchool;

/**
 * One entry of an index-sorted list (schools, regions): the item, its display name, the pinyin
 * used for sorting and the index letter ("A" to "Z", or "#").
 */
public class SortModel<T> {
    public T data;
    public String name;
    public String pinyin;
    public String sortLetters;
}
