/*
 * Lets PdfRenderer work under Robolectric by reading page sizes from the file's text. The
 * constructor reads the whole descriptor once and keeps a width and height for each /Type/Page
 * object whose MediaBox starts at 0 0; a file with none is rejected. getPageCount and openPage
 * then serve from that list. openPage builds a Page through its constructor, which ShadowPage
 * leaves empty, and hands that page its size, which getWidth and getHeight return.
 */
package com.cyvinex.consumerscan.receipt;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * PdfRenderer has no native part under Robolectric. This one reads the page objects of a plain PDF
 * (/Type/Page with a /MediaBox) and renders each page white.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    /**
     * The lazy [^>]*? keeps a match inside one dictionary, and \b stops /Pages from matching.
     * Group 1 is the width and group 2 the height: "/Type/Page/MediaBox[0 0 60 90]" gives 60 and
     * 90.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page\\b[^>]*?/MediaBox\\s*\\[\\s*0\\s+0\\s+(\\d+)\\s+(\\d+)\\s*]");

    @RealObject
    private PdfRenderer realRenderer;
    /**
     * One {width, height} per page, in file order, so the list index is the page index.
     */
    private final java.util.List<int[]> pageSizes = new java.util.ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        byte[] bytes;
        try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
            bytes = in.readAllBytes();
        }
        // ISO-8859-1 maps each byte to one char, so binary bytes decode without error.
        Matcher matcher = PAGE.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
        while (matcher.find()) {
            pageSizes.add(new int[] {Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2))});
        }
        // Rejecting here means getPageCount never reports zero pages.
        if (pageSizes.isEmpty()) {
            throw new IOException("not a PDF");
        }
    }

    @Implementation
    protected int getPageCount() {
        return pageSizes.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // This constructor is intercepted by ShadowPage's __constructor__, so no native page is
        // opened.
        PdfRenderer.Page page = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
        ShadowPage shadowPage = Shadow.extract(page);
        shadowPage.size = pageSizes.get(index);
        return page;
    }

    @Implementation
    protected void close() {
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        /**
         * Set only by openPage.
         */
        int[] size;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            return size[0];
        }

        @Implementation
        protected int getHeight() {
            return size[1];
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            // Fills the whole bitmap, whatever the clip and matrix.
            destination.eraseColor(0xFFFFFFFF);
        }

        @Implementation
        protected void close() {
        }
    }
}
