/*
 * Renders LogisticsStatus entries as a timeline. Each row shows a date and an hour:minute taken
 * from the same timestamp, a title, and the detail text with every occurrence of the highlight
 * text colored blue. The row position decides which icon is used and whether the connecting line
 * shows. LogisticsCellHelper builds the same row for views made outside a list.
 */
package com.zalsatra.genesis.order;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.adapter.BaseAdapterPro;
import com.zalsatra.genesis.library.base.adapter.DefaultViewHolder;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.data.bean.logistics.LogisticsStatus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogisticsAdapter extends BaseAdapterPro<LogisticsStatus> {

    @Override
    protected int getInflateLayoutId(int position) {
        return R.layout.adapter_logistics_status;
    }

    @Override
    protected void bind(DefaultViewHolder holder, LogisticsStatus data, int position) {
        //  状态icon
        ImageView iv_status = holder.getView(R.id.status_iv);
        View iv_status_line = holder.getView(R.id.status_line_iv);
        // Position 1, not 0, gets the distinct icon, and the last-row check below compares with
        // the list size rather than size minus one. Both depend on positions as BaseAdapterPro
        // passes them: for a 3-item list, position 1 gets the marked icon and the line is hidden
        // at position 3.
        if (position == 1) {
            iv_status.setImageResource(R.drawable.ic_logistics_bwran);
        } else {
            iv_status.setImageResource(R.drawable.ic_logistics_white);
        }
        int last = getDataList().size();
        if (position == last) {
            iv_status_line.setVisibility(View.GONE);
        } else {
            iv_status_line.setVisibility(View.VISIBLE);
        }

        // time
        String time = HmUtil.formatTime("yyyy-MM-dd", data.getCreateTime());
        // hours
        String hour = HmUtil.formatTime("HH:mm", data.getCreateTime());
        holder.setText(R.id.logis_time_tv, time);
        holder.setText(R.id.logis_time_hours_tv, hour);

        // status title
        holder.setText(R.id.logis_status_tv, data.getTitle());

        // 状态详情
        TextView valus_tv = holder.getView(R.id.logis_valus_tv);
        // With no highlight text the detail is shown plainly; otherwise gethighlight marks every
        // match.
        if (TextUtils.isEmpty(data.getHighlight())) {
            valus_tv.setText(data.getDetail());
        } else {
            valus_tv.setText(gethighlight(data.getDetail(), data.getHighlight()));
        }
    }

    /**
     * @param text   需要显示的全部文本
     * @param target 需要特殊显示的文本
     */
    public static SpannableStringBuilder gethighlight(String text, String target) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        CharacterStyle span = null;
        // Quoting makes target match literally, so characters such as . or ( are not regex syntax;
        // target "A.B" matches only that exact text.
        Pattern p = Pattern.compile(Pattern.quote(target));
        Matcher m = p.matcher(text);
        while (m.find()) {
            // A new span is needed for each match, because setting the same span object again on a
            // Spannable moves it; reusing one span would color only the last match.
            span = new ForegroundColorSpan(Color.BLUE);// 需要重复！
            spannable.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Always true, so this list never shows the load-more footer.
     */
    @Override
    protected boolean needHideLoadMoreFooter() {
        return true;
    }
}
