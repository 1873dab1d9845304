/*
 * Stand-in for the old libGDX tiled-map API (com.badlogic.gdx.graphics.g2d.tiled), which no
 * served libGDX holds: only the members that World and WorldRenderer call, handing on to
 * libGDX's own com.badlogic.gdx.maps.tiled.
 */
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;

public class TiledLoader {
	/** Loads a .tmx file (and its tileset) found as an internal file. */
	public static TiledMap createMap (FileHandle tmxFile) {
		return new TiledMap(new TmxMapLoader().load(tmxFile.path()));
	}
}
