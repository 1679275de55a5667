/*
 * Null-tolerant string helpers: emptiness and blank checks, comparison, containment, replacing and
 * joining, MD5 hex hashing (reused as an id), file-name sanitising, and string-resource lookup.
 * changeColor finds marker-wrapped substrings, strips the markers and puts a background-colour
 * span over each remaining substring.
 */
package com.galravan.photonim.imbase.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * A match range that changeColor records from the raw text and then shifts in place to fit the
     * marker-free text.
     */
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

    public static SpannableString changeColor(String content, String matchPrefixPattern, String matchPostfixPatten,
                                              String matchPrefix, String matchPostfix, int color) {
        // 查找符合自定义规则的子串以及子串下标、结束标的的位置
        String pattern = String.format("%s.*?%s", matchPrefixPattern, matchPostfixPatten);
        // The non-greedy .*? ends each match at the nearest postfix, so two marked words give two
        // ranges instead of one covering both.
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(content);
        // Stays null when nothing matches, which selects the branch that returns the text
        // unchanged.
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
            for (int i = 0; i < positions.size(); i++) {
                // Each earlier match lost one prefix and one postfix, and this match also loses
                // its own prefix before its end. Example with "[" and "]": "a[b]c[d]" has matches
                // 1..4 and 5..8, offset 2, giving 1..2 and 3..4, which are "b" and "d" in "abcd".
                // The shift holds only when markers occur just in matched pairs.
                positions.get(i).start -= (i * offset);
                positions.get(i).end -= (((i + 1) * offset));
                // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the
                // highlight.
                spannableString.setSpan(new BackgroundColorSpan(color), positions.get(i).start, positions.get(i).end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            spannableString = new SpannableString(content);
        }
        return spannableString;
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(CharSequence s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** True when the text holds something besides whitespace. */
    public static boolean hasText(CharSequence s) {
        return !isBlank(s);
    }

    /** Non-empty and not the literal "null". */
    public static boolean isValid(String s) {
        return !isEmpty(s) && !"null".equalsIgnoreCase(s);
    }

    /** A path that names an existing file. */
    public static boolean isValidPath(String path) {
        return !isEmpty(path) && new java.io.File(path).exists();
    }

    public static boolean equalsTo(String a, String b) {
        // Null-safe equality: two nulls are equal, and null never equals a non-null.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean contains(String s, String part, boolean ignoreCase) {
        if (s == null || part == null) {
            return false;
        }
        // Locale.ROOT keeps lower-casing independent of the device locale, avoiding rules such as
        // the Turkish dotless i.
        return ignoreCase ? s.toLowerCase(java.util.Locale.ROOT).contains(part.toLowerCase(java.util.Locale.ROOT)) : s.contains(part);
    }

    /** Every occurrence of search replaced by replacement; null text stays null. */
    public static String replace(String text, String search, String replacement) {
        // An empty search returns the text as is, since String.replace with "" would insert the
        // replacement between every character.
        if (text == null || isEmpty(search) || replacement == null) {
            return text;
        }
        return text.replace(search, replacement);
    }

    public static String join(CharSequence delimiter, Iterable<?> parts) {
        StringBuilder sb = new StringBuilder();
        // Puts the delimiter only between parts. An empty iterable gives "", and null parts are
        // appended as "null".
        boolean first = true;
        for (Object part : parts) {
            if (!first) {
                sb.append(delimiter);
            }
            sb.append(part);
            first = false;
        }
        return sb.toString();
    }

    public static String getStringById(int resId) {
        // Resolves the id against the context from base.AppContext.getContext().
        return base.AppContext.getContext().getString(resId);
    }

    /** The MD5 of the text in lower-case hex, e.g. for a folder name per download url. */
    public static String hash(String s) {
        if (s == null) {
            return null;
        }
        try {
            // UTF-8 makes the digest independent of the platform's default charset.
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                // Masking with 0xff stops negative bytes sign-extending, and %02x pads each byte
                // to two digits, giving 32 hex characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            // Without MD5, the result is the decimal String.hashCode instead of 32 hex characters.
            return String.valueOf(s.hashCode());
        }
    }

    /** A stable id for the text (its hash), so equal texts give equal ids. */
    public static String toId(String s) {
        return hash(s);
    }

    /** The name with every character a file name can't hold replaced by '_'. */
    public static String toFileName(String name) {
        // Each backslash, slash, colon, asterisk, question mark, quote, angle bracket, pipe or
        // whitespace character becomes one underscore, so the length is kept.
        return name == null ? null : name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }
}
