/*
 * Inflates a layout with two buttons that each open ReportActivity, passing the string extra
 * "report" as "实名举报" or "匿名举报"; ReportActivity reads that extra to choose which fields it shows
 * and requires.
 */
package com.dorsaza.greenzhangjiakou.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.report.activity.ReportActivity;

/**
 * 公众参与页面
 */
public class ReportFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent and returned as the fragment's root view.
        View dialog = inflater.inflate(R.layout.dialog_report, null);
        Button shiming = (Button) dialog.findViewById(R.id.btn_report_shiming);
        Button niming = (Button) dialog.findViewById(R.id.btn_report_niming);

        // 1.实名
        shiming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ReportActivity.class);
                // ReportActivity tests this value against "匿名举报" with equals and endsWith, so any
                // other string is handled as a real-name report.
                intent.putExtra("report", "实名举报");
                startActivity(intent);
            }
        });
        // 2.匿名
        niming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ReportActivity.class);
                intent.putExtra("report", "匿名举报");
                startActivity(intent);
            }
        });
        return dialog;
    }
}
