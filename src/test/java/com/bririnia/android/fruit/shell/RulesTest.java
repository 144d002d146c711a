/*
 * Checks BaseModel's fixed lists and two Util helpers directly, without starting a screen.
 */
package com.bririnia.android.fruit.shell;

import com.bririnia.android.fruit.shell.model.BaseModel;
import com.bririnia.android.fruit.shell.util.Util;

import org.junit.Test;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class RulesTest extends FruitTestBase {

    @Test
    public void sortListsHoldOneCategoryEach() {
        List<List<BaseModel>> lists = Arrays.asList(BaseModel.getSortOneList(), BaseModel.getSortTwoList(),
                BaseModel.getSortThreeList(), BaseModel.getSortFourList());
        List<BaseModel> names = BaseModel.getSortNameList();
        assertEquals(4, names.size());
        int total = 0;
        for (int i = 0; i < 4; i++) {
            assertTrue(lists.get(i).size() >= 2);
            // List i must hold at least two fruits, each with the same sort as the i-th name.
            for (BaseModel fruit : lists.get(i)) assertEquals(names.get(i).getSort(), fruit.getSort());
            total += lists.get(i).size();
        }
        assertEquals(Arrays.asList("浆果类", "仁果类", "核果类", "橘果类"),
                Arrays.asList(names.get(0).getSort(), names.get(1).getSort(), names.get(2).getSort(), names.get(3).getSort()));
        // With every fruit matched to its category, equal totals mean the four lists together hold
        // as many entries as getSortList.
        assertEquals(BaseModel.getSortList().size(), total);
    }

    @Test
    public void distinctByFieldKeepsTheFirstOfEachValueInOrder() {
        List<BaseModel> list = new ArrayList<>();
        for (String sort : new String[]{"b", "a", "b", "c", "a"}) {
            BaseModel model = new BaseModel();
            model.setSort(sort);
            list.add(model);
        }
        // Sorts b, a, b, c, a keep indices 0, 1 and 3, the first b, the first a and the c, in
        // input order; assertSame shows the kept items are the inputs themselves.
        List<BaseModel> kept = Util.distinctByField("sort", list);
        assertEquals(3, kept.size());
        assertSame(list.get(0), kept.get(0));
        assertSame(list.get(1), kept.get(1));
        assertSame(list.get(3), kept.get(2));
    }

    @Test
    public void datesAndCountsStayInTheirRanges() {
        List<String> dates = Util.getLast7Date();
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 7; i++) expected.add(LocalDate.now().minusDays(i).toString());
        // Expected dates are today and the six days before, in LocalDate's yyyy-MM-dd form;
        // comparing sets ignores order, and the size check rules out repeats.
        assertEquals(new HashSet<>(expected), new HashSet<>(dates));
        assertEquals(7, dates.size());
        assertTrue(dates.contains(BaseModel.getDate()));

        HashSet<Integer> seen = new HashSet<>();
        for (int i = 0; i < 2000; i++) {
            // 2000 draws must stay within 50 to 151 inclusive and hit more than 50 of those 102
            // values, so they are not stuck on a few.
            int n = Util.getRandomNum(151, 50);
            assertTrue(String.valueOf(n), n >= 50 && n <= 151);
            seen.add(n);
        }
        assertTrue(seen.size() > 50);
    }
}
