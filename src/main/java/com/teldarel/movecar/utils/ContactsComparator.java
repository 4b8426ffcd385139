package com.teldarel.movecar.utils;

import com.teldarel.movecar.model.CarParentInfo;

import java.util.Comparator;

/**
 * 按拼音首字母排序（A-Z），"#" 排在最后
 */
public class ContactsComparator implements Comparator<CarParentInfo> {

    /**
     * Orders by the sortLetters field, which the caller fills in before sorting.
     */
    @Override
    public int compare(CarParentInfo o1, CarParentInfo o2) {
        boolean other1 = "#".equals(o1.sortLetters);
        boolean other2 = "#".equals(o2.sortLetters);
        if (other1 || other2) {
            return other1 == other2 ? 0 : (other1 ? 1 : -1);
        }
        return o1.sortLetters.compareTo(o2.sortLetters);
    }
}
