/*
 * Robolectric tests of InputView, the posting form, against ServerTest's server, with helpers that
 * AttachPhotoTest reuses: openInput reaches the form as the post button does, fill sets the two
 * fields, and assertBackToMain checks the way out. The tests cover a patri post, a post with the
 * server stopped, the field checks behind Attach and the USSD line.
 */
package com.galvarel.patropatrinew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NavigateUpShadowActivity.class)
public class InputViewTest extends ServerTest {
    /**
     * Long enough to pass the description check, unlike the short text tried before Attach below.
     */
    static final String DESCRIPTION = "পাত্রী, ২৫ বছর, স্নাতক, শিক্ষিকা, ঢাকায় থাকেন";

    /** InputView as MainActivity's post button opens it. */
    static ActivityController<InputView> openInput() {
        // Launching MainActivity first also checks that it is the launcher activity.
        MainActivity main = MainActivityTest.launch();
        main.findViewById(R.id.btnPost).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(InputView.class, intent).setup();
    }

    static void fill(InputView input, String biboron, String jogajog) {
        ((EditText) input.findViewById(R.id.biboron)).setText(biboron);
        ((EditText) input.findViewById(R.id.jogajog)).setText(jogajog);
    }

    static void assertBackToMain(InputView input) {
        assertTrue(input.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(input).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void submitPostsThePatriAdAndGoesBackToTheList() throws Exception {
        InputView input = openInput().get();
        input.findViewById(R.id.radio_patri).performClick();
        // Choosing patri switches the description title to the patri wording.
        assertTrue(((TextView) input.findViewById(R.id.txtbiboron)).getText().toString().contains("মেয়ের সম্পর্কে"));
        // The contact uses Bengali digits; the stored jogajog shows them converted to ASCII.
        fill(input, DESCRIPTION, "০১৭১২৩৪৫৬৭৮");

        input.findViewById(R.id.btnSubmit).performClick();
        // Submit hides itself and shows the progress bar while the request runs.
        assertEquals(View.GONE, input.findViewById(R.id.btnSubmit).getVisibility());
        assertEquals(View.VISIBLE, input.findViewById(R.id.progressBar1).getVisibility());
        waitFor(input::isFinishing);

        List<Map<String, String>> posts = server.getPosts();
        Map<String, String> post = posts.get(posts.size() - 1);
        // New posts are stored unapproved.
        assertEquals("0", post.get("approved"));
        assertEquals("patri", post.get("gender"));
        assertEquals(DESCRIPTION, post.get("biboron"));
        // The number arrives in ASCII digits inside a longer contact string whose other parts are
        // null in this run.
        assertEquals("null, null, 01712345678.....null", post.get("jogajog"));
        String androidId = Settings.Secure.getString(input.getContentResolver(), Settings.Secure.ANDROID_ID);
        // phoneid joins the saved language, bangla by default, with the device's ANDROID_ID.
        assertEquals("bangla" + androidId, post.get("phoneid"));
        assertBackToMain(input);
    }

    @Test
    public void failedPostStillGoesBack() throws Exception {
        InputView input = openInput().get();
        // With the server stopped the request fails, yet InputView still finishes and returns to
        // the list.
        server.stop();
        fill(input, DESCRIPTION, "01712345678");
        input.onSubmitClick(null);
        waitFor(input::isFinishing);
        assertBackToMain(input);
    }

    @Test
    public void attachWithAShortFieldSaysWhichToFix() {
        InputView input = openInput().get();
        fill(input, "ছোট", "01712345678");
        input.findViewById(R.id.btnAttach).performClick();
        // Each failing field gives its own toast, the description being checked first; an 8-digit
        // number fails the contact check.
        assertEquals("আরও  বিস্তারিত লিখুন", ShadowToast.getTextOfLatestToast());

        fill(input, DESCRIPTION, "01712345");
        input.findViewById(R.id.btnAttach).performClick();
        assertEquals("যোগাযোগ ঠিক ভাবে পূরণ করুন", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ussdLineShowsTheDialIconAndOpensTheDialer() {
        InputView input = openInput().get();
        TextView ussd = input.findViewById(R.id.ussdInfo);
        // The marker in the USSD text turns into exactly one ImageSpan.
        assertEquals(1, ((Spanned) ussd.getText()).getSpans(0, ussd.length(), ImageSpan.class).length);

        ussd.performClick();
        Intent dial = shadowOf(input).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Tapping the line opens the dialer with the code in a tel: Uri.
        assertEquals("tel:*#", dial.getDataString());
    }
}
