package com.dortaria.universal.providers.fav;

/**
 * The favourites store; the screens here only hold a field of this type.
 */
public class FavDbAdapter {
}
