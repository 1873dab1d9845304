/*
 * Stand-in for the old libGDX tiled-map API (com.badlogic.gdx.graphics.g2d.tiled), which no
 * served libGDX holds: only the members that World and WorldRenderer call, handing on to
 * libGDX's own com.badlogic.gdx.maps.tiled.
 */
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.files.FileHandle;

/** The tileset images are loaded with the map itself, so the atlas holds nothing of its own. */
public class TileAtlas {
	public TileAtlas (TiledMap map, FileHandle imageDir) {
	}
}
