/*
 * Stand-in for the FancyDialog library's FancyAlertDialog, which no package registry serves: a plain
 * Android dialog with an image, a title, a subtitle, a body and one positive button, holding only
 * the members that the app calls.
 */
package com.geniusforapp.fancydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FancyAlertDialog extends Dialog {

    public enum TextGravity {
        LEFT(Gravity.START), CENTER(Gravity.CENTER_HORIZONTAL), RIGHT(Gravity.END);

        final int gravity;

        TextGravity(int gravity) {
            this.gravity = gravity;
        }
    }

    public interface OnPositiveClicked {
        void OnClick(View view, Dialog dialog);
    }

    private FancyAlertDialog(final Builder builder) {
        super(builder.context);
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * builder.context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        if (builder.image != null) {
            ImageView image = new ImageView(builder.context);
            image.setImageDrawable(builder.image);
            layout.addView(image);
        }
        layout.addView(text(builder.title, builder.titleGravity));
        layout.addView(text(builder.subtitle, builder.subtitleGravity));
        layout.addView(text(builder.body, builder.bodyGravity));
        Button positive = new Button(builder.context);
        positive.setText(builder.positiveText);
        if (builder.positiveColor != 0) {
            positive.setBackgroundColor(builder.context.getResources().getColor(builder.positiveColor));
        }
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.onPositive != null) {
                    builder.onPositive.OnClick(v, FancyAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        layout.addView(positive);
        setContentView(layout);
        setCancelable(builder.cancelable);
    }

    private TextView text(String value, TextGravity gravity) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setGravity(gravity.gravity);
        view.setVisibility(value == null ? View.GONE : View.VISIBLE);
        return view;
    }

    public static class Builder {
        private final Context context;
        private Drawable image;
        private String title, subtitle, body, positiveText = "OK";
        private TextGravity titleGravity = TextGravity.LEFT, subtitleGravity = TextGravity.LEFT,
                bodyGravity = TextGravity.LEFT;
        private int positiveColor;
        private OnPositiveClicked onPositive;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setImageDrawable(Drawable image) {
            this.image = image;
            return this;
        }

        public Builder setTextTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTextSubTitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setBody(String body) {
            this.body = body;
            return this;
        }

        public Builder setPositiveButtonText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /** colorRes: a colour resource id. */
        public Builder setPositiveColor(int colorRes) {
            this.positiveColor = colorRes;
            return this;
        }

        public Builder setOnPositiveClicked(OnPositiveClicked onPositive) {
            this.onPositive = onPositive;
            return this;
        }

        public Builder setTitleGravity(TextGravity gravity) {
            this.titleGravity = gravity;
            return this;
        }

        public Builder setSubtitleGravity(TextGravity gravity) {
            this.subtitleGravity = gravity;
            return this;
        }

        public Builder setBodyGravity(TextGravity gravity) {
            this.bodyGravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public FancyAlertDialog build() {
            return new FancyAlertDialog(this);
        }
    }
}
