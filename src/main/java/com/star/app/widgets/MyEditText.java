/*
 * Wraps an EditText in a padded, coloured container with a clear button. It inflates
 * my_edit_text_layout and binds its three views with ButterKnife. init reads optional XML
 * attributes, applies them through the public setters and then adds the inflated view as this
 * layout's child. Most setters forward to the inner EditText and return it, so callers can keep
 * configuring it directly. The clear button is shown and wired only by the watcher that
 * setTextChangeListener installs; a click reaches _onClick through SafeClickListener and empties
 * the text.
 */
package com.star.app.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.star.app.R;
import com.star.app.listener.ClickCallback;
import com.star.app.listener.SafeClickListener;
import com.star.app.listener.TextChangeListener;
import com.star.app.utils.AppUtils;

public class MyEditText extends LinearLayout implements ClickCallback {
    @BindView(R.id.input_layout)
    LinearLayout inputLayout;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.clear_layout)
    RelativeLayout clearLayout;
    public MyEditText(Context context) {
        super(context);
        init(context, null);
    }

    public MyEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MyEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        int inputBackgroundColor = Color.WHITE;
        int textColor = Color.BLACK;
        // Without attrs these defaults are used directly, and textSize is in scaled pixels.
        float textSize = 14;
        int maxLength = 200;
        String hintText = "";
        int hintColor = 0xFF999999;
        // A pixel size taken from a dimension resource; it is held as a float like the attribute
        // values and cast to int when applied.
        float layoutPaddingLeft = AppUtils.getDimensionPixelSize(R.dimen.dimen_size_15);
        float layoutPaddingTop = AppUtils.getDimensionPixelSize(R.dimen.dimen_size_15);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyEditText);
            // Colours are read as plain ints. Without attrs the defaults above apply.
            inputBackgroundColor = typedArray.getInt(R.styleable.MyEditText_inputBackgroundColor, Color.WHITE);
            textColor = typedArray.getInt(R.styleable.MyEditText_inputTextColor, Color.BLACK);
            // setTextSize takes scaled pixels, so the dimension's pixels are turned back into them.
            textSize = typedArray.getDimension(R.styleable.MyEditText_inputTextSize, 14 * getResources().getDisplayMetrics().scaledDensity)
                    / getResources().getDisplayMetrics().scaledDensity;
            maxLength = typedArray.getInt(R.styleable.MyEditText_inputMaxLength, 200);
            // getString returns null when the attribute is absent, which leaves the field without
            // a hint.
            hintText = typedArray.getString(R.styleable.MyEditText_inputHint);
            hintColor = typedArray.getInt(R.styleable.MyEditText_inputHintColor, 0xFF999999);
            layoutPaddingLeft = typedArray.getDimension(R.styleable.MyEditText_inputPaddingLeft, AppUtils.getDimensionPixelSize(R.dimen.dimen_size_15));
            layoutPaddingTop = typedArray.getDimension(R.styleable.MyEditText_inputPaddingTop, AppUtils.getDimensionPixelSize(R.dimen.dimen_size_15));
            typedArray.recycle();
        }
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so its layout params are set by hand: wrap content with
        // weight 1.
        View view = inflate.inflate(R.layout.my_edit_text_layout, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // Must run before the setters below, because they all use the bound views.
        ButterKnife.bind(this, view);
        setInputBackgroundColor(inputBackgroundColor);
        setTextSize(textSize);
        setTextColor(textColor);
        setMaxLength(maxLength);
        setHint(hintText);
        setHintTextColor(hintColor);
        setInputPadding((int) layoutPaddingLeft, (int) layoutPaddingTop);
        addView(view);
    }

    public EditText setInputBackgroundColor(int color) {
        inputLayout.setBackgroundColor(color);
        return editText;
    }

    public EditText setInputType(int type) {
        editText.setInputType(type);
        // Exact comparison only. A combined type such as TYPE_CLASS_TEXT |
        // TYPE_TEXT_VARIATION_PASSWORD (0x81) doesn't equal 0x80, so no transformation is added
        // for it.
        if (type == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            //设置为密码输入模式
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        return editText;
    }

    public EditText setMaxLength(int maxLength) {
        // Replaces any filters already set with a single length filter, so longer input is cut to
        // maxLength.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return editText;
    }
    /**
     * 设置输入框内容监听事件
     */
    public void setTextChangeListener(TextChangeListener listener) {
        // Each call adds another watcher rather than replacing an earlier one. The listener may be
        // null; then the watcher only manages the clear button.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
                if (listener != null) {
                    listener.beforeTextChanged(text, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // The click listener is removed together with the button, so an empty field has no
                // clear action.
                if (TextUtils.isEmpty(text.toString())) {
                    clearLayout.setVisibility(INVISIBLE);
                    clearLayout.setOnClickListener(null);
                } else {
                    clearLayout.setVisibility(VISIBLE);
                    clearLayout.setOnClickListener(new SafeClickListener(MyEditText.this));
                }
                if (listener != null) {
                    listener.onTextChanged(text, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        });
    }

    public EditText setInputPadding(int paddingLeft, int paddingTop) {
        // The left value is used for both sides, and the top value for both top and bottom.
        inputLayout.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
        return editText;
    }
    public EditText setSelection(int index) {
        // index must lie within the current text length, or EditText throws.
        editText.setSelection(index);
        return editText;
    }
    public EditText setText(String s) {
        editText.setText(s);
        return editText;
    }
    public String getText() {
        return editText.getText().toString();
    }
    public EditText setTextSize(float size) {
        // The single-argument setTextSize uses scaled pixels.
        editText.setTextSize(size);
        return editText;
    }
    public EditText setTextColor(int color) {
        editText.setTextColor(color);
        return editText;
    }
    public EditText setHint(String hint) {
        editText.setHint(hint);
        return editText;
    }
    public EditText setHintRes(int resId) {
        editText.setHint(resId);
        return editText;
    }
    public EditText setHintTextColor(int color) {
        editText.setHintTextColor(color);
        return editText;
    }

    @Override
    public void _onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_layout:
                // Setting empty text fires onTextChanged, which hides the clear button when a
                // watcher has been installed.
                editText.setText("");
                break;
        }
    }
}
