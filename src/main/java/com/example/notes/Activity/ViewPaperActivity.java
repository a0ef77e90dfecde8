/*
 * Builds its view in code, a vertical LinearLayout inside a ScrollView, then renders the PDF one
 * page at a time into bitmaps shown as ImageViews. try-with-resources closes each page before the
 * next opens, since PdfRenderer allows one open page at a time. Any IOException or
 * RuntimeException, such as a missing file or a null extra, leads to a toast and finish().
 */
package com.example.notes.Activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.notes.R;

import java.io.File;
import java.io.IOException;

/**
 * Shows every page of the PDF at the path of the extra "file", one image a page, in a scrolling list.
 */
public class ViewPaperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout pages = new LinearLayout(this);
        pages.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(pages);
        setContentView(scrollView);
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(
                new File(getIntent().getStringExtra("file")), ParcelFileDescriptor.MODE_READ_ONLY))) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Pages are drawn at twice their size in points, so a 595 by 842 page gives a
                    // 1190 by 1684 bitmap.
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
                    // Rendering paints only the page content, so the bitmap is filled white first
                    // to avoid transparent areas.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(this);
                    // Keeps the bitmap's aspect ratio when the ImageView is sized to the screen
                    // width.
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    pages.addView(image);
                }
            }
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, R.string.cannot_open, Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
