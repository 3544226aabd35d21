/*
 * Checks only that CommentView can be set up with a layout containing commentRoot.
 */
package com.galvarel.patropatrinew;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentViewTest {

    @Test
    public void opensWithItsLayout() {
        CommentView activity = Robolectric.buildActivity(CommentView.class).setup().get();
        assertNotNull(activity.findViewById(R.id.commentRoot));
    }
}
