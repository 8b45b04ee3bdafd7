/*
 * Renders a vertical list of logistics status entries. The entry at position 0 gets the
 * highlighted icon and standard color, and every other entry gets the white icon and secondary
 * text color. The connecting line under an entry is hidden only on the last one, so a one-item
 * list gets both the highlight and the hidden line. Each entry's create time is shown twice, as a
 * date and as hour-minute, and every occurrence of the highlight string in the detail text is
 * colored blue through gethighlight.
 */
package com.zalsatra.genesis.order;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsatra.genesis.R;
import com.zalsatra.genesis.library.base.adapter.DefaultViewHolder;
import com.zalsatra.genesis.library.base.util.HmUtil;
import com.zalsatra.genesis.library.base.widget.view.SimpleBaseAdapter;
import com.zalsatra.genesis.library.data.bean.logistics.LogisticsStatus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimpeLogisticsAdapter extends SimpleBaseAdapter<LogisticsStatus> {

    @Override
    protected void bind(DefaultViewHolder holder, final LogisticsStatus data, int position) {

        ImageView iv_status = holder.getView(R.id.status_iv);
        View iv_status_line = holder.getView(R.id.status_line_iv);
        TextView title_tv = holder.getView(R.id.logis_status_tv);
        if(0 == position){
            title_tv.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.colorStandard));
            iv_status.setImageResource(R.drawable.ic_logistics_bwran);
        }else{
            iv_status.setImageResource(R.drawable.ic_logistics_white);
            title_tv.setTextColor(ContextCompat.getColor(holder.getContext(), R.color.text_w2));
        }

        int last = getDataList().size() - 1;
        if(position == last){
            iv_status_line.setVisibility(View.GONE);
        }else{
            iv_status_line.setVisibility(View.VISIBLE);
        }

        // Both strings come from the same createTime value: one timestamp yields a yyyy-MM-dd date
        // for one view and an HH:mm time for the other.
        String time = HmUtil.formatTime("yyyy-MM-dd",data.getCreateTime());
        String hour =  HmUtil.formatTime("HH:mm",data.getCreateTime());

        holder.setText(R.id.logis_time_tv,time);
        holder.setText(R.id.logis_time_hours_tv,hour);
        title_tv.setText(data.getTitle());

        TextView valus_tv = holder.getView(R.id.logis_valus_tv);
        // isEmpty covers both null and "", so gethighlight never gets an empty target, which would
        // match a zero-length run at every position.
        if(TextUtils.isEmpty(data.getHighlight())){
            valus_tv.setText(data.getDetail());
        }else{
            valus_tv.setText(gethighlight(data.getDetail(),data.getHighlight()));
        }

    }

    /**
     * target is matched as literal text, so characters such as '+' in it are not pattern syntax.
     */
    public static SpannableStringBuilder gethighlight(String str, String target) {

        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        CharacterStyle span = null;

        Pattern p = Pattern.compile(Pattern.quote(target));
        Matcher m = p.matcher(str);
        while (m.find()) {
            // A fresh span per match is needed because setSpan on an object already attached only
            // moves it, so reusing one span would leave only the last match colored. For "ab-ab"
            // with target "ab", spans cover 0–2 and 3–5.
            span = new ForegroundColorSpan(Color.BLUE);// 需要重复！
            spannable.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    @Override
    protected int getInflateLayoutId(int position) {
        return R.layout.adapter_logistics_status;
    }
}
