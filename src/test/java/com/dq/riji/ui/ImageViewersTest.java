/*
 * Opens the four image viewers with the extras each one reads and checks what they show. NATIVE
 * graphics mode gives real pixels. shows compares a view's centre pixel with the centre pixel of
 * the image fetched from the expected address. current picks the ViewPager child that starts at
 * the scroll offset. Relative paths must resolve against the host each viewer prepends, while
 * absolute addresses pass through unchanged. photoActivity is checked through the HTML its WebView
 * loads instead of through pixels.
 */
package com.dq.riji.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dq.riji.AppTest;
import com.dq.riji.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy image viewers, each opened with the extras its code reads. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewersTest extends AppTest {

    private static int centre(Bitmap b) {
        // One packed ARGB sample is taken from the middle of the bitmap.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** Whether the view shows the picture the server holds at the address (colours within RGB_565 rounding). */
    private static boolean shows(View view, String url) throws Exception {
        // A placeholder or unloaded image is not a BitmapDrawable. Returning false lets idleUntil
        // keep waiting.
        if (!(((ImageView) view).getDrawable() instanceof BitmapDrawable)) return false;
        int a = centre(((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap()), b;
        try (InputStream in = new URL(url).openStream()) {
            b = centre(BitmapFactory.decodeStream(in));
        }
        // Each of the four 8-bit channels (shifts 0, 8, 16 and 24) may differ by at most 8.
        // RGB_565 keeps 5 or 6 bits per colour, so a channel of 0xFF can come back as 0xF8.
        for (int shift = 0; shift < 32; shift += 8)
            if (Math.abs((a >>> shift & 0xff) - (b >>> shift & 0xff)) > 8) return false;
        return true;
    }

    /** The page the pager is scrolled to. */
    private static View current(ViewPager pager) {
        // Pages sit side by side, so the shown page is the one whose left edge equals scrollX.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        return null;
    }

    @Test
    public void viewersShowTheirImages() throws Exception {
        // This viewer reads a single String extra "imageUrls". The relative path must load from
        // the app's host.
        ImageActivity single = start(ImageActivity.class, new Intent().putExtra("imageUrls", "/seed/view1.png"));
        idleUntil(() -> shows(single.findViewById(R.id.img), "https://riji.example/seed/view1.png"));

        // One relative and one absolute address check both forms.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("/seed/view2.png", "https://media.example/seed/view3.png"));
        ImageLookActivity look = start(ImageLookActivity.class,
                new Intent().putStringArrayListExtra("imageUrls", urls).putExtra("position", 1));
        ViewPager pager = look.findViewById(R.id.imagelook_viewpager);
        assertEquals(1, pager.getCurrentItem());
        idleUntil(() -> shows(current(pager), "https://media.example/seed/view3.png"));

        BJImagePagerActivity paged = start(BJImagePagerActivity.class, new Intent()
                .putExtra(BJImagePagerActivity.EXTRA_IMAGE_URLS, urls).putExtra(BJImagePagerActivity.EXTRA_IMAGE_INDEX, 1));
        // The indicator shows index+1 over the count, so index 1 of 2 gives "2/2".
        assertEquals("2/2", ((TextView) paged.findViewById(R.id.indicator)).getText().toString());
        ViewPager pages = paged.findViewById(R.id.pager);
        idleUntil(() -> shows(current(pages), "https://media.example/seed/view3.png"));
        // false means no smooth scroll, so the page changes at once and the indicator must follow
        // with "1/2".
        pages.setCurrentItem(0, false);
        idleUntil(() -> shows(current(pages), "https://riji.example/seed/view2.png"));
        assertEquals("1/2", ((TextView) paged.findViewById(R.id.indicator)).getText().toString());

        photoActivity photo = start(photoActivity.class, new Intent().putExtra("imageUrls", "/seed/view4.png"));
        assertTrue(texts(photo).contains("图片查看"));
        WebView web = photo.findViewById(R.id.activity_txt);
        // The image is embedded as an img tag in the HTML given to loadDataWithBaseURL, with a
        // host prefixed to the relative path.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<img src='https://api.example/seed/view4.png'"));
        photoActivity absolute = start(photoActivity.class, new Intent().putExtra("imageUrls", "https://media.example/seed/view5.png"));
        WebView web5 = absolute.findViewById(R.id.activity_txt);
        assertTrue(shadowOf(web5).getLastLoadDataWithBaseURL().data.contains("<img src='https://media.example/seed/view5.png'"));
    }
}
