package com.dortaria.universal.providers.wordpress.api.providers;

public class JetPackProvider {
	/**
	 * The comments address of a post on the WordPress.com REST API (v1.1) that JetPack sites answer.
	 *
	 * @param apiBase the site's base on that API, e.g. https://public-api.wordpress.com/rest/v1.1/sites/example.com
	 */
	public static String getPostCommentsUrl(String apiBase, String postId) {
		return apiBase + "/posts/" + postId + "/replies";
	}
}
