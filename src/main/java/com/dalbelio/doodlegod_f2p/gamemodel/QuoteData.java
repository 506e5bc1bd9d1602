/*
 * Plain record of a quote's id, its text with newline-separated lines, and its author.
 */
package com.dalbelio.doodlegod_f2p.gamemodel;

public class QuoteData {
	public String id, text, author;

	public QuoteData(String id, String text, String author) {
		this.id = id;
		this.text = text;
		this.author = author;
	}
}
