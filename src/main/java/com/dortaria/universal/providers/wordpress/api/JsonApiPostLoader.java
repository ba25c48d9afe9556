package com.dortaria.universal.providers.wordpress.api;

import com.dortaria.universal.providers.wordpress.PostItem;

public class JsonApiPostLoader {
	public interface BackgroundPostCompleterListener {
		/**
		 * Called with the post once it is loaded, from a background thread.
		 */
		void completed(PostItem item);
	}
}
