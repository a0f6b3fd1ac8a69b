package com.taltalia.qvfun.publico.widget.sidebar;

/**
 * Base of the entries listed beside a SideBar: their sort key (pinyin of the name) and the letter
 * group they belong to ("A"-"Z" or "#"). UserEntry uses pinyin/groupLetter, SortableAccount
 * sortKey/sectionLetter.
 */
public abstract class IndexItem {
    protected String pinyin;
    protected String groupLetter;
    protected String sortKey;
    protected String sectionLetter;
}
