/*
 * Checks that a tag model placed at fractions of the view becomes a child laid out at a fixed
 * spot, and that tapping it passes the click listener the model's title and direction.
 */
package com.garvolix.label.tagview;

import android.view.View;

import com.garvolix.label.model.TagInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TagsViewTest {

    @Test
    public void tagSitsAtItsFractionsOfTheImageAndReportsItsTitle() {
        TagsView tagsView = new TagsView(RuntimeEnvironment.getApplication(), null);
        tagsView.setTagInfoModels(Collections.singletonList(
                new TagInfoModel(0.5f, 0.25f, "海边", TagInfo.Direction.Right)));
        final List<TagInfo> clicked = new ArrayList<>();
        tagsView.setOnTagClickListener(new TagsView.OnTagClickListener() {
            @Override
            public void onTagClick(View view, TagInfo tagInfo) {
                clicked.add(tagInfo);
            }
        });
        // Exact 400 by 200 specs and a layout over the same box fix the size that the tag's
        // position depends on.
        tagsView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        tagsView.layout(0, 0, 400, 200);

        // The tag is read as the second child; the assertions expect its top-left corner at 100,
        // 100.
        View tag = tagsView.getChildAt(1);
        assertEquals(100, tag.getLeft());
        assertEquals(100, tag.getTop());

        // One click must give exactly one callback, carrying the model's title and direction.
        tag.performClick();
        assertEquals(1, clicked.size());
        assertEquals("海边", clicked.get(0).bname);
        assertEquals(TagInfo.Direction.Right, clicked.get(0).direct);
    }
}
