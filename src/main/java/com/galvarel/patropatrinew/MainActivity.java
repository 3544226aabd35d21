/*
 * Shows approved posts in a RecyclerView, fetching them a page at a time through ApiService. The
 * kind comes from the patro and patri buttons and the language from the preference "lan"; a change
 * of either goes through reload, which empties the list and starts again from page 1. loadNextPage
 * runs from reload and whenever the list can no longer scroll down. It keeps at most one request
 * in flight through pageCall, while page and lastPage, taken from each answer, tell when nothing
 * is left.
 */
package com.galvarel.patropatrinew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.patropatrinew.entities.DataResponse;
import com.galvarel.patropatrinew.entities.PageResponse;
import com.galvarel.patropatrinew.entities.Post;
import com.galvarel.patropatrinew.network.ApiService;
import com.galvarel.patropatrinew.network.RetrofitBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The approved posts of the chosen kind (patro or patri) in the saved language, a page at a time;
 * reaching the end of the list loads the next page.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The adaptor's backing list; rows are added here first and the adaptor is told afterwards.
     */
    private final List<Data> dataList = new ArrayList<>();
    private ListViewAdaptor adaptor;
    private ApiService service;
    /**
     * The request in flight, or null; while set it blocks further loads, and callbacks compare
     * against it to drop stale answers.
     */
    private Call<PageResponse> pageCall;
    private boolean patro = true;
    /**
     * page is the last page loaded (0 before any) and lastPage the server's last page; reload sets
     * lastPage to 1 so the first load can start.
     */
    private int page;
    private int lastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        service = RetrofitBuilder.createService(ApiService.class);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adaptor = new ListViewAdaptor(dataList);
        recyclerView.setAdapter(adaptor);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // False means the bottom is reached; repeated scroll events here do nothing while
                // a call is pending.
                if (!view.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });

        setButtonTexts();
        reload();
    }

    private void setButtonTexts() {
        ((Button) findViewById(R.id.btnPatro)).setText(Utility.convertText("পাত্র", "दूल्हा", this));
        ((Button) findViewById(R.id.btnPatri)).setText(Utility.convertText("পাত্রী", "दुल्हन", this));
        ((Button) findViewById(R.id.btnLanguage)).setText(Utility.convertText("हिन्दी", "বাংলা", this));
        ((Button) findViewById(R.id.btnPost)).setText(Utility.convertText("বিজ্ঞাপন দিন", "विज्ञापन दें", this));
    }

    public void onPatroClick(View v) {
        patro = true;
        reload();
    }

    public void onPatriClick(View v) {
        patro = false;
        reload();
    }

    /**
     * Flips "lan" between "bangla" and "hindi", then shows the list in that language.
     */
    public void onLanguageClick(View v) {
        SharedPreferences settings = getSharedPreferences("score", MODE_PRIVATE);
        // An unset "lan" counts as bangla, so the first click switches to hindi.
        String lan = settings.getString("lan", "bangla").equals("hindi") ? "bangla" : "hindi";
        settings.edit().putString("lan", lan).apply();
        setButtonTexts();
        reload();
    }

    public void onPostClick(View v) {
        startActivity(new Intent(this, InputView.class));
    }

    /**
     * Empties the list and loads page 1; a page still on its way is cancelled.
     */
    private void reload() {
        if (pageCall != null) {
            // Cancelling stops an answer for the old kind or language from filling the new list;
            // its callback is ignored anyway once pageCall no longer points at it.
            pageCall.cancel();
            pageCall = null;
        }
        dataList.clear();
        adaptor.notifyDataSetChanged();
        page = 0;
        lastPage = 1;
        loadNextPage();
    }

    private void loadNextPage() {
        // Example: after page 3 of 3, page >= lastPage stops loading; with pageCall set, a second
        // trigger waits for the first to finish.
        if (pageCall != null || page >= lastPage) {
            return;
        }
        boolean hindi = getSharedPreferences("score", MODE_PRIVATE).getString("lan", "bangla").equals("hindi");
        if (patro) {
            // The language is read again on each load, so a switch from onLanguageClick applies to
            // the next request.
            pageCall = hindi ? service.getPatroshindi(page + 1) : service.getPatros(page + 1);
        } else {
            pageCall = hindi ? service.getPatrishindi(page + 1) : service.getPatris(page + 1);
        }
        pageCall.enqueue(new Callback<PageResponse>() {
            @Override
            public void onResponse(Call<PageResponse> call, Response<PageResponse> response) {
                // Drops answers to a call that reload has replaced.
                if (call != pageCall) {
                    return;
                }
                pageCall = null;
                // An unsuccessful status only clears pageCall, so the next scroll to the bottom
                // asks for the same page again.
                if (response.isSuccessful()) {
                    DataResponse data = response.body().getData();
                    // page and lastPage come from the server rather than being counted here, so
                    // last_page alone decides where loading ends.
                    page = data.getCurrent_page();
                    lastPage = data.getLast_page();
                    for (Post post : data.getData()) {
                        dataList.add(new Data(post.getBiboron(), post.getJogajog()));
                    }
                    adaptor.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<PageResponse> call, Throwable t) {
                // A failure frees the slot so a later scroll retries; failures of replaced calls
                // leave the newer call in place.
                if (call == pageCall) {
                    pageCall = null;
                }
            }
        });
    }
}
