/*
 * Checks the evaluation screens without a backend rule or login. The teacher's list refreshes to
 * ten rows, and tapping the first opens the writing screen with its commit button. The student's
 * screen shows its content scroll view on setup.
 */
package com.garvolix.practice.ui.main.practice.evaluate;

import android.view.View;
import android.widget.ListView;

import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garvolix.practice.AppHarness.open;
import static com.garvolix.practice.AppHarness.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class EvaluateTest {

    @Test
    public void aTeacherOpensAnEvaluationToWriteAndAStudentSeesHers() {
        EvaluateTeacherActivity list = Robolectric.buildActivity(EvaluateTeacherActivity.class).setup().get();
        ListView rows = AppHarness.refreshList(list);
        // Ten rows come from whatever the list loads with no seeded backend in this test.
        assertEquals(10, rows.getAdapter().getCount());
        tapRow(rows, 0);
        EvaluateWriteActivity write = open(list, EvaluateWriteActivity.class);
        assertNotNull(write.findViewById(R.id.evaluate_commit_btn));

        EvaluateStudentActivity mine = Robolectric.buildActivity(EvaluateStudentActivity.class).setup().get();
        // Only the visibility of the student screen's content area is checked, not its text.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.evaluate_student_content_sv).getVisibility());
    }
}
