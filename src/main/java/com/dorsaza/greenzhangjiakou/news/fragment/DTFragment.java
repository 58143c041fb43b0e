/*
 * Lists news items page by page by scraping the site's HTML list pages. onCreateView builds the
 * list and adapter and requests the first page, and each scroll to the bottom requests the next.
 * getData sends one asynchronous request and parses the summaries off the UI thread. Then, on the
 * UI thread, it appends them to the list shared with the adapter, advances page and updates the
 * footer. Tapping an item opens YQContentActivity with that YuQing as the "data" extra.
 */
package com.dorsaza.greenzhangjiakou.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.news.activity.YQContentActivity;
import com.dorsaza.greenzhangjiakou.news.adapter.YQAdapter;
import com.dorsaza.greenzhangjiakou.news.entity.YuQing;
import com.dorsaza.greenzhangjiakou.webservice.WebServiceConfig;
import com.dorsaza.greenzhangjiakou.widget.DropDownListView;
import com.dorsaza.greenzhangjiakou.widget.ProgressDialogView;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DTFragment extends Fragment
{
    private DropDownListView listView;
    private YQAdapter        adapter;
    /**
     * Owned by this fragment and shown by the adapter; only the UI thread appends to it.
     */
    private List<YuQing>     list    = new ArrayList<YuQing>();
    /**
     * Number of the next page to request. It starts at 1 and advances only after a page's items
     * have been added, so a failed request asks for the same page again.
     */
    private int              page    = 1;
    private ProgressDialogView progressDialogView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = null;
        super.onCreateView(inflater, container, savedInstanceState);
        // With no container, no view is built and no request is made, and the method returns null.
        if (container != null)
        {
            v = inflater.inflate(R.layout.adapter_listview_child, null);
            ((TextView) v.findViewById(R.id.head_title_text)).setText("新闻公告");
            v.findViewById(R.id.head_title_image).setVisibility(View.GONE);
            listView=(DropDownListView)v.findViewById(R.id.adapter_listview_child_list);
            adapter=new YQAdapter(getActivity()   ,list);
            listView.setShowFooterWhenNoMore(true);
            listView.setHeaderPaddingTopRate(5);
            listView.setOnBottomListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    getData();
                }
            });
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    Intent intent=new Intent();
                    intent.putExtra("data",list.get(position));
                    intent.setClass(getActivity(), YQContentActivity.class);
                    startActivity(intent);
                }
            });
            getData();
        }
        return v;
    }
    private void getData()
    {
        // The footer is put into its loading state here and released by onBottomComplete in both
        // callbacks.
        listView.onBottom();
        OkHttpClient okHttpClient=new OkHttpClient();
        Request request=new Request.Builder().url(WebServiceConfig.server("http://www.zjkepb.gov.cn/list.aspx?page="+page+"&cid=7")).get().build();
        Call call=okHttpClient.newCall(request);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Request request, IOException e)
            {
                e.printStackTrace();
                // A fragment detached while the request ran has no activity, so the result is
                // dropped.
                if (getActivity() == null)
                    return;
                // The footer leaves its loading state, so the page can be asked for again
                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        listView.onBottomComplete();
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException
            {
                String data=response.body().string();
                final Document document= Jsoup.parse(data);
                // A link titled 后页 on the page means a further page exists; without it, paging
                // ends.
                Elements nextPageLinks=document.select("a[title=后页]");
                final boolean hasMore=nextPageLinks.size()!=0;
                // Parsed into a new list here; the adapter's list and the views change on the UI thread below
                final List<YuQing> more=new ArrayList<YuQing>();
                // Each .summary block becomes one item: title and href come from its first .title
                // > a link, and pubdate from the first span under .foot.
                Elements summaries=document.select(".summary");
                for(int i=0;i<summaries.size();i++)
                {
                    YuQing yuQing=new YuQing();
                    Element   summary=summaries.get(i);
                    Element   link=summary.select(".title > a").first();
                    yuQing.title=link.text();
                    yuQing.url=link.attr("href");
                    Element   date=summary.select(".foot  > span").first();
                    yuQing.pubdate=date.text();
                    more.add(yuQing);
                }

                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Example: page 1 returns 10 summaries and a 后页 link, so the list grows to
                        // 10 items, page becomes 2 and paging stays open. A later page without
                        // that link calls setHasMore(false), which this code never reverses.
                        page++;
                        list.addAll(more);
                        if(!hasMore)
                            listView.setHasMore(false);
                        adapter.notifyDataSetChanged();
                        listView.onBottomComplete();
                    }
                });
            }
        });
    }
}
