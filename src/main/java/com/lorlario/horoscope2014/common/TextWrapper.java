package com.lorlario.horoscope2014.common;

import android.graphics.Paint;

public final class TextWrapper {
	private static String hyphen = "-";
	static final Paint paint = new Paint();

	/** 
	 * <code>wrapText</code> is a word wrapping function. Besides wrapping the text
	 * to the defined space left, it returns left space, that can be used to apply some alignment
	 * 
	 * <p>Return value would be {@link Object[]} holding <{@link String},{@link Float},{@link Integer}>, 
	 * representing <Wrapped text,Space Left,Number of Characters consumed from the original string>
	 * </p> 
	 * 
	 * @param text The text to wrap.
	 * @param paint The paint object, which should be used to wrap text.
	 * @param spaceWidth The width of space char in current font 
	 * @param spaceLeft The space remaining in the line in which the text should be wrapped.
	 * @return The Object array.
	 */
	public static Object[] wrapText(String text,Paint paint,float spaceWidth,float spaceLeft,boolean hyphenationSupport,String syllableFile){
		String result="";
		String[] seperatedS=new String[0];
		float ptsWidth=0;
		Integer numberColsumed=0;
		// The text is split on single whitespace characters. Each gap between two spaces yields an
		// empty chunk that still counts one consumed character.
		String[] chunks=text.split("\\s");
		// Whitespace alone gives no chunks: like empty text, it fits whole with nothing to show.
		if(chunks.length==0)
			return new Object[]{"",Float.MIN_VALUE,text.length()};
		chunkIteration:
			for(String s:chunks){
				String word=s;
				if(hyphenationSupport){
					StringBuilder wordBuilder=new StringBuilder();
					// syllableFile is used as a regex delimiter. The syllables are rejoined so the
					// whole word is measured.
					seperatedS=s.split(syllableFile);
					for(String buf:seperatedS)
						wordBuilder.append(buf);
					word=wordBuilder.toString();
				}
				ptsWidth=paint.measureText(word);
				spaceLeft=spaceLeft-ptsWidth;
				// The word does not fit. The code tries the longest syllable prefix plus a hyphen
				// that still leaves room, starting from all but the last syllable.
				if(spaceLeft<=0){
					if(hyphenationSupport)
						syllableBreakingIteration:
							for(int i=seperatedS.length-2;i>=0;i--){
								spaceLeft=spaceLeft+ptsWidth;
								StringBuilder buffer=new StringBuilder();
								for(int j=0;j<=i;j++){
									buffer.append(seperatedS[j]);
								}
								buffer.append(hyphen);
								ptsWidth=paint.measureText(buffer.toString());
								spaceLeft=spaceLeft-ptsWidth;
								if(spaceLeft>0){
									StringBuilder tempWord=new StringBuilder();
									for(int j=0;j<=i;j++){
										tempWord.append(seperatedS[j]);
									}
									result=result+tempWord.toString()+hyphen;
									numberColsumed=numberColsumed+i+1+tempWord.length();
									break chunkIteration;
								}
							}
					// Adding back the word width and one space width gives the room after the last
					// fitted word. Example: 10 left, word 30 → spaceLeft −20 → returns 10 +
					// spaceWidth.
					ptsWidth=ptsWidth+spaceLeft+spaceWidth;
					return new Object[]{result,ptsWidth,numberColsumed};
				}
				result=result+word+" ";
				spaceLeft=spaceLeft-spaceWidth;
				numberColsumed=numberColsumed+1+s.length();
			}
		// Each word counts its own length plus one separator. Example: "ab cd" fits whole, so 6
		// are consumed, substring(5) is empty, and ("ab cd", MIN_VALUE, 5) is returned.
		String subString=text.substring(numberColsumed-1);
		if(subString.length()==0){
			subString=result.substring(0, result.length()-1);
			return new Object[]{subString,Float.MIN_VALUE,numberColsumed-1};
		}
		return new Object[]{result,spaceLeft,numberColsumed};
	}
}
