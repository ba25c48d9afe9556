package com.dortaria.universal.models;

/**
 * A reader's comment on a post, as stored in the realtime database.
 */
public class ModelCommentaire {
	public String textcommentaires;
	public String pseudo;
	public String vdate;

	public ModelCommentaire() {
	}

	public ModelCommentaire(String textcommentaires, String pseudo, String vdate) {
		this.textcommentaires = textcommentaires;
		this.pseudo = pseudo;
		this.vdate = vdate;
	}
}
