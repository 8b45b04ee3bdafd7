/*
 * Builds one logistics timeline row outside an adapter. getcreateCell inflates
 * adapter_logistics_status, and setupLogisticCell fills it with the date, hour:minute, title and
 * detail of a LogisticsStatus, coloring the highlight text blue. Unlike LogisticsAdapter, the icon
 * choice uses the entry's own index, and the last-row flag comes from the caller.
 */
package com.zalsatra.genesis.order;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.data.bean.logistics.LogisticsStatus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogisticsCellHelper {

    public static View getcreateCell(Context context, LogisticsStatus logisticsInfo, boolean islast) {
        // Inflated with a null parent, so the root element's layout attributes are not applied;
        // the caller supplies layout params when adding the view to a container.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_logistics_status, null);
        setupLogisticCell(view, logisticsInfo, islast);
        return view;
    }

    public static void setupLogisticCell(View view, LogisticsStatus info, boolean islast) {
        // time
        String time = HmUtil.formatTime("yyyy-MM-dd", info.getCreateTime());
        // hours
        String hour = HmUtil.formatTime("HH:mm", info.getCreateTime());

        //  状态icon
        ImageView icon_iv = (ImageView) view.findViewById(R.id.status_iv);
        // Entry index 1 gets the distinct icon, so the choice follows the numbering in the data
        // rather than where the view is placed.
        if (info.getIndex() == 1) {
            icon_iv.setImageResource(R.drawable.ic_logistics_bwran);
        } else {
            icon_iv.setImageResource(R.drawable.ic_logistics_white);
        }
        // status line
        if (islast) {
            // The line is only hidden here, never made visible, so a freshly inflated view
            // supplies the visible default.
            view.findViewById(R.id.status_line_iv).setVisibility(View.GONE);
        }
        // 上面 time
        TextView tv_top_time = (TextView) view.findViewById(R.id.logis_time_tv);
        tv_top_time.setText(time);
        // 下面 hours
        TextView tv_bottom_time = (TextView) view.findViewById(R.id.logis_time_hours_tv);
        tv_bottom_time.setText(hour);
        // title
        TextView tv_title = (TextView) view.findViewById(R.id.logis_status_tv);
        tv_title.setText(info.getTitle());

        // 状态详情
        TextView tv_content = (TextView) view.findViewById(R.id.logis_valus_tv);
        // An empty or null highlight falls back to the plain detail text.
        if (TextUtils.isEmpty(info.getHighlight())) {
            tv_content.setText(info.getDetail());
        } else {
            tv_content.setText(gethighlight(info.getDetail(), info.getHighlight()));
        }
    }

    /**
     * @param text   需要显示的全部文本
     * @param target 需要特殊显示的文本
     */
    public static SpannableStringBuilder gethighlight(String text, String target) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        CharacterStyle span = null;
        // Quoting makes target match literally, so a target containing regex characters such as .
        // or * matches only that exact text.
        Pattern p = Pattern.compile(Pattern.quote(target));
        Matcher m = p.matcher(text);
        while (m.find()) {
            // A new span is needed for each match, because reapplying one span object to a
            // Spannable moves it rather than adding a copy.
            span = new ForegroundColorSpan(Color.BLUE);// 需要重复！
            spannable.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
