/*
 * Keeps typed text within a FixedLineTextHelper's limits. Deleting text on a single line grows the
 * font by 1 sp toward maxTextSize. Text wider than textWidth shrinks it 1 sp at a time toward
 * minTextSize. An edit that still cannot fit within maxLines is undone by restoring the last
 * accepted text. Sizes are applied in sp and mirrored in helper.textSize.
 */
package texteffect;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

public final class AutoFitTextWatcher implements TextWatcher {
    public final FixedLineTextHelper helper;
    public final TextView textView;
    /**
     * Last text that passed the checks; restored whenever a later edit overflows.
     */
    public String previousText;

    public AutoFitTextWatcher(FixedLineTextHelper helper, TextView textView) {
        this.helper = helper;
        this.textView = textView;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 删除文字时检查是否需要增大字体
        if (count > 0 && after <= 0 && helper.textLine == 1) {
            // Grows at most one step per deletion. Example: size 20 with max 24 reaches 24 after
            // four deletions.
            if (helper.textSize < helper.maxTextSize) {
                helper.textSize++;
                this.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) helper.textSize);
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // 无需处理
    }

    @Override
    public final void afterTextChanged(Editable s) {
        boolean needFlag;
        // 检查是否需要缩小字体以适应
        if (helper.textSize != helper.minTextSize) {
            // Example: min 12 and size 16, with text too wide at 16 and 15 but fitting at 14. The
            // loop stops at 14, and the text is kept.
            if (helper.paint.measureText(s, 0, s.length()) > helper.textWidth) {
                needFlag = false;
                // 逐步缩小字体直到文本适应或达到最小值
                while (helper.textSize > helper.minTextSize && !needFlag) {
                    helper.textSize--;
                    this.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) helper.textSize);
                    needFlag = helper.paint.measureText(s, 0, s.length()) <= helper.textWidth;
                }
                // 如果仍然放不下且行数将超过限制，则恢复之前的文本
                if (!needFlag && helper.textLine + 1 > helper.maxLines) {
                    // setText runs this watcher again with the restored text, and the caret is
                    // then put at its end.
                    this.textView.setText(previousText);
                    if (this.textView instanceof EditText) {
                        ((EditText) this.textView).setSelection(previousText.length());
                    }
                    return;
                }
            }
        } else {
            // 检查文本是否超过最大行数
            if (this.textView.getLineCount() > helper.maxLines) {
                this.textView.setText(previousText);
                if (this.textView instanceof EditText) {
                    ((EditText) this.textView).setSelection(previousText.length());
                }
                return;
            }
        }
        // 保存当前文本状态
        previousText = s.toString();
    }

}
