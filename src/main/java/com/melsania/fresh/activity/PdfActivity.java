/*
 * Shows a PDF named by the "pdfName" extra from a fixed folder on external storage. tv_number
 * holds a page counter that updates as the user swipes horizontally between pages.
 */
package com.melsania.fresh.activity;

import android.widget.TextView;

import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.utils.DeviceUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_pdf)
public class PdfActivity extends BaseActivity implements OnPageChangeListener {

    @ViewById
    PDFView pdf_view;
    @ViewById
    TextView tv_number;

    private String pdfName;
    private String pdfPath;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void initViews() {
        pdfName = getIntent().getStringExtra("pdfName");
        // getSDCardPath gives the folder; the file opened is pdfName plus ".pdf" inside it, so
        // "guide" opens guide.pdf.
        pdfPath = DeviceUtils.getSDCardPath("/emeixianfresh/pdf/");
        lookPdf(pdfPath, false);
    }

    private void lookPdf(String assetFileName, boolean jumpToFirstPage) {
        // With false, as initViews passes, pdfPath and the window title stay as they are.
        if (jumpToFirstPage){
            pdfPath = assetFileName;
            setTitle(assetFileName);
        }

        File file = new File(assetFileName,pdfName+".pdf");
        pdf_view.fromFile(file)
                .defaultPage(0)
                .onPageChange(this)
                .swipeHorizontal(true)
                .load();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Pages arrive zero-based, so the first of 12 pages shows as "1/12".
        tv_number.setText((page+1)+"/"+pageCount);
    }
}
