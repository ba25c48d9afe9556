package com.dortaria.universal.util;

import android.content.Context;

import org.jsoup.nodes.Document;

public class WebHelper {
	/**
	 * The article's font size, following the size the user chose for the system's text.
	 */
	public static int getWebViewFontSize(Context context) {
		return Math.round(16 * context.getResources().getConfiguration().fontScale);
	}

	/**
	 * The article as a page that fits the phone's width.
	 */
	public static String docToBetterHTML(Document doc, Context context) {
		doc.head().append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
				+ "<style>body{margin:0;word-wrap:break-word}img,iframe,video{max-width:100%;height:auto}</style>");
		return doc.outerHtml();
	}
}
