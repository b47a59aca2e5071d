package com.alsalio.normandie.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;

/**
 * Builds styled CharSequences by attaching spans. All positions are character offsets into the
 * whole text.
 */
public class SpanUtils {

    /**
     * Applies {@link android.text.style.ForegroundColorSpan}s to the original spannable text.
     *
     * @param text The original text.
     * @param colorSpanInfoArray The ForegroundColorSpans.
     *
     * @return The SpannableString.
     */
    public static CharSequence applyColors(CharSequence text, ColorSpanInfo[] colorSpanInfoArray) {

        // Copies the text with any spans it already has, then adds one span per entry. Each entry
        // needs 0 <= start <= end <= length, or setSpan throws.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        for (ColorSpanInfo info : colorSpanInfoArray) {
            // EXCLUSIVE_EXCLUSIVE stops the span from growing when text is inserted at either
            // edge.
            builder.setSpan(new ForegroundColorSpan(info.color), info.start, info.end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Returns the whole builder content with its spans.
        return builder.subSequence(0, builder.length());
    }

    /**
     * Applies {@link android.text.style.AbsoluteSizeSpan}s to the original spannable text.
     *
     * @param text The original spannable text.
     * @param sizeSpanInfoArray The AbsoluteSizeSpans.
     *
     * @return The SpannableString.
     */
    public static CharSequence applySizes(CharSequence text, SizeSpanInfo[] sizeSpanInfoArray) {

        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        for (SizeSpanInfo info : sizeSpanInfoArray) {
            // The true flag makes the size count in dip, as SizeSpanInfo documents.
            builder.setSpan(new AbsoluteSizeSpan(info.size, true), info.start, info.end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder.subSequence(0, builder.length());
    }

    /**
     * Applies {@link android.text.style.ForegroundColorSpan}s and {@link android.text.style
     * .AbsoluteSizeSpan}s to the original SpannableString.
     *
     * @param orig The original spannable text.
     * @param colorSpanInfoArray The ForegroundColorSpans.
     * @param sizeSpanInfoArray The AbsoluteSizeSpans.
     *
     * @return The SpannableString.
     */
    public static CharSequence applyColorsAndSizes(CharSequence orig, ColorSpanInfo[]
            colorSpanInfoArray, SizeSpanInfo[] sizeSpanInfoArray) {
        // Colors are applied first. That result, spans kept, is then passed on for sizes.
        CharSequence s = applyColors(orig, colorSpanInfoArray);
        return applySizes(s, sizeSpanInfoArray);
    }
    
    /**
     * Nested Class, holder's {@link android.text.style.ForegroundColorSpan} info.
     */
    public static class ColorSpanInfo {

        /** The color of text. */
        private int color;

        /**
         * The start position of the specified {@link android.text.style.ForegroundColorSpan}
         * related to the original text.
         */
        private int start;

        /**
         * The end position of the specified {@link android.text.style.ForegroundColorSpan}
         * related to the original text.
         */
        private int end;

        /**
         * Constructor.
         *
         * @param color The color of text.
         * @param start The start position of the specified ForegroundColorSpan info related to
         * the original text.
         * @param end The end position of the specified ForegroundColorSpan related to the
         * original text.
         */
        public ColorSpanInfo(int color, int start, int end) {
            this.color = color;
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Nested Class, holder's {@link android.text.style.AbsoluteSizeSpan} info.
     */
    public static class SizeSpanInfo {

        /** The size of text. */
        private int size;

        /**
         * The start position of the specified {@link android.text.style.AbsoluteSizeSpan}
         * related to the original text.
         */
        private int start;

        /**
         * The end position of the specified {@link android.text.style.AbsoluteSizeSpan}
         * related to the original text.
         */
        private int end;

        /**
         * Constructor, for {@link android.text.style.AbsoluteSizeSpan}.
         *
         * @param size The size of text, in dip.
         * @param start The start position of the specified AbsoluteSizeSpan related to the
         * original text.
         * @param end The end position of the specified AbsoluteSizeSpan related to the original
         * text.
         */
        public SizeSpanInfo(int size, int start, int end) {
            this.size = size;
            this.start = start;
            this.end = end;
        }
    }
	
	/**
	 * 拼接文字，并为每段文字设置字体大小。
	 */
	public static CharSequence joinWithSizes(int[] sizes, CharSequence... texts){
		// texts and sizes are parallel arrays: texts[i] gets sizes[i]. Mismatched lengths fail at
		// once.
		int size = texts.length;
		if(sizes.length != size) {
			throw new RuntimeException("sizes's size must as long as texts's size");
		}
		StringBuilder builder = new StringBuilder();
		int begin = 0;
		SizeSpanInfo[] sizeSpans = new SizeSpanInfo[size];
		for(int i = 0; i < size; i++) {
			CharSequence text = texts[i];
			builder.append(text);
			// texts must not be null here, since length() is called on each one.
			int len = text.length();
			// Spans are contiguous. Texts "12" and "km" give the ranges [0,2) and [2,4).
			int end = begin + len;
			sizeSpans[i] = new SizeSpanInfo(sizes[i], begin, end);
			begin += len;
		}
		return applySizes(builder, sizeSpans);
	}

	/**
	 * 拼接文字，并为每段文字设置字体大小和颜色。
	 */
	public static CharSequence joinWithSizesAndColors(int[] sizes, int[] colors, CharSequence... texts) {
		// Colors and sizes must both match the number of texts; colors is checked first.
		int size = texts.length;
		if(colors.length != size) {
			throw new RuntimeException("colors's size must as long as texts's size");
		}
        if(sizes.length != size) {
            throw new RuntimeException("sizes's size must as long as texts's size");
        }
		StringBuilder builder = new StringBuilder();
		int begin = 0;
        SizeSpanInfo[] sizeSpans = new SizeSpanInfo[size];
        ColorSpanInfo[] colorSpans = new ColorSpanInfo[size];
		for(int i = 0; i < size; i++) {
			CharSequence text = texts[i];
			if (text != null) builder.append(text);
			int len = text == null ? 0 : text.length();
			int end = begin + len;
			SizeSpanInfo sizeSpanInfo = new SizeSpanInfo(sizes[i], begin, end);
			ColorSpanInfo colorSpanInfo = new ColorSpanInfo(colors[i], begin, end);
			sizeSpans[i] = sizeSpanInfo;
            colorSpans[i] = colorSpanInfo;
			begin += len;
		}
		return applyColorsAndSizes(builder, colorSpans, sizeSpans);
	}

	/**千分位的格式化*/
	public static String formatThousands(int money) {
		// Groups digits by three with the default locale's separator, so 1234567 gives
		// "1,234,567".
		return new DecimalFormat("#,###").format(money);
	}
}
