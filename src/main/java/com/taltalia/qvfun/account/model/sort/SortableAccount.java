/*
 * Holds a display name and a number as a sidebar index item whose sort key is the pinyin form of
 * the name and whose section is that key's first letter. Both are fixed in the constructor, so a
 * later setName leaves the key and section as they were. compareTo hands off to compareItems,
 * which orders every "#" section after the lettered ones.
 */
package com.taltalia.qvfun.account.model.sort;

import com.taltalia.qvfun.publico.widget.sidebar.IndexItem;
import com.taltalia.qvfun.publico.widget.sidebar.PinyinHelper;

public class SortableAccount extends IndexItem implements Comparable {
    private String name;
    private String number;

    @Override
    public int compareTo(Object o) {
        return compareItems((SortableAccount) o);
    }

    public SortableAccount(String name, String number) {
        this.setName(name);
        this.setNumber(number);

        // 处理中文排序
        this.sortKey = PinyinHelper.toPinyin( name );
        // A key starting "zhang" gives "Z", while one starting with "3" gives "3", which fails the
        // one-letter pattern and becomes "#". An empty key makes substring throw.
        this.sectionLetter = sortKey.substring(0, 1).toUpperCase();
        if (!sectionLetter.matches("[A-Z]")) {
            this.sectionLetter = "#";
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public String getSortKey() {
        return sortKey;
    }

    public String getSectionLetter() {
        return sectionLetter;
    }

    /**
     * 使用Collections.sort()进行元素排序,必须实现 Comparable 接口
     * @param obj 当前的排序对象
     * @return 比较结果
     */
    public int compareItems( SortableAccount obj ) {
        // 对"#"(数字,其他)等特殊类型进行优先级降权
        if ( sectionLetter.equals("#") && !obj.getSectionLetter().equals("#")) {
            return 1;
        } else if ( !sectionLetter.equals( "#" ) && obj.getSectionLetter().equals("#") ) {
            return -1;
        } else {
            return sortKey.compareToIgnoreCase( obj.getSortKey() );
        }
    }
}
