/*
 * Stand-in for the sephiroth Tooltip (not served here): shows the text in a popup above its
 * anchor view, closed by a touch.
 */
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {

    public enum Gravity { TOP }

    private Tooltip() {
    }

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipView(context, builder);
    }

    public static class ClosePolicy {
        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            return this;
        }
    }

    public static class Builder {
        private View anchor;
        private CharSequence text;
        private int maxWidth;
        private int styleId;

        public Builder(int id) {
        }

        /**
         * The gravity is ignored, and show always places the popup above the anchor.
         */
        public Builder anchor(View view, Gravity gravity) {
            anchor = view;
            return this;
        }

        /**
         * The policy and timeout are ignored, so the tooltip never closes by itself. A tap on the
         * text or a touch outside the popup closes it.
         */
        public Builder closePolicy(ClosePolicy policy, long timeout) {
            return this;
        }

        public Builder activateDelay(long delay) {
            return this;
        }

        /**
         * Unlike the library, both delays are ignored, and show opens the popup at once.
         */
        public Builder showDelay(long delay) {
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder maxWidth(int width) {
            maxWidth = width;
            return this;
        }

        /**
         * No arrow or overlay is drawn, whatever is passed.
         */
        public Builder withArrow(boolean arrow) {
            return this;
        }

        public Builder withOverlay(boolean overlay) {
            return this;
        }

        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    public static class TooltipView {
        private final Builder builder;
        private final TextView textView;

        TooltipView(Context context, Builder builder) {
            this.builder = builder;
            textView = new TextView(context, null, 0, builder.styleId);
            textView.setText(builder.text);
            textView.setMaxWidth(builder.maxWidth);
        }

        public void setTextColor(int color) {
            textView.setTextColor(color);
        }

        public void show() {
            PopupWindow popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.setOutsideTouchable(true);
            textView.setOnClickListener(v -> popup.dismiss());
            textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            popup.showAsDropDown(builder.anchor, 0,
                    -builder.anchor.getHeight() - textView.getMeasuredHeight());
        }
    }
}
