/*
 * Maps a sign name, matched without regard to case, to fixed text giving its month and day range.
 */
package com.lorlario.horoscope2014.common;

public final class ZodiacDates {
	public static String getDateRange(String zodiacsign) {
		// A name outside the twelve listed falls through every branch and returns the empty
		// string. A null sign throws NullPointerException at the first equalsIgnoreCase.
		String date = "";
		if (zodiacsign.equalsIgnoreCase("Aries"))
			date = "Mar 21 - Apr 19";

		else if (zodiacsign.equalsIgnoreCase("Taurus"))
			date = "Apr 20 - May 20";

		else if (zodiacsign.equalsIgnoreCase("Gemini"))
			date = "May 21 - Jun 20";

		else if (zodiacsign.equalsIgnoreCase("Cancer"))
			date = "Jun 21 - Jul 22";

		else if (zodiacsign.equalsIgnoreCase("Leo"))
			date = "Jul 23 - Aug 22";
		else if (zodiacsign.equalsIgnoreCase("Virgo"))
			date = "Aug 23 - Sep 22";
		else if (zodiacsign.equalsIgnoreCase("Libra"))
			date = "Sep 23 - Oct 22";
		else if (zodiacsign.equalsIgnoreCase("Scorpio"))
			date = "Oct 23 - Nov 21";
		else if (zodiacsign.equalsIgnoreCase("Sagittarius"))
			date = "Nov 22 - Dec 21";
		else if (zodiacsign.equalsIgnoreCase("Capricorn"))
			date = "Dec 22 - Jan 19";
		else if (zodiacsign.equalsIgnoreCase("Aquarius"))
			date = "Jan 20 - Feb 18";
		else if (zodiacsign.equalsIgnoreCase("Pisces"))
			date = "Feb 19 - Mar 20";
		return date;

	}
}
