package com.galvarel.patropatrinew;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

    static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** The row at position, as the list's adaptor makes and binds it. */
    static ListViewAdaptor.MyViewHolder row(MainActivity activity, int position) {
        ListViewAdaptor adaptor = (ListViewAdaptor) list(activity).getAdapter();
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
        assertEquals(FirebaseInitializer.class, activity.getApplication().getClass());

        waitFor(() -> list(activity).getChildCount() > 0);
        assertEquals(2, list(activity).getAdapter().getItemCount());
        assertEquals("পাত্র, ৩৪ বছর, ব্যবসায়ী", rowText(activity, 0));
        assertEquals("পাত্র, ৩০ বছর, ইঞ্জিনিয়ার, ঢাকায় চাকরি করেন", rowText(activity, 1));
    }
}
