/*
 * Carries a post's id, source type, comment count and comments between screens as a Serializable
 * extra. The comments come in as a JSONArray, are kept as its text, and are parsed anew on each
 * getCommentsArray call.
 */
package com.dortaria.universal.providers.wordpress;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.Serializable;

/**
 * A loaded post, as handed between screens.
 */
public class PostItem implements Serializable {
	public enum PostType {
		JSON, JETPACK
	}

	private final Long id;
	private final PostType postType;
	private final int commentCount;
	// JSONArray is not Serializable: the comments are kept as their JSON text
	private final String commentsArray;

	public PostItem(Long id, PostType postType, int commentCount, JSONArray commentsArray) {
		this.id = id;
		this.postType = postType;
		this.commentCount = commentCount;
		this.commentsArray = commentsArray == null ? null : commentsArray.toString();
	}

	public Long getId() {
		return id;
	}

	public PostType getPostType() {
		return postType;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public JSONArray getCommentsArray() {
		try {
			return commentsArray == null ? null : new JSONArray(commentsArray);
		} catch (JSONException e) {
			// Text that does not parse gives null, the same as a post stored without comments.
			return null;
		}
	}
}
