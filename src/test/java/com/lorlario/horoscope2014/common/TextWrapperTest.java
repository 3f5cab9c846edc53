package com.lorlario.horoscope2014.common;

import static org.junit.Assert.assertArrayEquals;

import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextWrapperTest {
	/** Every character is 10 wide. */
	private static final Paint TEN_WIDE = new Paint() {
		@Override
		public float measureText(String text) {
			return text.length() * 10;
		}
	};

	@Test
	public void wrapsAtTheLastWordThatFitsAndReportsSpaceLeft() {
		// both words fit: the whole text, no space measure, its length consumed
		assertArrayEquals(new Object[] { "ab cd", Float.MIN_VALUE, 5 },
				TextWrapper.wrapText("ab cd", TEN_WIDE, 10, 100, false, null));
		// 70 - "hello"(50) - space(10) leaves 10 before "world"(50): room after "hello " is 20
		assertArrayEquals(new Object[] { "hello ", 20f, 6 },
				TextWrapper.wrapText("hello world", TEN_WIDE, 10, 70, false, null));
		// whitespace alone fits whole, with nothing to show
		assertArrayEquals(new Object[] { "", Float.MIN_VALUE, 3 },
				TextWrapper.wrapText("   ", TEN_WIDE, 10, 70, false, null));
	}

	@Test
	public void hyphenatesAtTheLongestSyllablePrefixThatFits() {
		// 100 - "big"(30) - 10 = 60: "wonder-"(70) does not fit, "won-"(40) leaves 20
		assertArrayEquals(new Object[] { "big won-", 20f, 8 },
				TextWrapper.wrapText("big won|der|ful", TEN_WIDE, 10, 100, true, "\\|"));
	}
}
