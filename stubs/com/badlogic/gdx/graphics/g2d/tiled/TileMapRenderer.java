/*
 * Stand-in for the old libGDX tiled-map API (com.badlogic.gdx.graphics.g2d.tiled), which no
 * served libGDX holds: only the members that World and WorldRenderer call, handing on to
 * libGDX's own com.badlogic.gdx.maps.tiled.
 */
package com.badlogic.gdx.graphics.g2d.tiled;

import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Matrix4;

public class TileMapRenderer {
	final TiledMap map;
	final OrthogonalTiledMapRenderer renderer;
	final Matrix4 projection = new Matrix4();

	public TileMapRenderer (TiledMap map, TileAtlas atlas, int tilesPerBlockX, int tilesPerBlockY) {
		this.map = map;
		renderer = new OrthogonalTiledMapRenderer(map.map);
	}

	public Matrix4 getProjectionMatrix () {
		return projection;
	}

	/** Draws the given layers of the whole level, wherever the view is. */
	public void render (float x, float y, int width, int height, int[] layers) {
		renderer.setView(projection, 0, 0, map.width * 32, map.height * 32);
		renderer.render(layers);
	}

	/** Frees the renderer's batch and the tileset images loaded with the map. */
	public void dispose () {
		renderer.dispose();
		map.map.dispose();
	}
}
