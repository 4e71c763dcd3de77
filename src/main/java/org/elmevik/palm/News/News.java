/*
 * Everything happens once in onCreate: the title view and WebView are found and filled from the
 * launching intent, which the Resources and Stakeholder lists build from a row's title and link.
 */
package org.elmevik.palm.News;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import org.elmevik.palm.R;

/**
 * Shows the page at the "url" extra, titled with the "t" extra.
 */
public class News extends Activity {
    TextView title;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        title = findViewById(R.id.title);
        webView = findViewById(R.id.webView);
        title.setText(getIntent().getStringExtra("t"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
