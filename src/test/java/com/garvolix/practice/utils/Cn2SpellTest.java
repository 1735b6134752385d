/*
 * Checks that Cn2Spell.converterToFirst1 gives the upper-case first letter of a Chinese or Latin
 * name, with "#" for other names, and that sorting by that letter orders school names A to Z.
 */
package com.garvolix.practice.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

/** 学校、好友的A-Z列表按首字母排序分组 */
public class Cn2SpellTest {

    @Test
    public void firstLettersSortSchoolsAToZ() {
        assertEquals("B", Cn2Spell.converterToFirst1("北京大学"));
        assertEquals("Q", Cn2Spell.converterToFirst1("清华大学"));
        assertEquals("A", Cn2Spell.converterToFirst1("anhui"));
        // 非字母开头和空名字归到"#"
        assertEquals("#", Cn2Spell.converterToFirst1("2号楼"));
        assertEquals("#", Cn2Spell.converterToFirst1(""));

        // 与SelectSchoolLetterFragment的排序相同
        List<String> names = new ArrayList<String>(Arrays.asList("中山大学", "西北大学", "Beta学院", "武汉大学", "安徽大学"));
        // Compares only first letters, so names with the same letter keep their order under
        // Collections.sort, which is stable. Here the letters are A, B, W, X and Z for 安徽, Beta,
        // 武汉, 西北 and 中山.
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return Cn2Spell.converterToFirst1(lhs).compareTo(Cn2Spell.converterToFirst1(rhs));
            }
        });
        assertEquals(Arrays.asList("安徽大学", "Beta学院", "武汉大学", "西北大学", "中山大学"), names);
    }
}
