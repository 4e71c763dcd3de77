/*
 * Opens News with a link and a title and checks that the WebView loaded exactly that link under
 * that title.
 */
package org.elmevik.palm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.elmevik.palm.News.News;
import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsTest extends AppTest {
    @Test
    public void loadsTheUrlUnderItsTitle() {
        Intent intent = new Intent().putExtra("url", "https://example.org/grants").putExtra("t", "Grants");
        News news = Robolectric.buildActivity(News.class, intent).setup().get();
        // The WebView shadow records the last URL passed to loadUrl, so this checks the link
        // without fetching it.
        assertEquals("https://example.org/grants", shadowOf((WebView) news.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Grants", ((TextView) news.findViewById(R.id.title)).getText().toString());
    }
}
