// Stand-in for the Android PdfViewer's PDFView: a PDF renderer that is not rebuilt; it accepts the
// fromFile(...)...load() chain, draws nothing and reports no page.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;

public class PDFView extends RelativeLayout {

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator();
    }

    public class Configurator {

        private Configurator() {
        }

        public Configurator defaultPage(int defaultPage) {
            return this;
        }

        /**
         * In this stub the listener is dropped and never called, while the real PdfViewer calls it
         * with the page and page count as the shown page changes.
         */
        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public void load() {
        }
    }
}
