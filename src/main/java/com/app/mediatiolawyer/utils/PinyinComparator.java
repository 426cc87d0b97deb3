/*
 * Orders TelephoneBean entries by the pinyin of their names. Names whose spelling starts with a to
 * z come before all others, and the rest is decided by plain string comparison of the spellings.
 */
package com.app.mediatiolawyer.utils;

import com.app.mediatiolawyer.bean.TelephoneBean;

import java.util.Comparator;

/**
 * 按姓名拼音排序，不以字母开头的排在最后
 */
public class PinyinComparator implements Comparator<TelephoneBean> {
    private static final PinyinComparator instance = new PinyinComparator();

    public static PinyinComparator getInstance() {
        return instance;
    }

    @Override
    public int compare(TelephoneBean o1, TelephoneBean o2) {
        String s1 = CharacterParser.getInstance().getSpelling(o1.getName());
        String s2 = CharacterParser.getInstance().getSpelling(o2.getName());
        boolean letter1 = isLetter(s1), letter2 = isLetter(s2);
        // For example, "王" spells "wang" and sorts before "123"; spellings are recomputed on every
        // comparison.
        if (letter1 != letter2) {
            return letter1 ? -1 : 1;
        }
        return s1.compareTo(s2);
    }

    private boolean isLetter(String s) {
        return s.length() > 0 && s.charAt(0) >= 'a' && s.charAt(0) <= 'z';
    }
}
