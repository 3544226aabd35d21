/*
 * Robolectric tests of MainActivity against ServerTest's server, whose stored posts the assertions
 * expect. launch starts the activity through the launcher intent and is reused by InputViewTest;
 * row creates and binds a row the way the RecyclerView would, so its views can be read and clicked
 * without layout. The tests cover the default bangla patro list, the patri and language buttons,
 * paging at the end of the list, and a row's SMS and e-mail buttons.
 */
package com.galvarel.patropatrinew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.patropatrinew.network.ApiService;
import com.galvarel.patropatrinew.network.RetrofitBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

    static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher intent must resolve to MainActivity.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** The row at position, as the list's adaptor makes and binds it. */
    static ListViewAdaptor.MyViewHolder row(MainActivity activity, int position) {
        ListViewAdaptor adaptor = (ListViewAdaptor) list(activity).getAdapter();
        // Creating and binding the holder directly avoids depending on which rows the RecyclerView
        // has laid out.
        ListViewAdaptor.MyViewHolder row = adaptor.createViewHolder(list(activity), 0);
        adaptor.bindViewHolder(row, position);
        return row;
    }

    static String rowText(MainActivity activity, int position) {
        return row(activity, position).biboron.getText().toString();
    }

    @Test
    public void startShowsTheApprovedBanglaPatroPostsNewestFirst() throws Exception {
        MainActivity activity = launch();
        // The application class is FirebaseInitializer.
        assertEquals(FirebaseInitializer.class, activity.getApplication().getClass());

        // The first page arrives asynchronously, so the test waits until rows are laid out.
        waitFor(() -> list(activity).getChildCount() > 0);
        // The server holds two approved bangla patro posts, and the newest comes first.
        assertEquals(2, list(activity).getAdapter().getItemCount());
        assertEquals("পাত্র, ৩৪ বছর, ব্যবসায়ী", rowText(activity, 0));
        assertEquals("পাত্র, ৩০ বছর, ইঞ্জিনিয়ার, ঢাকায় চাকরি করেন", rowText(activity, 1));
    }

    @Test
    public void patriButtonShowsOnlyPatriPosts() throws Exception {
        MainActivity activity = launch();
        waitFor(() -> list(activity).getAdapter().getItemCount() > 0);
        activity.findViewById(R.id.btnPatri).performClick();
        waitFor(() -> list(activity).getAdapter().getItemCount() > 0);
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals("পাত্রী, ২৫ বছর, স্নাতক, শিক্ষিকা", rowText(activity, 0));
    }

    @Test
    public void languageButtonSavesHindiAndShowsOnlyHindiPosts() throws Exception {
        MainActivity activity = launch();
        waitFor(() -> list(activity).getAdapter().getItemCount() > 0);
        activity.findViewById(R.id.btnLanguage).performClick();
        // The click saves hindi and relabels the buttons at once, before the new list arrives.
        assertEquals("hindi", activity.getSharedPreferences("score", Context.MODE_PRIVATE).getString("lan", null));
        assertEquals("दुल्हन", ((Button) activity.findViewById(R.id.btnPatri)).getText().toString());
        waitFor(() -> list(activity).getAdapter().getItemCount() > 0);
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals("दूल्हा, 28 साल, डॉक्टर, दिल्ली में", rowText(activity, 0));
    }

    @Test
    public void reachingTheEndOfTheListLoadsTheNextPage() throws Exception {
        ApiService service = RetrofitBuilder.createService(ApiService.class);
        // Nine new posts plus the two existing ones make eleven, so the list spans a page of ten
        // and a page of one.
        for (int i = 0; i < 9; i++) {
            assertEquals(200, service.makeApost(1, "post " + i, "patro", "01700000000", "bangla").execute().code());
        }
        MainActivity activity = launch();
        waitFor(() -> list(activity).getAdapter().getItemCount() > 0);
        assertEquals(10, list(activity).getAdapter().getItemCount());
        // Scrolling to the last row of page 1 leaves the list unable to scroll down, which loads
        // page 2.
        list(activity).scrollToPosition(9);
        waitFor(() -> list(activity).getAdapter().getItemCount() > 10);
        // Row 10, the only row on page 2, is the oldest post.
        assertEquals("পাত্র, ৩০ বছর, ইঞ্জিনিয়ার, ঢাকায় চাকরি করেন", rowText(activity, 10));
        // Reaching the end again loads nothing more, because page has reached lastPage.
        list(activity).scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(11, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void rowButtonsFollowItsContactAndSmsOpensTheNumber() throws Exception {
        MainActivity activity = launch();
        waitFor(() -> list(activity).getAdapter().getItemCount() > 0);
        ListViewAdaptor.MyViewHolder row = row(activity, 1);
        // Row 1's contact has no e-mail address, so its e-mail button is hidden.
        assertEquals(View.GONE, row.bEmail.getVisibility());
        row.bSms.performClick();
        assertEquals("smsto:01712345678", shadowOf(activity).getNextStartedActivity().getDataString());

        // Rebinding the same holder to row 0, whose contact has an address, shows the button
        // again.
        list(activity).getAdapter().bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.bEmail.getVisibility());
        row.bEmail.performClick();
        assertEquals("mailto:patro@mail.example", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
