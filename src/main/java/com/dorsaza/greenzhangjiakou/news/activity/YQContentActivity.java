/*
 * Shows one news item in full. It reads the YuQing passed in the Intent and sets the heading from
 * its title. It then fetches the item's page over HTTP in the background and renders only the
 * #content part of it in a WebView. The back arrow in the header closes the screen.
 */
package com.dorsaza.greenzhangjiakou.news.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.activity.BaseActivity;
import com.dorsaza.greenzhangjiakou.news.entity.YuQing;
import com.dorsaza.greenzhangjiakou.webservice.WebServiceConfig;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class YQContentActivity extends BaseActivity
{
    /**
     * Prefix for both the request URL and the WebView base URL, so relative links in the item's
     * href and in the fetched HTML resolve against the same site.
     */
    private static final String SITE = WebServiceConfig.server("http://www.zjkepb.gov.cn/");
    private TextView name;
    private WebView  content;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yq_content);
        ((ImageView) findViewById(R.id.head_title_image)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        name=(TextView)findViewById(R.id.activity_yq_content_name);
        content=(WebView)findViewById(R.id.activity_yq_content_text);
        name.setText(getIntent().getStringExtra("title")+"");
        name.getPaint().setFakeBoldText(true);

        ((TextView) findViewById(R.id.head_title_text)).setText("新闻公告详情");
        YuQing yuqing=(YuQing)getIntent().getSerializableExtra("data");
        // The entity's title replaces the text set from the "title" extra above.
        name.setText(yuqing.title);
        getData(yuqing.url);
    }

    // Loads the article page and shows only its #content element
    private void getData(String url)
    {
        OkHttpClient okHttpClient=new OkHttpClient();
        final Request request=new Request.Builder().url(SITE+url).get().build();
        okHttpClient.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Request request, IOException e)
            {
                e.printStackTrace();
            }
            @Override
            public void onResponse(Response response) throws IOException
            {
                Document document=Jsoup.parse(response.body().string());
                final Elements elements=document.select("#content");
                // onResponse runs on an OkHttp worker thread, so the WebView is touched only on
                // the UI thread.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Relative image and link URLs in the extracted HTML resolve against SITE.
                        // If #content matched nothing, html() is empty and the page stays blank.
                        content.loadDataWithBaseURL(SITE, elements.html(), null, "utf-8", null);

                    }
                });

            }
        });
    }
}
