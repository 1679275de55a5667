/*
 * A panel for writing text stickers. A translucent backdrop holds a centred preview, with the
 * colour row and the input at the bottom. Each change in the input is copied into the preview. A
 * swatch sets colorIndex and the preview's text colour. "Done" calls confirm, which renders the
 * preview at its natural size into a bitmap, passes it to textEditCallback, and empties the panel.
 * When first attached inside a FragmentActivity, the panel creates a LayoutWatcher with a
 * KeyboardCallback.
 */
package com.mm.recorduisdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import androidx.fragment.app.FragmentActivity;

import app.params.LayoutWatcher;

/**
 * The text sticker panel: the text typed in the input shows in the preview in the chosen colour;
 * "done" draws the preview into a bitmap and hands it to the TextEditCallback. While the panel is
 * open, the input and preview move above the soft keyboard (KeyboardCallback).
 */
public class MomentEdittextPannel extends FrameLayout {
    /**
     * colorIndex indexes this array; index 0, white, is the default.
     */
    public static final int[] TEXT_COLORS = {Color.WHITE, Color.BLACK, 0xFFFF4A4A, 0xFFFFC53D, 0xFF52C41A, 0xFF1890FF, 0xFF9254DE};

    public interface TextEditCallback {
        void onTextConfirmed(int colorIndex, Bitmap textBitmap, String text);
    }

    /** Lets the keyboard watcher find this panel. */
    public static final class KeyboardCallback implements LayoutWatcher.LayoutCallback {
        public final MomentEdittextPannel pannel;

        public KeyboardCallback(MomentEdittextPannel pannel) {
            this.pannel = pannel;
        }
    }

    public TextEditCallback textEditCallback;
    public final EditText inputLayout;
    public final TextView previewLayout;
    public final LinearLayout toolLayout;
    public int colorIndex;
    public LayoutWatcher layoutWatcher;

    public MomentEdittextPannel(Context context) {
        this(context, null);
    }

    public MomentEdittextPannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 60% opaque black backdrop over whatever is behind the panel.
        setBackgroundColor(0x99000000);
        previewLayout = new TextView(context);
        previewLayout.setTextSize(24);
        previewLayout.setGravity(Gravity.CENTER);
        addView(previewLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        toolLayout = new LinearLayout(context);
        toolLayout.setOrientation(LinearLayout.HORIZONTAL);
        toolLayout.setBackgroundColor(0xFF666666);
        toolLayout.setPadding(0, 16, 0, 16);
        for (int i = 0; i < TEXT_COLORS.length; i++) {
            View swatch = new View(context);
            swatch.setBackgroundColor(TEXT_COLORS[i]);
            final int index = i;
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    setColor(index);
                }
            });
            // Each swatch is 28 dp square with a quarter of that as side margins: at density 3
            // that is 84 px with 21 px each side.
            int size = (int) (28 * context.getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 4, 0, size / 4, 0);
            toolLayout.addView(swatch, lp);
        }
        TextView done = new TextView(context);
        // The label of the confirm button.
        done.setText("完成");
        done.setTextColor(Color.WHITE);
        done.setPadding(16, 8, 16, 8);
        done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                confirm();
            }
        });
        toolLayout.addView(done);
        // The colour row stands over the input, the two at the panel's bottom.
        LinearLayout bottomLayout = new LinearLayout(context);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        bottomLayout.addView(toolLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(bottomLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        inputLayout = new EditText(context);
        inputLayout.setTextColor(Color.WHITE);
        inputLayout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change to the input, including setText and clear, is mirrored into the
                // preview.
                previewLayout.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        bottomLayout.addView(inputLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The preview starts in the first colour.
        setColor(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check stops a second watcher from being made if the view is attached again.
        // Outside a FragmentActivity no watcher is made.
        if (layoutWatcher == null && getContext() instanceof FragmentActivity) {
            layoutWatcher = new LayoutWatcher((FragmentActivity) getContext());
            layoutWatcher.layoutListener = new KeyboardCallback(this);
        }
    }

    public void setColor(int index) {
        colorIndex = index;
        // The index is not checked here; the swatches only pass valid ones, and setText clamps its
        // own.
        previewLayout.setTextColor(TEXT_COLORS[index]);
    }

    /** Opens the panel on a sticker's text and colour. */
    public void setText(int index, String text) {
        // An out-of-range index, such as -1 or 9, falls back to 0.
        setColor(index >= 0 && index < TEXT_COLORS.length ? index : 0);
        inputLayout.setText(text);
        // For null text the cursor is not moved.
        if (text != null) {
            inputLayout.setSelection(text.length());
        }
        previewLayout.setText(text);
    }

    /**
     * Empties the text but keeps the chosen colour.
     */
    public void clear() {
        inputLayout.setText("");
        previewLayout.setText("");
    }

    /** Draws the preview text into a bitmap and hands it on with the text and colour. */
    public void confirm() {
        String text = inputLayout.getText().toString();
        Bitmap bitmap = null;
        // Empty text gives no bitmap, but the callback is still called, with a null bitmap and an
        // empty string.
        if (!TextUtils.isEmpty(text)) {
            // UNSPECIFIED specs measure the text at its natural size, whatever the panel's size.
            // Laying it out at the origin then gives draw its bounds.
            int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            previewLayout.measure(spec, spec);
            // At least 1 px each way, since Bitmap.createBitmap rejects zero sizes.
            int width = Math.max(1, previewLayout.getMeasuredWidth());
            int height = Math.max(1, previewLayout.getMeasuredHeight());
            previewLayout.layout(0, 0, width, height);
            // ARGB_8888 keeps an alpha channel in the rendered text.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            previewLayout.draw(new Canvas(bitmap));
        }
        if (textEditCallback != null) {
            textEditCallback.onTextConfirmed(colorIndex, bitmap, text);
        }
        // The panel is emptied only after the callback returns; the colour stays for the next
        // text.
        clear();
    }
}
