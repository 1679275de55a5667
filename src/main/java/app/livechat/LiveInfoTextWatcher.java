package app.livechat;

import android.graphics.Color;
import android.text.Editable;
import android.widget.Button;
import android.widget.TextView;

import com.normelix.gartalor.live.livechat.EditLiveInfoDialog;

import org.jetbrains.annotations.Nullable;

import app.color.FlagHolder;
import app.toast.ToastShower;
import kotlin.text.StringsKt;

/**
 * Keeps the dialog's character counter and its save button in step with the input text.
 */
public final class LiveInfoTextWatcher implements android.text.TextWatcher {

    public final EditLiveInfoDialog dialog;

    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(@Nullable Editable editable) {
        String text;
        // A null editable counts as empty text, so the counter shows "0/150" and save is disabled.
        if (editable == null || (text = editable.toString()) == null) {
            text = "";
        }
        EditLiveInfoDialog dialog = this.dialog;
        TextView textView = dialog.editContentNum;
        // In this class, 150 only drives the counter and the toast. This watcher never trims
        // longer text.
        int maxLength = 150;
        if(textView != null) {
            textView.setText(text.length() + "/" + maxLength);
        }

        FlagHolder.checkFlag();

        // The toast fires only at exactly 150 characters. At 149 or at 151 and above, nothing is
        // shown.
        if (text.length() == maxLength) {
            ToastShower.showSafely("最多可输入150字");
        }

        // Input made only of whitespace counts as empty and disables save.
        String trimmed = StringsKt.trim(text).toString();
        boolean isEmpty = trimmed == null || trimmed.length() == 0;
        Button saveButton = dialog.saveButton;

        if (isEmpty) {
            if (saveButton != null) {
                saveButton.setEnabled(false);
            }

            if (saveButton != null) {
                // This is white at alpha 0x80 (128 of 255), which dims the disabled button.
                saveButton.setTextColor(Color.parseColor("#80FFFFFF"));
            }
        } else {
            if (saveButton != null) {
                saveButton.setEnabled(true);
            }

            if (saveButton != null) {
                saveButton.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    public LiveInfoTextWatcher(EditLiveInfoDialog dialog) {
        this.dialog = dialog;
    }
}
