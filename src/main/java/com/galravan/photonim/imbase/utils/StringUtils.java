package com.galravan.photonim.imbase.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static class Position {
        int start;
        int end;

        public Position(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    public static String getTextContent(String content) {
        return content == null ? "" : content;
    }

    /**
     * Highlights each prefix...postfix run and strips the markers. The patterns are regexes, while
     * matchPrefix and matchPostfix must be the literal text they match, because their lengths
     * drive the index shift.
     */
    public static SpannableString changeColor(String content, String matchPrefixPattern, String matchPostfixPatten,
                                              String matchPrefix, String matchPostfix, int color) {
        // 查找符合自定义规则的子串以及子串下标、结束标的的位置
        String pattern = String.format("%s.*?%s", matchPrefixPattern, matchPostfixPatten);
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(content);
        List<Position> positions = null;
        while (m.find()) {
            if (positions == null) {
                positions = new ArrayList<>();
            }
            positions.add(new Position(m.start(), m.end()));
        }

        // 设置高亮显示
        SpannableString spannableString;
        if (positions != null) {
            // 删除内容中的前缀、后缀标记
            String filterContent = content.replaceAll(matchPrefixPattern, "").replaceAll(matchPostfixPatten, "");
            spannableString = new SpannableString(filterContent);

            // 计算偏移量
            int offset = matchPrefix.length() + matchPostfix.length();
            // Every marker pair removed before a match shifts its indices left by offset. For
            // example, "a[b]c[d]" with offset 2: the second match, 5..8, becomes 3..4, which is
            // the "d" in "abcd".
            for (int i = 0; i < positions.size(); i++) {
                positions.get(i).start -= (i * offset);
                positions.get(i).end -= (((i + 1) * offset));
                spannableString.setSpan(new BackgroundColorSpan(color), positions.get(i).start, positions.get(i).end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            spannableString = new SpannableString(content);
        }
        return spannableString;
    }

}
